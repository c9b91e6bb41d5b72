/*
 * View binding for a SmartRefreshLayout root holding a YingeSwitchView and a RecyclerView. inflate
 * builds the tree and passes it to bind. bind looks up both children by ID and throws when one is
 * missing. The root doubles as refreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.view.YingeSwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding: SmartRefreshLayout root + YingeSwitchView + RecyclerView. */
public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final YingeSwitchView switchView;

  @NonNull
  public final RecyclerView recyclerList;

  public RefreshListBinding2(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull YingeSwitchView switchView, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.switchView = switchView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(2131558542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before calling findViewById. Breaking out of this block
    // therefore leaves the ID of the first missing view, which the message below reports. Only
    // when both views are found does the method return from inside the block.
    missingId: {
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = 2131362735;
      YingeSwitchView switchView = (YingeSwitchView) rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131362847;
      RecyclerView recyclerList = (RecyclerView) rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      // rootView and refreshLayout are the same object, passed twice.
      return new RefreshListBinding2((SmartRefreshLayout) rootView, refreshLayout, switchView,
          recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
