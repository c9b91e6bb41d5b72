/*
 * Fills the loading-state views from an eight-slot bindings array and keeps the binding cycle
 * running with nothing to bind. invalidateAll, hasPendingBindings and executeBindings still manage
 * mDirtyFlags under synchronized (this). executeBindings only clears the flags and touches no
 * view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoadingStateBindingImpl extends LoadingStateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 are found through these view ids; slot 0 is the root frame kept in
        // mboundView0.
        sViewsWithIds.put(2131362431, 1);
        sViewsWithIds.put(2131362435, 2);
        sViewsWithIds.put(2131362430, 3);
        sViewsWithIds.put(2131362946, 4);
        sViewsWithIds.put(2131362429, 5);
        sViewsWithIds.put(2131362929, 6);
        sViewsWithIds.put(2131362428, 7);
    }

    /**
     * The root frame, held here because the base class has no field for it; the constructor clears
     * its tag.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public long mDirtyFlags = -1L;

    public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: frameA is slot 7, frameB 5, frameC 3, frameD 1,
        // progress bar 2, title 6, message 4.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[7], (android.widget.FrameLayout) bindings[5],
                (android.widget.FrameLayout) bindings[3], (android.widget.FrameLayout) bindings[1],
                (android.widget.ProgressBar) bindings[2], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[4]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1, the only flag this class uses, so hasPendingBindings reports true until the
        // first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, stores nothing and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, since there is no variable to read or view to
        // update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
