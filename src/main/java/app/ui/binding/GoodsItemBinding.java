/*
 * Holds six views of a goods list item and the GoodsInfo they show: an image, a rounded cover
 * image, a labels view, the enclosing relative layout, a title text and a plain view. The subclass
 * picks the bindings slot that fills each view and implements setData to move the data into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.labels.LabelsView;
import com.brirato.yinge.bean.GoodsInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class GoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view;

  /**
   * Public and mutable; setData in the subclass writes it and schedules a rebind, while assigning
   * the field directly schedules nothing.
   */
  public GoodsInfo mData;

  public GoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RoundedImageView coverImage, LabelsView labels,
      RelativeLayout layout, TextView titleText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.coverImage = coverImage;
    this.labels = labels;
    this.layout = layout;
    this.titleText = titleText;
    this.view = view;
  }

  public abstract void setData(@Nullable GoodsInfo data);
}
