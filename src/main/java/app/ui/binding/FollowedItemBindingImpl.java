/*
 * Shows a FollowedItem in a row whose layout depends on its itemType. Type -1 shows the left image
 * and a title from string resources, and hides the right image and the icon. Every other type
 * shows the right image loaded from the item, the item's own title, and an icon whose drawable
 * depends on whether the type is 0. setFollowedItem sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings applies every view whenever either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;

import com.brirato.yinge.bean.FollowedItem;

public class FollowedItemBindingImpl extends FollowedItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID map, all five views are found through binding tags, and the constructor clears
     * the tag of each one.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rootLayout;

    public FollowedItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 5 is the slot count: the root plus the four views.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }
    public FollowedItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the 0x3 mask tested in executeBindings, so it refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setFollowedItem(@Nullable FollowedItem FollowedItem) {
        this.followedItem = FollowedItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only this variable's ID is handled; a value of the wrong type throws ClassCastException.
        if (7 == variableId) {
            setFollowedItem((FollowedItem) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowedItem followedItem = this.followedItem;
        String followedItemImage;
        boolean followedItemItemTypeIntMinus1;
        int iconViewImageRes;
        int imageLeftVisibility;
        int imageRightVisibility;

        if ((dirtyFlags & 0x3L) != 0) {
            int followedItemItemType;
            if (followedItem != null) {
                // read followedItem.itemType
                followedItemItemType = followedItem.getItemType();
                // read followedItem.image
                followedItemImage = followedItem.getImage();
            }
            else {
                // A null item acts as type 0: right image with a null image value, the first icon
                // drawable and no title.
                followedItemItemType = 0;
                followedItemImage = null;
            }
            // read followedItem.itemType == 0
            boolean followedItemItemTypeInt0 = (followedItemItemType == 0);
            // read followedItem.itemType == -1
            followedItemItemTypeIntMinus1 = (followedItemItemType == -1);
            if ((dirtyFlags & 0x3L) != 0) {
                if(followedItemItemTypeInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(followedItemItemTypeIntMinus1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        // Bit 0x10 marks that the item's own title is needed; it is read back from
                        // dirtyFlags a few lines below.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // Example: type 0 selects the first drawable, while type 2 or -1 selects the second;
            // for -1 the icon is hidden anyway.
            iconViewImageRes = ((followedItemItemTypeInt0) ? (2131689518) : (2131689690));
            // The two images are exclusive: for any type exactly one of them is visible.
            imageLeftVisibility = ((followedItemItemTypeIntMinus1) ? (View.VISIBLE) : (View.GONE));
            imageRightVisibility = ((followedItemItemTypeIntMinus1) ? (View.GONE) : (View.VISIBLE));
        }
        else {
            iconViewImageRes = 0;
            followedItemImage = null;
            imageLeftVisibility = 0;
            imageRightVisibility = 0;
            // When no bit in 0x3 is set these defaults are never applied, because every view
            // update below is guarded by the same mask.
            followedItemItemTypeIntMinus1 = false;
        }
        // the item's own title is read only when the item type is not -1
        String followedItemTitle = (dirtyFlags & 0x10L) != 0 && followedItem != null ? followedItem.getTitle() : null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (followedItemItemTypeIntMinus1) {
                // For type -1 the title comes from a string resource looked up through titleText's
                // resources, replacing the null left by the 0x10 check.
                followedItemTitle = this.titleText.getResources().getString(2131886255);
            }
        }
        else {
            followedItemTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageLeft.setVisibility(imageLeftVisibility);
            this.imageRight.setVisibility(imageRightVisibility);
            // The item image is always loaded into imageRight, even for type -1 when that view is
            // GONE; imageLeft is never given an image here.
            UserImageBinder.loadImage(this.imageRight, followedItemImage, 0);
            TextViewBindingAdapter.setText(this.titleText, followedItemTitle);
            // iconView shares imageRight's visibility, so the icon is shown exactly when the right
            // image is.
            this.iconView.setVisibility(imageRightVisibility);
            this.iconView.setImageResource(iconViewImageRes);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
