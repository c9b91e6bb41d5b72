/*
 * Locates and holds the views of the list_page layout: a search field with a clear button, tag and
 * header containers, two RecyclerViews, a refresh layout, a title bar and an empty-state text.
 * inflate builds the layout and hands its root to bind. bind looks up each required view by id in
 * a fixed order and either returns a binding holding all of them or throws on the first one it
 * cannot find. The binding only holds references; it sets no listeners and no data.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvania.comm.view.CommTitleBarView;

import androidx.viewbinding.ViewBinding;

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final CommTitleBarView titleBar;

    @NonNull
    public final TextView emptyText;

    /**
     * Callers normally go through bind, which ensures that every argument came from the same root
     * and that none is null.
     */
    public ListPageBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
            @NonNull ImageView clearButton, @NonNull LinearLayout tagContainer,
            @NonNull LinearLayout headerContainer, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView listView,
            @NonNull CommTitleBarView titleBar, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.tagContainer = tagContainer;
        this.headerContainer = headerContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.titleBar = titleBar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind expects. Any attachment is then done by hand. parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labeled block leaves
        // id naming the first view that was not found.
        missingId: {
            id = R.id.list_search_input;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.tag_container;
            LinearLayout tagContainer = rootView.findViewById(id);
            if (tagContainer == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = rootView.findViewById(id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The root must itself be a LinearLayout,
            // or the cast throws ClassCastException.
            return new ListPageBinding((LinearLayout) rootView, searchInput, clearButton,
                    tagContainer, headerContainer, recyclerView, refreshLayout, listView, titleBar,
                    emptyText);
        }
        // getResourceName turns the int id into its package:type/name string. For example, if the
        // clear button is missing, the message names the clear_button entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout without a required view fails at bind time rather than
        // producing a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
