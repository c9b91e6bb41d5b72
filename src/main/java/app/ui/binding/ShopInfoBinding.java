/*
 * Data binding for a shop card. It maps five view slots, holds a ShopInfo variable with property
 * id 9, and on executeBindings loads the logo, sets the shop name and formats the price. It uses
 * the same dirty protocol as the other generated bindings: setShopInfo sets bit 1, invalidateAll
 * sets bit 2, and views change only when either is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;
import app.util.PriceFormatter;

import com.brirato.yinge.bean.ShopInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopInfoBinding extends ShopItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The single id-only view goes to slot 4, the LinearLayout handed to the parent
        // constructor.
        sViewsWithIds.put(2131362097, 4);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1;

    public ShopInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the logo, 2 the name, 3 the price text, and 4 the
        // LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    public ShopInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The root is read from slot 0 and keeps only the tag that setRootTag assigns.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage.setTag(null);
        this.nameText.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);

        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits so the next pass rebinds everything.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setShopInfo(@Nullable ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        synchronized (this) {
            // Bit 1 flags the changed variable; 9 is the property id notified and accepted by
            // setVariable.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 9 is handled; any other id returns false.
        if (9 == variableId) {
            setShopInfo((ShopInfo) variable);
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
            // Copying and clearing under the lock keeps a concurrent setShopInfo from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        String imageUrl = null;
        String shopName = null;
        String shopPrice = null;
        double doubleShopPrice = 0.0;

        // get the data
        ShopInfo shopInfo = this.shopInfo;
        if ((dirtyFlags & 3) != 0) {
            if (shopInfo != null) {
                imageUrl = shopInfo.getImage();
                doubleShopPrice = shopInfo.getShopPrice();
                shopName = shopInfo.getShopName();
            }
            // With a null shopInfo the price stays 0.0 and is still formatted, so the price text
            // shows the formatter's output for zero while the name and image URL stay null.
            shopPrice = PriceFormatter.format(doubleShopPrice);
        }

        if ((dirtyFlags & 3) != 0) {
            // The image URL may be null here when no shop is bound.
            UserImageBinder.loadImage(logoImage, imageUrl, 0);
            TextViewBindingAdapter.setText(nameText, shopName);
            TextViewBindingAdapter.setText(descText, shopPrice);
        }
    }

}
