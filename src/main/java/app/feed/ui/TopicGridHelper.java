/*
 * Sets up a horizontally scrolling two-row grid of topic cards and logs when it is shown, dragged
 * or clicked. setupTopicGrid installs the layout manager, a ColorBarDecoration added only while
 * the RecyclerView has no decorations, the adapter and a scroll listener. TopicAdapter sizes each
 * card from the screen width and tags each item view with its adapter position, which the
 * decoration reads to choose colors. A click opens the topic detail route.
 */
package app.feed.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.Topic;

import app.bridge.EventTracker;
import app.ui.binding.TopicItemBinding;
import app.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 话题宫格展示帮助类
 * 里面包含了RecyclerView的跟随Scroll 监听器
 * 以及行间距
 */
public class TopicGridHelper {

    public static void setupTopicGrid(RecyclerView recyclerView, List<Topic> topics) {
        // Span count 2 with HORIZONTAL orientation fills two rows and scrolls sideways, so
        // positions 0 and 1 form the first column.
        GridLayoutManager layoutManager =
                new GridLayoutManager(recyclerView.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        /**
         * 添加Divider
         */
        if (recyclerView.getItemDecorationCount() == 0) {
            // Checking the count keeps repeated setup on the same RecyclerView from stacking bars.
            recyclerView.addItemDecoration(new ColorBarDecoration(recyclerView.getContext()));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new TopicAdapter(R.layout.layout_topic_list_item, topics));
        // The drag event fires when a user drag starts, not on every scroll frame or while the
        // list settles.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventTracker.addEvent("slide_recommended_topic");
                }
            }
        });
        // Logged once per setup call, not once per visible card.
        EventTracker.addEvent("recommended_topic_show");
    }

    public static class TopicAdapter extends BaseQuickAdapter<Topic, BaseDataBindingHolder<TopicItemBinding>> {

        public TopicAdapter(int layoutResId, List<Topic> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseDataBindingHolder<TopicItemBinding> baseDataBindingHolder, @NonNull Topic topic) {
            TopicItemBinding binding = baseDataBindingHolder.getDataBinding();
            if (binding != null) {
                binding.setTopic(topic);
                // 为了点击时跳转可以工作
                topic.setId(topic.getItemId());
                // 设置摘要
                topic.setAbstr(topic.getDescription());
                // Each bind sets a new listener that captures this row's topic, so recycled
                // holders open the right topic.
                binding.getRoot().setOnClickListener(v -> onTopicClick(topic, v));
            }
        }
        /**
         * 跳转至Topic详情页
         */
        private void onTopicClick(Topic topic, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            HashMap<String, Object> params = new HashMap<>();
            // group_id carries the id that convert copied from getItemId, so the event and the
            // detail page receive the same value.
            params.put("group_id", topic.getId());
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/topic")
                    .withSerializable("topic", topic)
                    .navigation(getContext());
            EventTracker.addEventWithParams("click_recommended_topic", params);
        }

        @Override
        public BaseDataBindingHolder<TopicItemBinding> createBaseViewHolder(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Card width is screen width minus 140dp; e.g. 1080 px at density 3 gives 1080 - 420 =
            // 660 px, so each card is narrower than the screen.
            params.width = DensityUtil.screenWidth(view.getContext())
                    - DensityUtil.dp(view.getContext(), 140);
            view.requestLayout();
            return super.createBaseViewHolder(view);
        }

        public void onBindViewHolder(@NonNull BaseDataBindingHolder<TopicItemBinding> holder, int position) {
            // ColorBarDecoration reads this position tag to switch bar colors every two positions.
            holder.itemView.setTag(position);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Only the first column (positions 0 and 1, one per row) gets a 15dp left margin;
            // every other item is set back to 0 because holders are recycled.
            layoutParams.leftMargin = position < 2 ? DensityUtil.dp(getContext(), 15) : 0;
            holder.itemView.requestLayout();
            super.onBindViewHolder(holder, position);
        }
    }
}
