/*
 * Home page for followed content: a vertical feed plus a horizontal strip of followed topics and
 * goods, both filled by one presenter that calls back through the view interface. onCreateView
 * builds the presenter, hooks up the feed list and refresh header, and sets up the strip. It then
 * requests page 1 at once, since ensureLoaded and loadInitialData are emptied out here. Page 1
 * loads also reload the followed items. showEmptyFollowItems rebuilds the strip's adapter from the
 * presenter's list and picks the title and header padding by whether that list is empty.
 */
package com.brirato.yinge.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.FollowedItem;
import com.brirato.yinge.feature.follow.FollowActivity;
import com.brirato.yinge.feature.goodsMain.GoodsDetailActivity;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.CommonListResult;

import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.ui.binding.CoordinatorPageBinding;
import app.ui.binding.FollowedItemBinding;
import app.home.feed.FollowFeedPresenter;
import app.home.feed.FollowFeedView;
import app.feed.ui.FeedAdapter;
import app.feed.ui.LoadingRefreshHeader;

import java.util.List;

public class FollowFragment extends BaseHomeFragment<FeedModel> implements FollowFeedView {
    public CoordinatorPageBinding binding;
    public FollowFeedPresenter presenter;

    public FeedAdapter feedAdapter;
    public BaseQuickAdapter<FollowedItem, BaseDataBindingHolder<FollowedItemBinding>> followAdapter;
    public CommEventInfo eventInfo;
    public View headerView;

    /**
     * Empty, so the base first-load path does nothing; loading starts from onCreateView instead.
     */
    @Override
    public void ensureLoaded() {

    }

    private void onHeaderClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        FollowActivity.start(getContext(), eventInfo);
    }

    /**
     * Opens the same screen as the header; it is attached to the empty text view.
     */
    private void onFooterClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        FollowActivity.start(getContext(), eventInfo);
    }

    @Override
    public void loadData(int page) {
        presenter.loadFollowFeedPage(page);
        // Refreshing to page 1 reloads the followed strip as well; later pages only add feed
        // items.
        if (page == 1) {
            presenter.loadFollowItems();
        }
    }

    @Override
    public void loadInitialData() {

    }

    @Override
    public void scrollAndRefresh() {
        // Jumps to the first item and opens the app bar without animation before starting the
        // refresh, so the whole page returns to its top.
        binding.listView.scrollToPosition(0);
        binding.appBar.setExpanded(true, false);
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void showFollowItems(CommonListResult<FollowedItem> results, int page, int limits) {
        // Notifies an insert at index page with count limits. results is not read here, since the
        // adapter was built on presenter.getFollowedItems().
        followAdapter.notifyItemRangeInserted(page, limits);
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> result) {
        feedAdapter = new FeedAdapter(result);
        return feedAdapter;
    }

    public final void setupFollowAdapter() {
        // Built on the list returned by presenter.getFollowedItems(), so the strip shows what that
        // list holds when notified.
        followAdapter = new BaseQuickAdapter<FollowedItem, BaseDataBindingHolder<FollowedItemBinding>>(R.layout.layout_follow_list_item, presenter.getFollowedItems()) {
            // Left padding of the first bound row, -1 until one is bound. It restores the normal
            // padding on recycled rows that once held item 0.
            private int basePaddingLeft = -1;

            @Override
            public void convert(@NonNull BaseDataBindingHolder<FollowedItemBinding> holder, FollowedItem item) {
                FollowedItemBinding binding = holder.getDataBinding();
                if (binding != null) {
                    binding.setFollowedItem(item);
                    binding.getRoot().setOnClickListener(view -> {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // Item type 1 opens the topic page through the router with its id and
                        // title; any other type opens the goods detail for the item id.
                        if (item.getItemType() == 1) {
                            ARouter.getInstance().build("/app/topic")
                                    .withLong("topic_id", item.getItemId())
                                    .withString("topic_title", item.getTitle())
                                    .navigation(getContext());
                        } else {
                            GoodsDetailActivity.launch(getContext(), item.getItemId());
                        }
                    });
                    View childView = binding.getRoot();
                    if (basePaddingLeft < 0) {
                        basePaddingLeft = childView.getPaddingLeft();
                    }
                    // Only the first data item gets a 15dp left inset. Every other row is reset to
                    // the saved padding, because a recycled view may still carry the inset.
                    if (getItemPosition(item) == 0) {
                        childView.setPadding(DensityUtil.dpToPx(getContext(), 15.0F), childView.getPaddingTop(), childView.getPaddingRight(), childView.getPaddingBottom());
                    } else {
                        childView.setPadding(basePaddingLeft, childView.getPaddingTop(), childView.getPaddingRight(), childView.getPaddingBottom());
                    }
                }
            }
        };
        followAdapter.setHasStableIds(true);

        // The header sits at index 0 of the horizontal strip and opens FollowActivity;
        // showEmptyFollowItems later sets its left padding.
        headerView = getLayoutInflater().inflate(R.layout.include_followed_header, binding.headerList, false);
        headerView.setOnClickListener(this::onHeaderClick);
        followAdapter.setHeaderView(headerView, 0, RecyclerView.HORIZONTAL);
        binding.headerList.setAdapter(followAdapter);
    }

    @Override
    public void showEmptyFollowItems() {
        // Rebuilds the adapter and header each time, so the strip takes up the current list. The
        // title and inset then follow whether the list is empty: empty gives the no-one text and
        // 15dp, otherwise the followed title and 5dp.
        setupFollowAdapter();
        if (EmptyUtils.isCollectionEmpty(presenter.getFollowedItems())) {
            binding.titleText.setText(R.string.no_one_else);
            headerView.setPadding(DensityUtil.dpToPx(getContext(), 15.0F), headerView.getPaddingTop(), headerView.getPaddingRight(), headerView.getPaddingBottom());
        } else {
            binding.titleText.setText(R.string.home_followed_title);
            headerView.setPadding(DensityUtil.dpToPx(getContext(), 5.0F), headerView.getPaddingTop(), headerView.getPaddingRight(), headerView.getPaddingBottom());
        }
    }

    public final void setupRecycler() {
        binding.emptyText.setOnClickListener(this::onFooterClick);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
                // An IndexOutOfBoundsException from a layout pass is printed and dropped instead
                // of propagating.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.headerList.setLayoutManager(layoutManager);
        // The presenter's list may still be empty here. showEmptyFollowItems rebuilds the adapter
        // once items arrive.
        setupFollowAdapter();
    }

    /**
     * Reloads only the followed strip, not the feed pages; HomeFragment calls it when the
     * following tab is current.
     */
    public void reloadFeed() {
        presenter.loadFollowItems();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoordinatorPageBinding.inflate(inflater, container, false);
        presenter = new FollowFeedPresenter(this);
        setupRefreshList(binding.refreshLayout, binding.listView);
        binding.refreshLayout.setRefreshHeader(new LoadingRefreshHeader(getContext()));
        // Must come after the binding and presenter above, since setupFollowAdapter reads both.
        setupRecycler();
        // Loads at creation because ensureLoaded is empty here.
        loadData(1);
        return binding.getRoot();
    }
}
