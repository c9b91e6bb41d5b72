/*
 * Binds a Topic to the title and description text views of an item layout. setTopic sets bit 0x1
 * and invalidateAll sets bit 0x2, and each is followed by a rebind request. executeBindings takes
 * and clears the bits under the lock and, when either bit is set, reads the topic's fields and
 * writes two strings. The tag layout is only looked up by id and is never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirato.yinge.bean.Topic;

public class TopicItemBindingImpl extends TopicItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the tag layout is found by id, at slot 3; slots 0 to 2 are the tagged root,
        // description and title views cast in the constructor.
        sViewsWithIds.put(2131362379, 3);
    }

    // views
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public TopicItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TopicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[1]
        );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setTopic(Topic topic) {
        this.topic = topic;
        synchronized (this) {
            // Bit 0x1 lies inside the 0x3 mask, so a new topic alone (0x1 & 0x3 = 0x1) triggers
            // both text updates.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 10 is the same id that setTopic reports through notifyPropertyChanged.
        if (10 == variableId) {
            setTopic((Topic) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Topic topic = this.topic;

        String topicTitle = null;
        String topicDescription = null;
        String topicDescriptionDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                // read topic
                if (topic != null) {
                    // read topic.description
                    topicDescription = topic.getDescription();
                    // read topic.title
                    topicTitle = topic.getTitle();
                }

                // format the string resource with the topic title
                topicDescriptionDescription = this.descriptionText.getResources().getString(2131886396, topicTitle);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The view held as titleText receives the topic's description, and descriptionText
            // receives the formatted string built from the title.
            TextViewBindingAdapter.setText(this.titleText, topicDescription);
            TextViewBindingAdapter.setText(this.descriptionText, topicDescriptionDescription);
        }
    }
}
