/*
 * Maps the shop fragment's views into the parent's fields and keeps only the bookkeeping of a
 * binding with no variables. The constructor maps thirteen slots: the twelve ids below fill slots
 * 1 to 12 and slot 0 is cast to the refresh layout. It then clears that view's tag and calls
 * invalidateAll. executeBindings only resets the dirty mask, so no view content is written here,
 * and hasPendingBindings turns false after the first rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.view.FixedShopListView;
import com.brirato.yinge.view.FloatingPublishButton;
import com.brirato.yinge.view.YingeGalleryView;
import com.brirato.yinge.view.YingeTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvania.comm.view.FlowLayout;
import com.velvania.comm.view.ListNestedScrollView;

public class ShopFragmentBindingImpl extends ShopFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No includes are declared, so every view other than slot 0 is found through this
        // id-to-slot table; each slot must match the cast at the same index in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362690, 1);
        sViewsWithIds.put(2131362568, 2);
        sViewsWithIds.put(2131362596, 3);
        sViewsWithIds.put(2131362836, 4);
        sViewsWithIds.put(2131362065, 5);
        sViewsWithIds.put(2131362483, 6);
        sViewsWithIds.put(2131362716, 7);
        sViewsWithIds.put(2131362717, 8);
        sViewsWithIds.put(2131361900, 9);
        sViewsWithIds.put(2131362171, 10);
        sViewsWithIds.put(2131362831, 11);
        sViewsWithIds.put(2131362603, 12);
    }

    public long dirtyFlags = -1L;

    public ShopFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ShopFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[9],
                (FlowLayout) bindings[5],
                (RecyclerView) bindings[10],
                (TextView) bindings[6],
                (YingeGalleryView) bindings[2],
                (TextView) bindings[3],
                (FloatingPublishButton) bindings[12],
                (SmartRefreshLayout) bindings[0],
                (ListNestedScrollView) bindings[1],
                (LinearLayout) bindings[7],
                (FixedShopListView) bindings[8],
                (YingeTitleBarView) bindings[11],
                (TextView) bindings[4]
        );
        this.refreshLayout.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs;
            // the bit itself is never tested.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock pairs with invalidateAll and hasPendingBindings, which read and
        // write the same field while holding this object.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
