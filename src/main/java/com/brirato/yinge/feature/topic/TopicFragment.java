/*
 * Shows one paged feed of a topic's posts in a refreshable list, as a page of TopicActivity's
 * pager. The factories store topic id, type and the sort flag in the arguments, and set the scroll
 * listener directly on the instance. onCreateView reads those arguments, then starts loading page
 * 1 through a lazily built TopicArticlesPresenter that is set up from them. Scroll state changes
 * go to the listener, and the optional sort switch changes the presenter's sub type and reloads
 * from page 1.
 */
package com.brirato.yinge.feature.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.EventTracker;
import app.feed.ui.FeedAdapter;
import app.topic.TopicArticlesPresenter;
import app.ui.binding.RefreshListBinding2;

import com.brirato.yinge.bean.FeedModel;
import com.velvania.comm.base.BaseListFragment;

import java.util.HashMap;
import java.util.List;

public class TopicFragment extends BaseListFragment<FeedModel> {
    public RefreshListBinding2 binding;
    public TopicArticlesPresenter presenter;
    public String type;
    public long topicId;
    public ScrollListener scrollListener;
    /**
     * Only pages built with newInstanceWithSort(..., true) show the article/reply switch.
     */
    public boolean showSort = false;
    /**
     * Indexed by the switch position: 0 is article and 1 is reply.
     */
    public String[] sortTypes = new String[]{"article", "reply"};

    public static TopicFragment newInstance(long topicId, String type, ScrollListener listener) {
        return newInstanceWithSort(topicId, type, listener, false);
    }

    public static TopicFragment newInstanceWithSort(long topicId, String type,
                                                    ScrollListener listener, boolean showSort) {
        TopicFragment fragment = new TopicFragment();
        fragment.scrollListener = listener;
        Bundle bundle = new Bundle();
        bundle.putLong("topic_id", topicId);
        bundle.putString("type", type);
        bundle.putBoolean("show_sort", showSort);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData(int pageNo) {
        getPresenter().loadPage(pageNo);
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> dataList) {
        return new FeedAdapter(dataList);
    }

    /**
     * The presenter copies topicId and type only when it is first created. Calling this before the
     * arguments are read would fix it to 0 and null.
     */
    public final TopicArticlesPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicArticlesPresenter(this);
            presenter.setTopicId(topicId);
            presenter.setType(type);
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = RefreshListBinding2.inflate(inflater, container, false);
        initListView(binding.refreshLayout, binding.recyclerList);

        // The arguments must be read before loadData(1), because that first call builds the
        // presenter from these fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            topicId = bundle.getLong("topic_id");
            showSort = bundle.getBoolean("show_sort");
        }

        loadData(1);

        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    // Any idle state counts as reaching the top, and every other state counts as
                    // scrolling; with no listener set, nothing is reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollListener.onScrollReachedTop();
                    }
                    else {
                        scrollListener.onScrolled();
                    }
                }
            }
        });

        if (showSort) {
            binding.switchView.setVisibility(View.VISIBLE);
            binding.switchView.setOnSwitchListener(index -> {
                switchSubchannel(index);
            });
        }

        return binding.getRoot();
    }

    /**
     * The inherited dataList is cleared before the page-1 reload, so old items do not mix with the
     * new sort. Index 0 sends topic_new_post and any other index sends topic_new_comment.
     */
    private void switchSubchannel(int index) {
        getPresenter().setSubType(sortTypes[index]);
        dataList.clear();
        loadData(1);

        HashMap<String, Object> value = new HashMap<>();
        value.put("subchannel", index == 0 ? "topic_new_post" : "topic_new_comment");
        EventTracker.addEventWithParams("switch_to_subchannel", value);
    }

    /**
     * TopicActivity implements this to show its publish button when the list settles and hide it
     * while the list moves.
     */
    public interface ScrollListener {
        void onScrollReachedTop();

        void onScrolled();
    }
}
