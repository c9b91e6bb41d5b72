/*
 * Gives typed access to a record list screen: a SmartRefreshLayout, a RecyclerView, a title, a
 * ConstraintLayout and left and right icons, all under a LinearLayout root. inflate builds the
 * layout, optionally adds it to a parent and passes the root to bind. bind looks up six children
 * in order and throws a NullPointerException naming the first missing one. Field names differ from
 * the layout ids, so recyclerView is found under recordList and titleText under recordTitle.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecordListBinding implements ViewBinding {
    /**
     * Not looked up by id; bind casts the inflated view itself into this field.
     */
    public final LinearLayout root;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final SmartRefreshLayout refreshLayout;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public RecordListBinding(final LinearLayout root,
            final RecyclerView recyclerView, final TextView titleText,
            final ConstraintLayout contentLayout, final SmartRefreshLayout refreshLayout,
            final ImageView leftIcon, final ImageView rightIcon) {
        this.root=root;
        this.recyclerView=recyclerView;
        this.titleText=titleText;
        this.contentLayout=contentLayout;
        this.refreshLayout=refreshLayout;
        this.leftIcon=leftIcon;
        this.rightIcon=rightIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecordListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates detached so the returned view is the layout root, then attaches by hand
        // if asked; parent must be non-null in that case.
        final View root = inflater.inflate(2131558539, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecordListBinding.bind(root);
    }

    @NonNull
    public static RecordListBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // Layout id recordList fills the recyclerView field; renaming either side breaks this
            // lookup.
            id = R.id.recordList;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.recordTitle;
            final TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            final ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            final SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Icon ids use snake_case unlike the others: left_icon and right_icon map to leftIcon
            // and rightIcon.
            id = R.id.left_icon;
            final ImageView leftIcon = rootView.findViewById(id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.right_icon;
            final ImageView rightIcon = rootView.findViewById(id);
            if (rightIcon == null) {
                break missingId;
            }
            // Argument order must match the constructor: root, list, title, content layout,
            // refresh layout, left icon, right icon; the root cast requires a LinearLayout root
            // element.
            return new RecordListBinding((LinearLayout) rootView, recyclerView, titleText, contentLayout, refreshLayout, leftIcon, rightIcon);
        }
        // Reached only through a break; id still holds the id of the view that was not found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
