/*
 * Data binding for an article action row. The constructor places the inflated layout's sixteen
 * view slots into the parent binding. executeBindings turns the bound Article's like, favourite
 * and comment fields into count texts and icon images. setArticle sets dirty bit 1 and
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock and writes
 * views only when one of those two bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.bean.Article;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleItemBinding extends ArticleDetailBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each entry pairs a view id with its slot in the bindings array that mapBindings fills;
        // these slots hold views without binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362015, 6);
        sViewsWithIds.put(2131362016, 7);
        sViewsWithIds.put(2131362021, 8);
        sViewsWithIds.put(2131362390, 9);
        sViewsWithIds.put(2131362385, 10);
        sViewsWithIds.put(2131362391, 11);
        sViewsWithIds.put(2131362169, 12);
        sViewsWithIds.put(2131362170, 13);
        sViewsWithIds.put(2131362018, 14);
        sViewsWithIds.put(2131362017, 15);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starting at all bits set makes hasPendingBindings true before the constructor's
     * invalidateAll narrows the value to 2.
     */
    public long mDirtyFlags = -1;

    public ArticleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots; the constructor below reads indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    public ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[14]
                , (CircleImageView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[12]
                , (ProgressBar) bindings[13]
                , (LottieAnimationView) bindings[10]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[9]
                , (ProgressBar) bindings[11]
        );
        // Clears the tags mapBindings used to find the bound views, before the root gets its own
        // tag.
        this.commentCount.setTag(null);
        this.favCountText.setTag(null);
        this.favIcon.setTag(null);
        this.likeCountText.setTag(null);
        this.likeIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Plain assignment replaces any pending bits with the invalidate-all bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setArticle(@Nullable Article article) {
        this.article = article;
        synchronized (this) {
            // Bit 1 marks the article as changed; 1 is also the property id notified next and the
            // id setVariable accepts.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 1 is refused with false, so the caller knows the variable was not set
        // here.
        if (1 == variableId) {
            setArticle((Article) variable);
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
            // The flags are copied and cleared together under the lock, so a change made during
            // binding sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // get the data
        Article article = this.article;
        int commentNum = 0;
        int likeNum;
        int favNum;
        boolean likeNumEq0;
        boolean favNumEq0;
        boolean commentNumEq0;
        int likeIconRes;
        int favIconRes;
        if ((dirtyFlags & 3) != 0) {
            int articleIsLike;
            int articleIsFav;
            if (article != null) {
                articleIsLike = article.getIsLike();
                likeNum = article.getLikeNum();
                articleIsFav = article.getIsFav();
                favNum = article.getFavNum();
                commentNum = article.getCommentNum();
            } else {
                articleIsLike = 0;
                likeNum = 0;
                articleIsFav = 0;
                favNum = 0;
            }
            boolean isLike = articleIsLike == 1;
            likeNumEq0 = likeNum == 0;
            boolean isFav = articleIsFav == 1;
            favNumEq0 = favNum == 0;
            commentNumEq0 = commentNum == 0;

            // Each inner test repeats the outer mask and records which branch was taken: 32 or 16
            // for liked, 512 or 256 for a zero like count, 8 or 4 for favourite, 128 or 64 for a
            // zero favourite count, 2048 or 1024 for a zero comment count.
            if ((dirtyFlags & 3) != 0) {
                if (isLike) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (likeNumEq0) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (isFav) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (favNumEq0) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (commentNumEq0) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            // selected or normal icon for like and favourite
            likeIconRes = isLike ? 2131689621 : 2131689622;
            favIconRes = isFav ? 2131689566 : 2131689567;
        } else {
            commentNumEq0 = false;
            likeIconRes = 0;
            likeNum = 0;
            favIconRes = 0;
            likeNumEq0 = false;
            favNum = 0;
            favNumEq0 = false;
        }
        String commentText = null;
        // A count is turned into text only when its non-zero bit was set; for example, likeNum 5
        // sets 256 and gives "5", while likeNum 0 sets 512 and leaves likeNumText null.
        String commentNumText = (dirtyFlags & 1024) != 0 ? Integer.toString(commentNum) : null;
        String likeNumText = (dirtyFlags & 256) != 0 ? Integer.toString(likeNum) : null;
        String favNumText = (dirtyFlags & 64) != 0 ? Integer.toString(favNum) : null;
        String likeText;
        String favText;
        if ((dirtyFlags & 3) != 0) {
            // a zero count shows a label instead of the number
            favText = favNumEq0 ? this.favCountText.getResources().getString(2131886199) : favNumText;
            likeText = likeNumEq0 ? this.likeCountText.getResources().getString(2131886227) : likeNumText;
            commentText = commentNumEq0 ? this.commentCount.getResources().getString(2131886130) : commentNumText;
        } else {
            favText = null;
            likeText = null;
        }
        // Views are written only for an article change or a full invalidate; otherwise they keep
        // their previous content.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.commentCount, commentText);
            TextViewBindingAdapter.setText(this.favCountText, favText);
            this.favIcon.setImageResource(favIconRes);
            TextViewBindingAdapter.setText(this.likeCountText, likeText);
            this.likeIcon.setImageResource(likeIconRes);
        }
    }

}
