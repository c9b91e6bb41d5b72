/*
 * Declares the four views of a followed-item row and the FollowedItem variable;
 * FollowedItemBindingImpl supplies the binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.FollowedItem;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class FollowedItemBinding extends ViewDataBinding {

	@Nullable
	public final RoundedImageView imageLeft;
	@Nullable
	public final RoundedImageView imageRight;
	@Nullable
	public final TextView titleText;
	@Nullable
	public final ImageView iconView;
	/**
	 * Written by the subclass's setFollowedItem and read during its binding pass; this class
	 * offers no getter for it.
	 */
	@Nullable
	public FollowedItem followedItem;

	/**
	 * Stores the views in parameter order. imageLeft and imageRight share a type, so swapping them
	 * would still compile.
	 */
	public FollowedItemBinding(@Nullable Object bindingComponent, @Nullable View root, int fieldCount
			, @Nullable  com.makeramen.roundedimageview.RoundedImageView imageLeft
			, @Nullable  com.makeramen.roundedimageview.RoundedImageView imageRight
			, @Nullable android.widget.TextView titleText
			, @Nullable android.widget.ImageView iconView
			) {
		super(bindingComponent, root, fieldCount);
		this.imageLeft = imageLeft;
		this.imageRight = imageRight;
		this.titleText = titleText;
		this.iconView = iconView;
	}
	public abstract void setFollowedItem(@Nullable FollowedItem FollowedItem);
}
