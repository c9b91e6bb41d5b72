/*
 * View binding for a LinearLayout root with eight children: a load view, two images, a tab layout,
 * a title bar view, two texts and a view pager. inflate loads the layout detached, adds it to the
 * parent only on request, and hands the root to bind. bind looks up each required child by id and
 * builds the binding; no views are looked up after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.view.CommTitleBarView;
import com.velvania.comm.view.DataLoadDefaultView;

public final class PageTabsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DataLoadDefaultView loadView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager pager;

  public PageTabsBinding(@NonNull LinearLayout root, @NonNull DataLoadDefaultView loadView,
      @NonNull ImageView imageBack, @NonNull ImageView imageShare, @NonNull TabLayout tabLayout,
      @NonNull CommTitleBarView titleBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ViewPager pager) {
    this.root = root;
    this.loadView = loadView;
    this.imageBack = imageBack;
    this.imageShare = imageShare;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
  }

  /**
   * Returns the same LinearLayout that bind cast from the inflated root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PageTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching and calls addView itself, so the
    // returned view is always the inflated root rather than the parent; passing parent still lets
    // its layout params be applied.
    View root = inflater.inflate(2131558465, parent, false);
    // When attachToParent is true a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so the error names only that
   * one even if several are absent.
   */
  @NonNull
  public static PageTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets each failed lookup break to the shared error path with id still
    // holding the id that failed.
    missingId: {
      id = 2131362054;
      DataLoadDefaultView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      id = 2131362279;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = 2131362280;
      ImageView imageShare = rootView.findViewById(id);
      if (imageShare == null) {
        break missingId;
      }

      id = 2131362773;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362829;
      CommTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362862;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362863;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363004;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new PageTabsBinding((LinearLayout) rootView, loadView, imageBack, imageShare,
          tabLayout, titleBar, titleText, subtitleText, pager);
    }
    // getResourceName turns the id into its full resource name for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
