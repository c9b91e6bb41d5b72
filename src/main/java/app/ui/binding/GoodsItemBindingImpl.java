/*
 * Binds a GoodsInfo into the goods item views through a dirty-flag cycle. setData stores the
 * value, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings then
 * takes and clears the flags and, when either bit is set, loads the cover image and sets the
 * title. Every read and write of mDirtyFlags happens inside synchronized (this), so setters on one
 * thread and the rebind on another see one consistent value.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;

import com.brirato.yinge.bean.GoodsInfo;

public class GoodsItemBindingImpl extends GoodsItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 are found through these view ids; slots 0 to 2 are the layout, cover image
        // and title, whose tags the constructor clears.
        sViewsWithIds.put(2131362283, 3);
        sViewsWithIds.put(2131362341, 4);
        sViewsWithIds.put(2131363008, 5);
    }

    /**
     * Bit 0x1 marks a new data value and 0x2 a full invalidation; the -1 start value is replaced
     * by 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public GoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a six-slot array, slots 0 to 5, which the next
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public GoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot: 3 image, 1 cover, 4 labels, 0 layout, 2 title, 5 plain view; a view of
        // another type in a slot throws ClassCastException here. The local field count of 0
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (com.makeramen.roundedimageview.RoundedImageView) bindings[1],
                (com.donkingliang.labels.LabelsView) bindings[4], (android.widget.RelativeLayout) bindings[0],
                (android.widget.TextView) bindings[2], (android.view.View) bindings[5]);
        this.coverImage.setTag(null);
        this.layout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 5 is the data variable; any other id leaves state untouched and returns
        // false.
        if (5 == variableId) {
            setData((com.brirato.yinge.bean.GoodsInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable GoodsInfo Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags together means a setData that lands while the views
            // are updating sets its bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brirato.yinge.bean.GoodsInfo data = mData;
        java.lang.String dataImage = null;
        java.lang.String dataTitle = null;

        // Mask 0x3 covers both bits. For example, a fresh binding after setData has 0x2 | 0x1 =
        // 0x3, and 0x3 & 0x3 is nonzero, so the reads and view updates run; after that pass the
        // flags are 0 and a further pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data, image and title stay null and are still pushed, which clears the
                // title text and gives the loader a null image value.
                if (data != null) {
                    // read data.image
                    dataImage = data.getImage();
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            UserImageBinder.loadImage(this.coverImage, dataImage, 0);
            TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
    }
}
