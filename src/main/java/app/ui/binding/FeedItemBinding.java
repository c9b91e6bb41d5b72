/*
 * Abstract data binding base for a feed item layout. It holds one final reference per view in the
 * item and a single bindable variable, feedModel. A concrete subclass passes the binding
 * component, root view, observed-field count and all 26 views to the constructor, which stores
 * them unchanged. The subclass also implements setFeedModel to accept new data.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.view.MessagePicTextView;
import com.brirato.yinge.view.MultiPicLayout;
import com.brirato.yinge.view.YingeVideoView;
import com.velvania.comm.view.ShowAllTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 动态条目布局的 DataBinding 基类。
 */
public abstract class FeedItemBinding extends ViewDataBinding {

    /* 动态数据模型 */
    @Nullable public FeedModel feedModel;
    /**
     * Returns the field as last assigned, which is null until a model is set.
     */
    @Nullable public FeedModel getFeedModel() { return feedModel; }
    /**
     * Accepts null; the concrete subclass decides how the new model reaches the views.
     */
    public abstract void setFeedModel(@Nullable FeedModel feedModel);

    /* 布局中的 View。 */

    public final ImageView avatarImage;
    /**
     * Two CircleImageView fields, avatarCircle and authorAvatar, and several TextView and
     * LinearLayout fields share types, so only their constructor position tells them apart.
     */
    public final CircleImageView avatarCircle;
    public final LinearLayout headerLayout;
    public final ImageView imageView;
    public final LinearLayout footerLayout;
    public final CircleImageView authorAvatar;
    public final TextView timeText;
    public final ConstraintLayout contentLayout;
    public final MessagePicTextView contentText;
    public final ShowAllTextView showAllText;
    public final ConstraintLayout mediaLayout;
    public final LottieAnimationView lottieView;
    public final TextView likeText;
    public final ImageView likeIcon;
    public final LinearLayout commentLayout;
    public final ProgressBar progressBar;
    public final MultiPicLayout multiPicLayout;
    public final ImageView shareIcon;
    public final LinearLayout shareLayout;
    public final TextView shareText;
    public final RelativeLayout actionLayout;
    public final TextView commentText;
    public final TextView viewCountText;
    public final TextView nameText;
    public final TextView tagText;
    public final YingeVideoView videoView;

    /**
     * Parameter order is the contract with the subclass and must match the assignment order below.
     * Same-typed arguments, such as the seven TextView ones, would compile even if swapped.
     */
    public FeedItemBinding(Object defaultDataComponent, View root, int localFieldCount,
                          ImageView avatarImage, CircleImageView avatarCircle, LinearLayout headerLayout,
                          ImageView imageView, LinearLayout footerLayout, CircleImageView authorAvatar,
                          TextView timeText, ConstraintLayout contentLayout, MessagePicTextView contentText,
                          ShowAllTextView showAllText, ConstraintLayout mediaLayout, LottieAnimationView lottieView,
                          TextView likeText, ImageView likeIcon, LinearLayout commentLayout, ProgressBar progressBar,
                          MultiPicLayout multiPicLayout, ImageView shareIcon, LinearLayout shareLayout,
                          TextView shareText, RelativeLayout actionLayout, TextView commentText,
                          TextView viewCountText, TextView nameText, TextView tagText, YingeVideoView videoView) {
        // Hands the component, root and field count to ViewDataBinding before the final view
        // fields are assigned.
        super(defaultDataComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarCircle = avatarCircle;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.footerLayout = footerLayout;
        this.authorAvatar = authorAvatar;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.showAllText = showAllText;
        this.mediaLayout = mediaLayout;
        this.lottieView = lottieView;
        this.likeText = likeText;
        this.likeIcon = likeIcon;
        this.commentLayout = commentLayout;
        this.progressBar = progressBar;
        this.multiPicLayout = multiPicLayout;
        this.shareIcon = shareIcon;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.actionLayout = actionLayout;
        this.commentText = commentText;
        this.viewCountText = viewCountText;
        this.nameText = nameText;
        this.tagText = tagText;
        this.videoView = videoView;
    }
}
