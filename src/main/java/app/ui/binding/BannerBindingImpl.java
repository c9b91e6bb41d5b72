/*
 * Binds a banner layout to a RecommendBannerResult by pushing the banner's topic list into the
 * topic RecyclerView. setBanner stores the value and sets bit 0, and invalidateAll sets bit 1.
 * executeBindings copies and clears the flags under the object lock, then calls
 * TopicGridHelper.setupTopicGrid whenever either bit was set. Views come from an eleven-slot array
 * that mapBindings fills from the root using the id table below.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.TopicGridHelper;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.RecommendBannerResult;
import com.brirato.yinge.bean.Topic;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BannerBindingImpl extends BannerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 2 to 10 of the bindings array. Slots 0 and 1 are not in this
        // table; they hold the root LinearLayout and topicList, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vChunkContainer, 2);
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.guideline_center, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.image_start, 6);
        sViewsWithIds.put(R.id.image_top, 7);
        sViewsWithIds.put(R.id.image_end, 8);
        sViewsWithIds.put(R.id.image_bottom, 9);
        sViewsWithIds.put(R.id.closeButton, 10);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public BannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the array size: one slot per mapped id plus the two untabled slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public BannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is a local field count of 0, so nothing observable is tracked and
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (Guideline) bindings[4]
            , (RoundedImageView) bindings[6]
            , (RoundedImageView) bindings[7]
            , (RoundedImageView) bindings[8]
            , (RoundedImageView) bindings[9]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[10]
            , (Guideline) bindings[3]
            , (Guideline) bindings[5]
            );
        // The root and topicList tags are cleared after mapping; setRootTag then associates the
        // root view with this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topicList.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this replaces the all-ones initial
        // flags with 0x2 and schedules the first pass. If no banner has been set by then, that
        // pass gives the grid a null topic list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending banner bit; that is harmless
                // because bit 1 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until a pass clears the flags, and again after each
            // setBanner or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled, so the banner can be supplied only through setBanner, never
        // through the generic setter.
        return false;
    }

    @Override
    public void setBanner(@Nullable RecommendBannerResult Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit: flags of 0x2 become 0x3, and a single pass
            // still covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // requestRebind schedules the pass that runs executeBindings; the views are not touched
        // inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking the flags and resetting them in one locked step means a setBanner that lands
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mBanner is read after the snapshot, so the pass binds the newest stored value, even one
        // stored just after the flags were set.
        RecommendBannerResult banner = mBanner;
        List<Topic> bannerTopic = null;

        // The 0x3 mask accepts either bit. For example, after setBanner alone the flags are 0x1,
        // and after construction they are 0x2; both pass. A null banner yields a null topic list.
        if ((dirtyFlags & 0x3L) != 0) {
                bannerTopic = (banner != null) ? banner.getTopic() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when a bit was set, so a pass with no changes leaves the grid as it was.
            TopicGridHelper.setupTopicGrid(this.topicList, bannerTopic);
        }
    }

    // bit 0: banner changed; bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
