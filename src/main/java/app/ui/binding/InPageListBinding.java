/*
 * Wraps a layout whose root is a refresh layout holding a recycler view, giving typed access to
 * both. inflate creates the layout, optionally adds it to a parent and then calls bind. bind looks
 * up the recycler view and throws a NullPointerException naming its id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;
import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;

public final class InPageListBinding implements ViewBinding {
    /**
     * root and refreshLayout hold the same view object when built by bind.
     */
    @NonNull
    public final InPageRefreshLayout root;

    @NonNull
    public final InPageRecyclerView recyclerView;

    @NonNull
    public final InPageRefreshLayout refreshLayout;

    public InPageListBinding(@NonNull final InPageRefreshLayout root,
            @NonNull final InPageRecyclerView recyclerView,
            @NonNull final InPageRefreshLayout refreshLayout) {
        this.root=root;
        this.recyclerView=recyclerView;
        this.refreshLayout=refreshLayout;
    }

    @Override
    @NonNull
    public InPageRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static InPageListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates detached and adds to parent only when attachToParent is true; parent must then
        // be non-null.
        final View root = inflater.inflate(2131558540, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return InPageListBinding.bind(root);
    }

    @NonNull
    public static InPageListBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            final InPageRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root view is also the refresh layout.
            final InPageRefreshLayout refreshLayout = (InPageRefreshLayout) rootView;
            // The root is cast without any lookup, so the layout's root element must be an
            // InPageRefreshLayout; the same object fills both the root and refreshLayout slots.
            return new InPageListBinding(refreshLayout, recyclerView, refreshLayout);
        }
        // Only reached when the recycler view lookup fails; id still holds that view's id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
