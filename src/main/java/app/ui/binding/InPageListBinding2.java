/*
 * View binding for a list layout whose root is an InPageRefreshLayout holding an
 * InPageRecyclerView. inflate builds the view tree and passes it to bind. bind finds the recycler
 * and wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;

/**
 * View binding: an {@link InPageRefreshLayout} root, also exposed as
 * {@link #refreshLayout}, holding an {@link InPageRecyclerView}.
 */
public final class InPageListBinding2 implements ViewBinding {
  @NonNull
  public final InPageRefreshLayout rootView;

  @NonNull
  public final InPageRecyclerView recyclerList;

  @NonNull
  public final InPageRefreshLayout refreshLayout;

  public InPageListBinding2(@NonNull InPageRefreshLayout rootView,
      @NonNull InPageRecyclerView recyclerList, @NonNull InPageRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public InPageRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InPageListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so the returned binding's root is
    // the row, not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558544, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InPageListBinding2 bind(@NonNull View rootView) {
    int id = 2131362649;
    InPageRecyclerView recyclerList = (InPageRecyclerView) rootView.findViewById(id);
    // A layout without this ID fails at once, with the ID's resource name in the message.
    if (recyclerList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself is the refresh layout, so rootView and refreshLayout are the same object. A
    // root of another type fails this cast.
    InPageRefreshLayout refreshLayout = (InPageRefreshLayout) rootView;

    return new InPageListBinding2((InPageRefreshLayout) rootView, recyclerList, refreshLayout);
  }
}
