/*
 * Fills a comment row from a Comment. It shows the like count, the creation time and the author's
 * name and avatar, picks a drawable by like state, and shows or hides views by the count and the
 * author flag. setComment stores the comment and sets bit 0x1, and invalidateAll sets bit 0x2.
 * When either bit is set, executeBindings takes and clears the bits under the lock, recomputes
 * every shown value from the current comment and applies it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;
import app.util.DateUtils;

import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.view.AtCommentTextView;

public class CommentItemBindingImpl extends CommentItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;

    // binding index of each view with an ID
    static {
        // IDs fill slots 7 to 10; with the tagged slots 0 to 6 this gives the 11 passed to
        // mapBindings.
        sViewsWithIds.put(2131362030, 7);
        sViewsWithIds.put(2131362014, 8);
        sViewsWithIds.put(2131362389, 9);
        sViewsWithIds.put(2131362391, 10);
    }

    public CommentItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }
    public CommentItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (android.widget.ImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (AtCommentTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged views have their binding tags cleared; the four views mapped by ID are
        // left as they are.
        this.imageView.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.likeIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.zanText.setTag(null);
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
                // Bit 0x2 lies in the 0x3 mask, so a full invalidation refreshes every view just
                // as a new comment does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setComment(@Nullable Comment Comment) {
        this.comment = Comment;
        synchronized(this) {
            // Bit 0x1 also lies in the 0x3 mask; with a single variable, both bits lead to the
            // same full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setComment((Comment) variable);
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
        Comment comment = this.comment;
        String userInfoAvatar = null;
        // Stays 0, which is View.VISIBLE, unless the comment's author flag is not 1.
        int authorIconVisibility = 0;
        int likeIconRes;
        int zanNumVisibility;
        String commentCreatedAtText;
        String userInfoUserName;
        long userInfoUid;
        String commentZanNumText;

        if ((dirtyFlags & 0x3L) != 0) {
            long commentCreatedAt;
            int commentIsLike;
            int commentZanNum;
            int commentIsAuthor;
            UserInfo userInfo;
            if (comment != null) {
                commentCreatedAt = comment.getCreatedAt();
                commentIsLike = comment.getIsLike();
                commentZanNum = comment.getZanNum();
                commentIsAuthor = comment.getIsAuthor();
                userInfo = comment.getUserInfo();
            }
            else {
                // A null comment binds as zeros: the time is formatted from 0, the count text "0"
                // is hidden, the first like drawable is used and the author view is hidden.
                commentCreatedAt = 0;
                userInfo = null;
                commentIsLike = 0;
                commentZanNum = 0;
                commentIsAuthor = 0;
            }
            // DateUtils.formatTimeAgo turns the raw createdAt value into the shown time text,
            // including the 0 used for a null comment.
            commentCreatedAtText = DateUtils.formatTimeAgo(commentCreatedAt);
            // read comment.isLike == 0
            boolean commentIsLikeInt0 = (commentIsLike == 0);
            commentZanNumText = String.valueOf(commentZanNum);
            // read comment.zanNum > 0
            boolean commentZanNumInt0 = (commentZanNum > 0);
            // read comment.isAuthor == 1
            boolean commentIsAuthorInt1 = (commentIsAuthor == 1);
            if ((dirtyFlags & 0x3L) != 0) {
                if(commentIsLikeInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(commentZanNumInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(commentIsAuthorInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Without a user the avatar stays null and the uid 0, and loadAvatar still runs with
            // those values.
            if (userInfo != null) {
                userInfoAvatar = userInfo.getAvatar();
                userInfoUid = userInfo.getUid();
                userInfoUserName = userInfo.getUserName();
            }
            else {
                userInfoUid = 0;
                userInfoUserName = null;
            }
            // Any isLike other than 0, such as 1 or 2, selects the second drawable.
            likeIconRes = ((commentIsLikeInt0) ? (2131689622) : (2131689621));
            // Example: a zanNum of 5 gives the text "5" and VISIBLE, while 0 or any negative count
            // gives GONE.
            zanNumVisibility = ((commentZanNumInt0) ? (View.VISIBLE) : (View.GONE));
            // Only an isAuthor of exactly 1 keeps the view visible; 0, 2 or any other value hides
            // it.
            if (!commentIsAuthorInt1) {
                authorIconVisibility = View.GONE;
            }
        }
        else {
            // When no bit in 0x3 is set, nothing below is applied, so these defaults are never
            // shown.
            userInfoUid = 0;
            commentZanNumText = null;
            commentCreatedAtText = null;
            userInfoUserName = null;
            likeIconRes = 0;
            zanNumVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setVisibility(authorIconVisibility);
            UserImageBinder.loadAvatar(this.avatarView, userInfoAvatar, userInfoUid);
            // As wired here, the like count and its visibility go to nameText and the user name
            // goes to zanText.
            TextViewBindingAdapter.setText(this.nameText, commentZanNumText);
            this.nameText.setVisibility(zanNumVisibility);
            this.likeIcon.setImageResource(likeIconRes);
            TextViewBindingAdapter.setText(this.timeText, commentCreatedAtText);
            TextViewBindingAdapter.setText(this.zanText, userInfoUserName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
