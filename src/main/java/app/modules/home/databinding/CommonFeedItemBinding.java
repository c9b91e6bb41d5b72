/*
 * Binds a FeedModel into one feed row. The constructors map the row's views into a 27-slot array,
 * pass them to FeedItemBinding, clear their binding tags and request a first full bind.
 * setFeedModel and invalidateAll set dirty bits under this object's lock and ask for a rebind.
 * executeBindings later takes and clears those bits under the same lock, reads the model once and
 * writes it into the views. The only variable handled is id 4, the feed model, and no observable
 * field inside the model is watched.
 */
package app.modules.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.bean.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.UserImageBinder;
import app.ui.binding.FeedItemBinding;
import app.util.DateUtils;

/**
 * Binds one FeedModel into the layout_common_feed_item row: the author's avatar and name, the
 * post time, the first topic, the like state and count, the comment count and the pictures.
 * Everything else in the row (listeners, video, hot comment, follow button) is set by FeedAdapter.
 * Dirty bits: 0x1 is the feed model and 0x2 a full rebind.
 */
public class CommonFeedItemBinding extends FeedItemBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array that the second constructor reads.
     * mapBindings fills slots 9 to 26 through this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 are the views with bound expressions, found by their binding tags; slot 0
        // is the root. The other views are found by ID in slots 9 to 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_follow_button, 9);
        sViewsWithIds.put(R.id.feed_comment_box, 10);
        sViewsWithIds.put(R.id.feed_comment_icon, 11);
        sViewsWithIds.put(R.id.feed_comment_button, 12);
        sViewsWithIds.put(R.id.feed_my_avatar, 13);
        sViewsWithIds.put(R.id.feed_hot_comment_layout, 14);
        sViewsWithIds.put(R.id.feed_hot_comment_text, 15);
        sViewsWithIds.put(R.id.feed_content_text, 16);
        sViewsWithIds.put(R.id.feed_media_layout, 17);
        sViewsWithIds.put(R.id.feed_like_animation, 18);
        sViewsWithIds.put(R.id.feed_like_layout, 19);
        sViewsWithIds.put(R.id.feed_like_progress, 20);
        sViewsWithIds.put(R.id.feed_share_icon, 21);
        sViewsWithIds.put(R.id.feed_share_layout, 22);
        sViewsWithIds.put(R.id.feed_share_text, 23);
        sViewsWithIds.put(R.id.feed_action_layout, 24);
        sViewsWithIds.put(R.id.feed_hot_comment_tag, 25);
        sViewsWithIds.put(R.id.feed_video_view, 26);
    }

    /**
     * Slot 0, the row's root view. FeedItemBinding has no field for it, so this class keeps it
     * itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2 before
     * any bind runs. It is only read or written under this object's lock.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Walks the row from root into an array of 27 slots (0 to 26) and hands it to the other
     * constructor.
     */
    public CommonFeedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments to super must follow the field order of FeedItemBinding. Slots 1 to 8 are the
     * views written by executeBindings, and the rest are the views found by ID.
     */
    public CommonFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[9]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (com.brirato.yinge.view.MessagePicTextView) bindings[15]
                , (com.velvania.comm.view.ShowAllTextView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (com.airbnb.lottie.LottieAnimationView) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ProgressBar) bindings[20]
                , (com.brirato.yinge.view.MultiPicLayout) bindings[8]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[25]
                , (com.brirato.yinge.view.YingeVideoView) bindings[26]
        );
        // The binding tags were needed only for mapBindings to find these views, so they are
        // cleared once the views are held.
        this.avatarCircle.setTag(null);
        this.commentText.setTag(null);
        this.likeIcon.setTag(null);
        this.likeText.setTag(null);
        this.multiPicLayout.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.viewCountText.setTag(null);
        // Links the root view to this binding, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Comes last, after every field is assigned, so the first executeBindings finds all the
        // views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. That loses nothing,
            // because executeBindings treats either bit the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock their writers use.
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
        // Id 4 is the same property id that setFeedModel passes to notifyPropertyChanged. Any
        // other id returns false, so the caller learns the variable was not taken. A null model is
        // still accepted and binds as an empty row.
        if (4 == variableId) {
            setFeedModel((FeedModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedModel(@Nullable FeedModel feedModel) {
        // The field is assigned before the dirty bit is set, so the rebind this triggers reads the
        // new model.
        this.feedModel = feedModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: changes made inside a FeedModel reach the views only after setFeedModel or
        // invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step. Bits set after this point start a later
        // rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing is written when neither bit is set, so the views keep what they show.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        FeedModel feed = this.feedModel;
        String avatar = null;
        long uid = 0;
        String userName = null;
        long createdAt = 0;
        String topicTitle = null;
        int isLike = 0;
        int likeNum = 0;
        int commentNum = 0;
        // Starts as an empty list, so setImageList never gets null; a row with no model or a video
        // gets no pictures.
        List<String> pictures = new ArrayList<>();
        // A null model binds as an empty row: no avatar, name or topic, time 0, counts 0.
        if (feed != null) {
            UserInfo userInfo = feed.getUserInfo();
            if (userInfo != null) {
                avatar = userInfo.getAvatar();
                uid = userInfo.getUid();
                userName = userInfo.getUserName();
            }
            createdAt = feed.getCreatedAt();
            List<Topic> topics = feed.getTopic();
            // Guards against an absent list, an empty list and a null first element before reading
            // the title.
            if (topics != null && !topics.isEmpty() && topics.get(0) != null) {
                topicTitle = topics.get(0).getTitle();
            }
            isLike = feed.getIsLike();
            likeNum = feed.getLikeNum();
            commentNum = feed.getCommentNum();
            // Video rows show the video view (set by FeedAdapter) instead of the pictures.
            String videoUrl = feed.getVideoUrl();
            // A videoUrl of "  " counts as no video, so the images are shown. A non-blank videoUrl
            // leaves the list empty even when images exist.
            if ((videoUrl == null || videoUrl.trim().isEmpty()) && feed.getImages() != null) {
                pictures.addAll(Arrays.asList(feed.getImages()));
            }
        }
        // With no user info, this gets a null avatar and uid 0.
        UserImageBinder.loadAvatar(this.avatarCircle, avatar, uid);
        TextViewBindingAdapter.setText(this.nameText, userName);
        // createdAt 0 is still formatted when there is no model.
        TextViewBindingAdapter.setText(this.timeText, DateUtils.formatTimeAgo(createdAt));
        // The topic tag opens the first topic, so it shows only when there is one.
        if (topicTitle != null) {
            TextViewBindingAdapter.setText(this.commentText,
                    this.commentText.getResources().getString(R.string.topic_title_format, topicTitle));
            this.commentText.setVisibility(View.VISIBLE);
        } else {
            this.commentText.setVisibility(View.GONE);
        }
        // Only isLike 1 counts as liked, as in the article footer.
        this.likeIcon.setImageResource(isLike == 1 ? 2131689621 : 2131689622);
        // A zero count shows a label instead of the number.
        TextViewBindingAdapter.setText(this.likeText, likeNum == 0
                ? this.likeText.getResources().getString(R.string.like_label) : Integer.toString(likeNum));
        // Shows the comment count. For example, 12 shows "12", and 0 shows the comment_label
        // string.
        TextViewBindingAdapter.setText(this.viewCountText, commentNum == 0
                ? this.viewCountText.getResources().getString(R.string.comment_label) : Integer.toString(commentNum));
        this.multiPicLayout.setImageList(pictures);
    }
}
