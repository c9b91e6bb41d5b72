/*
 * Provides the concrete binding for the coordinator page, which wires views but binds no data.
 * mapBindings fills an eight-slot array from the root and the id table, and the constructor casts
 * each slot into a base-class field. The dirty-flag methods follow the binding lifecycle, but
 * executeBindings only clears the flags, so a requested rebind changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.view.InPageRecyclerView;
import com.brirato.yinge.view.InPageRefreshLayout;
import com.brirato.yinge.view.NestedScrollHost;
import com.google.android.material.appbar.AppBarLayout;
import com.velvania.comm.view.NestedCoordinatorLayout;

public class CoordinatorPageBindingImpl extends CoordinatorPageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 7 by id. Slot 0 is the root refresh layout itself, which is why it
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.pageTitleText, 3);
        sViewsWithIds.put(R.id.emptyText, 4);
        sViewsWithIds.put(R.id.scrollHost, 5);
        sViewsWithIds.put(R.id.headerList, 6);
        sViewsWithIds.put(R.id.listView, 7);
    }

    public CoordinatorPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the seven mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CoordinatorPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange is never
        // needed.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (AppBarLayout) bindings[2]
            , (InPageRecyclerView) bindings[7]
            , (RecyclerView) bindings[6]
            , (NestedScrollHost) bindings[5]
            , (NestedCoordinatorLayout) bindings[1]
            , (TextView) bindings[4]
            , (InPageRefreshLayout) bindings[0]
            );
        // Clears the root's tag, then setRootTag associates the root view with this binding.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones flags become 0x1 before the first pass
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true only from construction, or from a later invalidateAll, until
            // executeBindings clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate. Clearing the flags under the lock is the whole
        // pass, and it is what makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // bit 0: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
