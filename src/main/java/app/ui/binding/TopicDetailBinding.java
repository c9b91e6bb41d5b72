/*
 * Holds thirteen views of a topic detail screen: app bar, collapsing toolbar, coordinator, two
 * images, title text, a ShowAllTextView, ViewPager2, publish button, status bar view, tab layout,
 * title bar and toolbar. It also holds the Topic bound to them. The subclass supplies setTopic and
 * decides which bindings slot fills each view. getTopic only returns whatever mTopic holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.view.FloatingPublishButton;
import com.brirato.yinge.view.YingeTitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.statusBar.StatusBarView;
import com.velvania.comm.view.ShowAllTextView;

public abstract class TopicDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ShowAllTextView contentText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FloatingPublishButton publishButton;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final YingeTitleBarView titleBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Public and mutable; writing it directly skips the dirty flag and the rebind that setTopic in
   * TopicDetailBindingImpl performs.
   */
  public Topic mTopic;

  public TopicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      ImageView imageLeft, TextView titleText, ImageView imageRight, ShowAllTextView contentText,
      ViewPager2 viewPager, FloatingPublishButton publishButton, StatusBarView statusBar,
      TabLayout tabLayout, YingeTitleBarView titleBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.imageLeft = imageLeft;
    this.titleText = titleText;
    this.imageRight = imageRight;
    this.contentText = contentText;
    this.viewPager = viewPager;
    this.publishButton = publishButton;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
  }

  public abstract void setTopic(@Nullable Topic topic);

  /**
   * Returns mTopic unchanged, null until setTopic or a direct write sets it.
   */
  @Nullable
  public Topic getTopic() {
    return mTopic;
  }
}
