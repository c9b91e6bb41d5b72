/*
 * Implements the hot fragment binding by mapping the seven views of the layout, one of them an
 * included header bound by its own BannerBinding, and keeping a dirty-bit mask for the banner
 * variable. setBanner and invalidateAll set bits and request a rebind. executeBindings clears the
 * mask, passes the banner down to the header binding when bit 0x2 or 0x4 is set, and then runs the
 * header's own pending bindings. Because the header binding is tied to this one, pending-work
 * checks and full invalidation reach it too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.RecommendBannerResult;
import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvania.comm.view.DataLoadDefaultView;
import com.velvania.comm.view.NestedCoordinatorLayout;

public class HotFragmentBindingImpl extends HotFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the container whose included layout is bound into slot 2; the four ids below
        // take slots 3 to 6, and slot 0 is cast to the refresh layout in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[]{"layout_hot_header_item"},
                new int[]{2},
                new int[]{2131558578});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362404, 3);
        sViewsWithIds.put(2131361896, 4);
        sViewsWithIds.put(2131362645, 5);
        sViewsWithIds.put(2131362094, 6);
    }

    // views
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public HotFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public HotFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 1,
                (AppBarLayout) bindings[4],
                (DataLoadDefaultView) bindings[6],
                (BannerBinding) bindings[2],
                (NestedCoordinatorLayout) bindings[3],
                (InPageRecyclerView) bindings[5],
                (InPageRefreshLayout) bindings[0]
        );
        setContainedBinding(headerBinding);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full rebind and lies inside the 0x6 mask of executeBindings, so the
            // banner is pushed to the header even if setBanner was never called, in which case it
            // is null.
            dirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setBanner(RecommendBannerResult banner) {
        this.banner = banner;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setBanner((RecommendBannerResult) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecommendBannerResult banner = this.banner;

        // Example: after only setBanner the mask is 0x2, and 0x2 & 0x6 = 0x2, so the header
        // receives the new banner.
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerBinding.setBanner(banner);
        }
        // Runs the header's own bindings now, whether or not this binding had any dirty bits.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
