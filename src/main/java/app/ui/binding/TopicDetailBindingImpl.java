/*
 * Pushes a Topic into the topic detail views: the description goes to the content text, and the
 * title, formatted through a string resource, goes to the title text. Both images get a followed
 * or not-followed icon. setTopic stores the value, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and
 * refreshes those four views when either bit is set. The other views are only found and exposed as
 * fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirato.yinge.bean.Topic;

public class TopicDetailBindingImpl extends TopicDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 13 are found through these view ids; slots 0 to 4 are the root and the four
        // views whose tags the constructor clears.
        sViewsWithIds.put(2131362763, 5);
        sViewsWithIds.put(2131362044, 6);
        sViewsWithIds.put(2131361896, 7);
        sViewsWithIds.put(2131361997, 8);
        sViewsWithIds.put(2131362838, 9);
        sViewsWithIds.put(2131362771, 10);
        sViewsWithIds.put(2131362402, 11);
        sViewsWithIds.put(2131362603, 12);
        sViewsWithIds.put(2131362831, 13);
    }

    @Nullable
    public final android.widget.RelativeLayout mboundView0;

    public long mDirtyFlags = -1L;

    public TopicDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public TopicDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: app bar 7, collapsing toolbar 8, coordinator 6, left image 4, title 1, right
        // image 3, content 2, pager 11, publish button 12, status bar 5, tabs 10, title bar 13,
        // toolbar 9.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[7], (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[3],
                (com.velvania.comm.view.ShowAllTextView) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[11], (com.brirato.yinge.view.FloatingPublishButton) bindings[12],
                (com.velvania.comm.statusBar.StatusBarView) bindings[5], (com.google.android.material.tabs.TabLayout) bindings[10], (com.brirato.yinge.view.YingeTitleBarView) bindings[13],
                (androidx.appcompat.widget.Toolbar) bindings[9]);
        this.imageLeft.setTag(null);
        this.titleText.setTag(null);
        this.imageRight.setTag(null);
        this.contentText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even with no topic, giving the
        // not-followed icon and a title formatted from a null value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the topic; any other id changes nothing and returns false.
        if (10 == variableId) {
            setTopic((com.brirato.yinge.bean.Topic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTopic(@Nullable Topic Topic) {
        this.mTopic = Topic;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means a setTopic during the view updates sets
            // its bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        com.brirato.yinge.bean.Topic topic = mTopic;
        String description = null;
        boolean follow = false;
        int followIcon = 0;
        java.lang.String title = null;

        // Mask 0x3 is true for either the topic bit or the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null topic leaves description and title null and follow false.
            if (topic != null) {
                // read topic.description
                description = topic.getDescription();
                // read topic.isFollow == 1
                int isFollow = topic.getIsFollow();
                // Only an isFollow of exactly 1 counts as followed; 0, 2 or -1 all give the
                // not-followed icon.
                follow = (isFollow) == (1);
                // read topic.title
                title = topic.getTitle();
            }
            // format the title string resource with topic.title
            title = this.titleText.getResources().getString(2131886396, title);
            // The title format above runs outside the null check, so it also runs for a null
            // topic. The 0x8 and 0x4 bits below go only into the local dirtyFlags copy;
            // mDirtyFlags is not changed.
            if ((dirtyFlags & 0x3L) != 0) {
                if (follow) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // icon for the followed or not-followed state
            followIcon = follow ? 2131689520 : 2131689519;
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Both images receive the same icon id, so they always show the same follow state.
                this.imageLeft.setImageResource(followIcon);
                TextViewBindingAdapter.setText(this.titleText, title);
                this.imageRight.setImageResource(followIcon);
                // A null description clears the content text.
                TextViewBindingAdapter.setText(this.contentText, description);
        }
    }
}
