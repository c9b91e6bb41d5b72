/*
 * Binds an Article and a UserInfo onto an article-detail view tree and forwards them to two
 * included child bindings. The constructor maps the inflated views into a 27-slot array, hands
 * them to the superclass, registers the two included bindings as children and marks everything
 * dirty. Each setter stores its variable, sets its dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock, updates only the views whose
 * inputs changed, then runs the child bindings. Bit 0x4 is the user, 0x8 the article and 0x10 a
 * full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed.ui.UpdateTimeBinder;
import app.util.EmptyUtils;

import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.feature.goodsMain.FixedGoodsListView;
import com.brirato.yinge.feature.imgTag.ImgTagGalleryView;
import com.brirato.yinge.view.FixedUserAvatarList;
import com.brirato.yinge.view.YingeTitleBarView;
import com.brirato.yinge.view.YingeVideoView;
import com.velvania.comm.view.FixedHeightListScrollView;
import com.velvania.comm.view.FlowLayout;
import com.velvania.comm.view.X5WebView;

public class ArticleDetailBindingImpl extends ArticleDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout relativeRoot;
    @NonNull
    public final LinearLayout linearRoot;

    // Included layouts and the binding index of each view with an ID
    static {
        // Each include is keyed by the binding slot of the view that contains it: the layout under
        // slot 0 fills slot 5 and the one under slot 1 fills slot 4, and the constructor casts
        // those two slots to the child binding types.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[]{"article_interactive"}, new int[]{5}, new int[]{2131558474});
        sIncludes.setIncludes(1, new String[]{"layout_author_intro"}, new int[]{4}, new int[]{2131558568});
        // IDs fill slots 6 to 26, and slots 0 to 3 are views found by binding tag. The size 27
        // given here and to mapBindings must stay equal to the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362690, 6);
        sViewsWithIds.put(2131362998, 7);
        sViewsWithIds.put(2131362354, 8);
        sViewsWithIds.put(2131362568, 9);
        sViewsWithIds.put(2131362288, 10);
        sViewsWithIds.put(2131362304, 11);
        sViewsWithIds.put(2131362166, 12);
        sViewsWithIds.put(2131362868, 13);
        sViewsWithIds.put(2131363023, 14);
        sViewsWithIds.put(2131362845, 15);
        sViewsWithIds.put(2131362844, 16);
        sViewsWithIds.put(2131362597, 17);
        sViewsWithIds.put(2131362214, 18);
        sViewsWithIds.put(2131362393, 19);
        sViewsWithIds.put(2131362392, 20);
        sViewsWithIds.put(2131362394, 21);
        sViewsWithIds.put(2131362012, 22);
        sViewsWithIds.put(2131362019, 23);
        sViewsWithIds.put(2131362434, 24);
        sViewsWithIds.put(2131363000, 25);
        sViewsWithIds.put(2131362831, 26);
    }

    public ArticleDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree once and returns the views in slot order; the second
        // constructor only indexes into that array.
        this(component, view, mapBindings(component, view, 27, sIncludes, sViewsWithIds));
    }
    public ArticleDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 2
            , (app.ui.binding.UserItemBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (YingeVideoView) bindings[12]
            , (FixedGoodsListView) bindings[18]
            , (app.ui.binding.ArticleDetailBinding2) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (FixedUserAvatarList) bindings[21]
            , (android.widget.FrameLayout) bindings[24]
            , (ImgTagGalleryView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (FixedHeightListScrollView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (YingeTitleBarView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (FlowLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[7]
            , (YingeVideoView) bindings[25]
            , (X5WebView) bindings[14]
            );
        // Registering both included bindings as children routes a rebind requested by either child
        // to this binding, which then runs them from executeBindings.
        setContainedBinding(contentBinding);
        setContainedBinding(footerBinding);
        this.relativeRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.relativeRoot.setTag(null);
        this.linearRoot = (android.widget.LinearLayout) bindings[1];
        this.linearRoot.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(view);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10, so the first
        // executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding has dirty bits or either included binding still has
            // work; the children are asked only after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the bits: 0x10 is tested by both masks in
                // executeBindings, so it stands for every variable at once, and the children are
                // invalidated as well.
                mDirtyFlags = 0x10L;
        }
        contentBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setArticle(@Nullable Article Article) {
        this.article = Article;
        synchronized(this) {
            // Bit 0x8 falls only in the 0x18 mask, so a new article refreshes the date, title and
            // footer but does not resend the user to contentBinding.
            mDirtyFlags |= 0x8L;
        }
        // The ID passed to notifyPropertyChanged is the same one setVariable matches for this
        // variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            // Bit 0x4 falls only in the 0x14 mask, so a new user reaches contentBinding without
            // touching the article views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setArticle((Article) variable);
        } else if (11 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field-change callback never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = this.userInfo;
        String articleTitle = null;
        long articleCreatedAt = 0;
        Article article = this.article;
        long articleUpdatedAt = 0;
        int timeTextVISIBLEGONE = 0;

        // Example: after setArticle alone the flags are 0x8, so 0x8 & 0x18 is non-zero and the
        // article values are read, while 0x8 & 0x14 is zero and contentBinding.setUser is skipped.
        if ((dirtyFlags & 0x18L) != 0) {

            // A null article leaves the title null and both timestamps at 0.
            if (article != null) {
                // read article.title
                articleTitle = article.getTitle();
                // read article.createdAt
                articleCreatedAt = article.getCreatedAt();
                // read article.updatedAt
                articleUpdatedAt = article.getUpdatedAt();
            }
            boolean isEmpty = EmptyUtils.isEmpty(articleTitle);
            if((dirtyFlags & 0x18L) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // the title view is hidden when the title is empty
            timeTextVISIBLEGONE = ((isEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // Only the user goes to contentBinding and only the article to footerBinding.
                contentBinding.setUser(userInfo);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                footerBinding.setArticle(article);

                // dateText is filled by UpdateTimeBinder from both timestamps, while timeText
                // shows the article title rather than a time.
                UpdateTimeBinder.setUpdateTime(this.dateText, articleCreatedAt, articleUpdatedAt);
                TextViewBindingAdapter.setText(this.timeText, articleTitle);
                this.timeText.setVisibility(timeTextVISIBLEGONE);
        }
        // The children run last, after receiving their new variables above, so they bind those
        // values in this same pass.
        executeBindingsOn(contentBinding);
        executeBindingsOn(footerBinding);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10 before any
     * binding runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
