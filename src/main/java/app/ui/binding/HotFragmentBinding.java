/*
 * Declares the view references and the banner variable for a fragment layout, and leaves change
 * tracking to the subclass. The static inflate methods create the binding through the data-binding
 * runtime, and setBanner is the entry point a subclass implements to store the banner and schedule
 * a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.RecommendBannerResult;
import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvania.comm.view.DataLoadDefaultView;
import com.velvania.comm.view.NestedCoordinatorLayout;

public abstract class HotFragmentBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final DataLoadDefaultView loadView;

    /**
     * Holds the last value passed to setBanner; the implementation in this package reads it in
     * executeBindings and forwards it to headerBinding.
     */
    public RecommendBannerResult banner;

    /**
     * A nested binding for an included layout; the implementation registers it as a contained
     * binding, so its pending work and invalidation follow this one.
     */
    public final BannerBinding headerBinding;

    public final NestedCoordinatorLayout coordinatorLayout;

    public final InPageRecyclerView recyclerView;

    public final InPageRefreshLayout refreshLayout;

    public HotFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                              AppBarLayout appBar,
                              DataLoadDefaultView loadView,
                              BannerBinding headerBinding,
                              NestedCoordinatorLayout coordinatorLayout,
                              InPageRecyclerView recyclerView,
                              InPageRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.loadView = loadView;
        this.headerBinding = headerBinding;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public static HotFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Uses the app-wide default binding component when the caller supplies none.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent, Object bindingComponent) {
        return (HotFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558538, parent,
                attachToParent, bindingComponent);
    }

    public abstract void setBanner(RecommendBannerResult banner);
}
