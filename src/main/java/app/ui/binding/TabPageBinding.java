/*
 * Wraps a layout with a LinearLayout root holding a title, a DataLoadDefaultView, a search field,
 * an icon, an inner LinearLayout, and a TabLayout alongside a ViewPager2. `inflate` builds the
 * tree and passes it to `bind`. `bind` looks the seven child views up in a fixed order, throws for
 * the first one that is absent, and otherwise builds the binding with the root cast to
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.view.DataLoadDefaultView;

/**
 * View binding: a LinearLayout root with a TabLayout and a ViewPager2.
 */
public final class TabPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DataLoadDefaultView loadView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  public TabPageBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull DataLoadDefaultView loadView, @NonNull EditText searchInput,
      @NonNull ImageView iconView, @NonNull LinearLayout contentLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.loadView = loadView;
    this.searchInput = searchInput;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps `root` as the inflated layout itself. When
    // `attachToParent` is true, `parent` must be non-null for the `addView` call below.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPageBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with `id` still set to the failing id, and only a complete run
    // reaches the return.
    missingId: {
      id = 2131361927;
      // A view of the wrong type under an id passes the null check but throws ClassCastException
      // at the cast.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362059;
      DataLoadDefaultView loadview = (DataLoadDefaultView) rootView.findViewById(id);
      if (loadview == null) {
        break missingId;
      }

      id = 2131362104;
      EditText searchInput = (EditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362285;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362349;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362773;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363004;
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a LinearLayout
      // throws here.
      return new TabPageBinding((LinearLayout) rootView, titleText, loadview, searchInput, icon,
          contentLayout, tabLayout, pager);
    }
    // `getResourceName` converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
