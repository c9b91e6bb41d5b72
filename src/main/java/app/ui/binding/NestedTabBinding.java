/*
 * Wraps a layout holding two included sub-layouts plus a NestedScrollLayout, a TabLayout and a
 * ViewPager. `bind` looks each view up by id and binds the two includes immediately with their own
 * binding classes. A view missing inside an include therefore surfaces from that nested `bind`
 * before the remaining lookups here run. Only the three-argument `inflate` is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.view.NestedScrollLayout;

/**
 * View binding: two included bindings, a NestedScrollLayout, a TabLayout and a ViewPager.
 */
public final class NestedTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final UserProfileBinding headerBinding;

  @NonNull
  public final ProfileHeaderBinding footerBinding;

  public NestedTabBinding(@NonNull RelativeLayout rootView, @NonNull UserProfileBinding headerBinding,
      @NonNull NestedScrollLayout scrollLayout, @NonNull TabLayout tabLayout,
      @NonNull ProfileHeaderBinding footerBinding, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.scrollLayout = scrollLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps `root` as the inflated
    // layout. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(2131558543, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362229;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The included header view becomes the root for `UserProfileBinding.bind`, which does its
      // own lookups inside it.
      UserProfileBinding headerBinding = UserProfileBinding.bind(header);

      id = 2131362527;
      NestedScrollLayout scrollLayout = (NestedScrollLayout) rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = 2131362773;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362829;
      View tempTab = rootView.findViewById(id);
      if (tempTab == null) {
        break missingId;
      }
      // The view under this id is bound as a `ProfileHeaderBinding` and kept as `footerBinding`.
      ProfileHeaderBinding footerBinding = ProfileHeaderBinding.bind(tempTab);

      id = 2131363004;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, not the order of the field
      // declarations.
      return new NestedTabBinding((RelativeLayout) rootView, headerBinding, scrollLayout, tabLayout,
          footerBinding, pager);
    }
    // `id` still holds the failed lookup's id here, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
