/*
 * Declares the views of a comment row as final fields, together with the Comment they show; the
 * subclass supplies the binding logic by implementing setComment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.view.AtCommentTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CommentItemBinding extends ViewDataBinding {

	@Nullable
	public final ImageView imageView;
	@Nullable
	public final CircleImageView avatarView;
	@Nullable
	public final RoundedImageView roundedAvatar;
	@Nullable
	public final AtCommentTextView contentText;
	@Nullable
	public final TextView nameText;
	@Nullable
	public final ImageView likeIcon;
	@Nullable
	public final FrameLayout imageContainer;
	@Nullable
	public final ProgressBar progressBar;
	@Nullable
	public final TextView timeText;
	@Nullable
	public final TextView zanText;
	/**
	 * Holds the bound comment; the subclass's setComment writes it, and getComment and the binding
	 * pass read it.
	 */
	@Nullable
	public Comment comment;

	/**
	 * Stores each view in parameter order. Several parameters share a type, so callers must keep
	 * this exact order, because a swapped call still compiles.
	 */
	public CommentItemBinding(@Nullable Object bindingComponent, @Nullable View root, int fieldCount
			, @Nullable  android.widget.ImageView imageView
			, @Nullable  de.hdodenhof.circleimageview.CircleImageView avatarView
			, @Nullable  com.makeramen.roundedimageview.RoundedImageView roundedAvatar
			, @Nullable  AtCommentTextView contentText
			, @Nullable android.widget.TextView nameText
			, @Nullable android.widget.ImageView likeIcon
			, @Nullable android.widget.FrameLayout imageContainer
			, @Nullable android.widget.ProgressBar progressBar
			, @Nullable android.widget.TextView timeText
			, @Nullable android.widget.TextView zanText
			) {
		super(bindingComponent, root, fieldCount);
		this.imageView = imageView;
		this.avatarView = avatarView;
		this.roundedAvatar = roundedAvatar;
		this.contentText = contentText;
		this.nameText = nameText;
		this.likeIcon = likeIcon;
		this.imageContainer = imageContainer;
		this.progressBar = progressBar;
		this.timeText = timeText;
		this.zanText = zanText;
	}
	/**
	 * CommentItemBindingImpl implements this by storing the comment, setting dirty bit 0x1 and
	 * requesting a rebind.
	 */
	public abstract void setComment(@Nullable Comment Comment);
	@Nullable
	public Comment getComment() {
		return comment;
	}
}
