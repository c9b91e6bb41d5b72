/*
 * Defines typed, non-null references to the views of a page that places a title, an empty-state
 * text, a header list and a main list inside an app bar, a nested scroll host and a coordinator
 * layout. The static inflate methods go through the data-binding runtime. That runtime builds the
 * generated implementation, which fills these final fields through the constructor. No variables
 * are bound to these views; the class only gives typed access to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;
import com.brirato.yinge.view.NestedScrollHost;
import com.google.android.material.appbar.AppBarLayout;
import com.velvania.comm.view.NestedCoordinatorLayout;

/**
 * Data-binding base for R.layout.fragment_follow. The layout root is refreshLayout; the other
 * fields come from the ids mapped in CoordinatorPageBindingImpl.
 */
public abstract class CoordinatorPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final InPageRecyclerView listView;

    @NonNull
    public final RecyclerView headerList;

    @NonNull
    public final NestedScrollHost scrollHost;

    @NonNull
    public final NestedCoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final InPageRefreshLayout refreshLayout;

    public CoordinatorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, AppBarLayout appBar, InPageRecyclerView listView,
            RecyclerView headerList, NestedScrollHost scrollHost,
            NestedCoordinatorLayout coordinatorLayout, TextView emptyText,
            InPageRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.appBar = appBar;
        this.listView = listView;
        this.headerList = headerList;
        this.scrollHost = scrollHost;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static CoordinatorPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the process-wide default binding component, so most callers never have to
        // pass one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoordinatorPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout, builds its generated binding and returns it. When
        // attachToParent is true, the root is added to parent.
        return ViewDataBinding.<CoordinatorPageBinding>inflateInternal(inflater, R.layout.fragment_follow, parent, attachToParent, component);
    }
}
