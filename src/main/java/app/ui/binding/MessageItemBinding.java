/*
 * Declares the data-binding holder for a message list item: the item's views as typed fields plus
 * the bound Message. A concrete subclass must supply setMessage, which decides how the message
 * reaches the views. This abstract class only stores the view references handed to its constructor
 * and forwards the binding component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.Message;
import com.brirato.yinge.view.MessagePicTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final View divider;

    @NonNull
    public final RoundedImageView picture;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final RoundedImageView thumbnail;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final MessagePicTextView messageText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    /**
     * Last value bound as the item's message; may be null, since setMessage accepts null.
     */
    public Message message;

    /**
     * _localFieldCount tells ViewDataBinding how many observable local fields to track; it and the
     * other underscored arguments go straight to the superclass.
     */
    public MessageItemBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final CircleImageView avatar, final View divider,
            final RoundedImageView picture, final TextView contentText, final ImageView playIcon,
            final RoundedImageView thumbnail, final TextView timeText,
            final MessagePicTextView messageText, final TextView nameText,
            final FrameLayout imageContainer, final RoundedImageView cover,
            final TextView countText, final TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar=avatar;
        this.divider=divider;
        this.picture=picture;
        this.contentText=contentText;
        this.playIcon=playIcon;
        this.thumbnail=thumbnail;
        this.timeText=timeText;
        this.messageText=messageText;
        this.nameText=nameText;
        this.imageContainer=imageContainer;
        this.cover=cover;
        this.countText=countText;
        this.dateText=dateText;
    }

    /**
     * Implementations receive null when no message is bound and must handle that case.
     */
    public abstract void setMessage(@Nullable Message message);
}
