package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.ShopInfo;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Data binding base for a shop list item. The ShopInfo in shopInfo is its only variable.
 */
public abstract class ShopItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundedImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  /**
   * This field is public and mutable. setShopInfo is abstract, so how the value reaches the views
   * depends on the subclass.
   */
  public ShopInfo shopInfo;

  public ShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, RoundedImageView logoImage, TextView nameText, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.descText = descText;
  }

  public abstract void setShopInfo(@Nullable ShopInfo shop);
}
