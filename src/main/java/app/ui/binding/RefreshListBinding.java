/*
 * Gives typed access to a list screen with a title bar, a SmartRefreshLayout and a RecyclerView
 * under a LinearLayout root. The one-argument inflate passes no parent; the three-argument form
 * inflates, optionally attaches, and calls bind. bind resolves the three children in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;
import com.brirato.yinge.view.YingeTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
    public final LinearLayout root;

    public final SmartRefreshLayout refreshLayout;

    public final YingeTitleBarView titleBar;

    /**
     * Found under the layout id contentList, not recyclerView.
     */
    public final RecyclerView recyclerView;

    public RefreshListBinding(final LinearLayout root,
            final SmartRefreshLayout refreshLayout, final YingeTitleBarView titleBar,
            final RecyclerView recyclerView) {
        this.root=root;
        this.refreshLayout=refreshLayout;
        this.titleBar=titleBar;
        this.recyclerView=recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached and the caller must place the root.
        return RefreshListBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates detached; when attachToParent is true the root is added afterwards and parent
        // must be non-null.
        final View root = inflater.inflate(2131558459, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RefreshListBinding.bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.titleBar;
            YingeTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The list's layout id is contentList; the field name recyclerView does not follow it.
            id = R.id.contentList;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is cast, not looked up, so the layout's root element must be a
            // LinearLayout.
            return new RefreshListBinding((LinearLayout) rootView, refreshLayout, titleBar, recyclerView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
