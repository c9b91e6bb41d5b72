/*
 * Inflates or wraps the refresh_recyclerview layout and keeps typed references to its views:
 * inflate builds the view tree and hands its root to bind, which finds the RecyclerView and casts
 * the root to SmartRefreshLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for the refresh_recyclerview layout: a {@link SmartRefreshLayout} root, also exposed
 * as {@link #refreshLayout}, holding one {@link RecyclerView}.
 */
public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind casts the root view for both.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public RefreshListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, not the parent, so bind
    // receives the SmartRefreshLayout; addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.refresh_recyclerview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
    // A missing RecyclerView fails with the resource name of the id.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a SmartRefreshLayout, or this cast throws ClassCastException.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    return new RefreshListBinding((SmartRefreshLayout) rootView, recyclerView, refreshLayout);
  }
}
