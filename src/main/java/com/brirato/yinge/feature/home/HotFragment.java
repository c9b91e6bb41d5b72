/*
 * Recommended feed page: a refreshable feed list with a top banner, a row of small banners and a
 * one-time like guide. onCreateView makes the presenter and the list, then loads page 1, which
 * also asks for both banners; the presenter answers through showBanner and showNewBanner. A scroll
 * listener shows the like guide once and stores that it did. EventBus delivers newly published
 * posts, which are put at the top of the feed.
 */
package com.brirato.yinge.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.NewMiniBanner;
import com.brirato.yinge.bean.RecommendBannerResult;
import com.brirato.yinge.event.PublishSuccessEvent;
import com.brirato.yinge.feature.follow.FollowActivity;
import com.brirato.yinge.view.LikeGuidePopup;
import com.velvania.comm.bean.CommEventInfo;

import app.image.ImageLoader;
import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.ui.binding.HotFragmentBinding;
import app.home.feed.HotFeedPresenter;
import app.home.feed.HotFeedView;
import app.feed.ui.BannerNavigator;
import app.feed.ui.FeedAdapter;
import app.feed.ui.LoadingRefreshHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

public class HotFragment extends BaseHomeFragment<FeedModel> implements HotFeedView {
    public HotFragmentBinding binding;
    public FeedAdapter adapter;
    public HotFeedPresenter presenter;
    public CommEventInfo eventInfo;
    /**
     * True once the like guide has been shown, so the scroll listener shows it no more. It starts
     * from the stored shown flag and is set to true when the guide shows.
     */
    public boolean likeGuideShown = SpUtils.getBoolean("setting", "feed_like_guide_show", false);

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty, so selecting the page does not load again; loading starts in onCreateView.
     */
    @Override
    public void ensureLoaded() {

    }

    private void onFollowClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        FollowActivity.start(getContext(), eventInfo);
    }

    @Override
    public void loadData(int page) {
        // When offline, a load-error view with a retry that reloads page 1 is shown, but the
        // presenter below is still called either way.
        if (!NetworkUtils.isConnected(AppContextUtils.getAppContext())) {
            binding.loadView.setVisibility(View.VISIBLE);
            binding.loadView.setDescText(getString(R.string.load_error_tip));
            binding.loadView.showAction(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    loadData(1);
                }
            });
        } else {
            binding.loadView.setVisibility(View.GONE);
        }
        if (presenter == null) {
            presenter = new HotFeedPresenter(this);
        }
        presenter.loadHotFeedPage(page);
        // Page 1 also refreshes the large banner and the small banners.
        if (page == 1) {
            presenter.loadBanner();
            presenter.loadNewBanner();
        }
    }

    @Override
    public void loadInitialData() {
    }

    @Override
    public void showBanner(RecommendBannerResult bannerModel) {
        // A null result leaves the current banner in place.
        if (bannerModel == null) {
            return;
        }
        binding.setBanner(bannerModel);
    }

    private void onBannerClick(RecommendBannerResult.Banner banner, HashMap eventParams, View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        BannerNavigator.openBannerTarget(getContext(), banner);
        EventTracker.addEventWithParams("click_homepage_top_banner", eventParams);
    }

    @Override
    public void showNewBanner(NewMiniBanner newMiniBanner) {
        ViewGroup bannerContainer = binding.headerBinding.rootLayout;
        int width = bannerContainer.getMeasuredWidth();
        // Keeps a 345:163 aspect ratio. For example, a measured width of 690 px gives a height of
        // 326 px.
        bannerContainer.getLayoutParams().height = width * 163 / 345;
        bannerContainer.requestLayout();
        int childCount = bannerContainer.getChildCount();
        // i walks every child and j counts the banners used. Only ImageView children take a banner
        // and advance j, so other children are skipped, and children beyond the banner count are
        // left untouched.
        for (int i = 0, j = 0; i < childCount; i++) {
            if (j < newMiniBanner.getSmallBanner().size()) {
                RecommendBannerResult.Banner banner = newMiniBanner.getSmallBanner().get(j);
                if (bannerContainer.getChildAt(i) instanceof ImageView) {
                    ImageView childView = (ImageView) bannerContainer.getChildAt(i);
                    if (getContext() != null) {
                        HashMap eventParams = new HashMap();
                        eventParams.put("channel", "recommend");
                        eventParams.put("group_id", banner.getItemId());
                        // content_pos is the banner's index in the small-banner list.
                        eventParams.put("content_pos", j);
                        EventTracker.addEventWithParams("homepage_top_banner_show", eventParams);
                        ImageLoader.loadUrlInto(getContext().getApplicationContext(), banner.getImage(), childView);
                        childView.setOnClickListener((view) -> onBannerClick(banner, eventParams, view));
                    }
                    // j advances even without a context, so later children keep their matching
                    // banner positions.
                    j++;
                }
            }
        }
    }

    @Override
    public void scrollAndRefresh() {
        // Does nothing until the view has been created.
        if (binding != null) {
            binding.recyclerView.scrollToPosition(0);
            binding.appBar.setExpanded(true, false);
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> result) {
        adapter = new FeedAdapter(result);
        adapter.setHasStableIds(true);
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new HotFeedPresenter(this);
        binding = HotFragmentBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupRefreshList(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setRefreshHeader(new LoadingRefreshHeader(getContext()));
        binding.headerBinding.closeButton.setOnClickListener(this::onFollowClick);
        setLoadMoreEnabled(true);
        loadData(1);
        // The listener is attached only if the stored setting says the guide has not been shown.
        if (!likeGuideShown) {
            setupScrollGuide();
        }
        return binding.getRoot();
    }

    public final void setupScrollGuide() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 仅在需要展示引导时，再处理滚动的引导
                if (likeGuideShown) {
                    return;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Waits until at least item 4 is fully visible.
                if (lastPosition < 4) {
                    return;
                }
                recyclerView.stopScroll();
                View lastView = layoutManager.findViewByPosition(lastPosition);
                int top = lastView.getTop();
                // The guide shows only if the last full item's top is more than 200 px above the
                // list bottom and top + 800 passes that bottom. For example, with height 1500 and
                // top 1000, both hold (1200 < 1500, 1800 > 1500); with top 600, the second fails
                // (1400).
                boolean can = top + 200 < recyclerView.getMeasuredHeight();

                if (!can) {
                    return;
                }

                int showBottom = top + 800;

                if (showBottom > recyclerView.getMeasuredHeight()) {
                    recyclerView.stopScroll();
                    // 可以展示了
                    int[] xy = adapter.getLocationOnScreen(lastPosition - 1);
                    LogUtils.debugTagged("hotfragment", xy[0] + "; " + xy[1]);
                    LikeGuidePopup.show(1, getContext(), xy[0], xy[1], adapter.getItemClickListener(lastPosition - 1));

                    // Stored so later instances never attach the listener, while the field stops
                    // this one.
                    SpUtils.putBoolean("setting", "feed_like_guide_show", true);
                    likeGuideShown = true;
                }
            }
        });
    }

    @Subscribe
    public void onPublishSuccessEvent(PublishSuccessEvent event) {
        // Posts whose pageFrom is 2 are not added here.
        if (event.pageFrom == 2) {
            return;
        }
        if (event.feedModel != null) {
            // Inserts the post at index 0 and notifies a single insert, then scrolls there and
            // collapses the app bar.
            adapter.getData().add(0, event.feedModel);
            adapter.notifyItemRangeInserted(0, 1);
            binding.recyclerView.smoothScrollToPosition(0);
            binding.appBar.setExpanded(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
