/*
 * Declares the title, tag and description views and the topic variable of a topic list item, with
 * setTopic left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.Topic;

public abstract class TopicItemBinding extends ViewDataBinding {

    public final TextView titleText;

    public final LinearLayout tagLayout;

    public final TextView descriptionText;

    /**
     * Set by setTopic in the implementation, which then schedules a rebind that reads it.
     */
    public Topic topic;

    public TopicItemBinding(Object bindingComponent, View root, int localFieldCount,
                            TextView titleText, LinearLayout tagLayout,
                            TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.tagLayout = tagLayout;
        this.descriptionText = descriptionText;
    }

    public abstract void setTopic(Topic topic);
}
