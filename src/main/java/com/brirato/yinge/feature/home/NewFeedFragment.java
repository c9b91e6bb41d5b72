/*
 * Shows a recommended feed of FeedModel items through FeedAdapter, loaded by FeedListPresenter,
 * which reports back as a PageListener. onCreateView inflates the binding and creates a presenter,
 * onViewCreated wires pull-to-refresh and requests the first load, and onDestroy detaches the
 * presenter. The fragment stays subscribed to EventBus from onCreate until onDestroy, so that a
 * PublishSuccessEvent can put a newly published item at the top of the list.
 */
package com.brirato.yinge.feature.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.event.PublishSuccessEvent;

import app.listener.PageListener;
import app.ui.binding.InPageListBinding;
import app.home.feed.FeedListPresenter;
import app.feed.ui.FeedAdapter;
import app.feed.ui.LoadingRefreshHeader;
import app.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新推荐 Feed 列表
 */
public class NewFeedFragment extends BaseHomeFragment<FeedModel> implements
    PageListener<FeedModel> {

  public InPageListBinding binding;
  public FeedListPresenter presenter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // onCreateView runs before onViewCreated, so binding is already set here.
    bindRefreshLayout(binding.refreshLayout, binding.recyclerView);
    // 加载头部
    binding.refreshLayout.setRefreshHeader(new LoadingRefreshHeader(getContext()));
    loadPage(1);
  }

  @Override
  public void loadPage(int refresh) {
    // Normally onCreateView has already created the presenter; this check covers a load that
    // arrives before that.
    if (presenter == null) {
      presenter = new FeedListPresenter(this);
    }
    presenter.loadFeed(refresh);
  }

  @Override
  public void loadInitialData() {

  }

  @Override
  public void ensureLoaded() {

  }

  @Override
  public void scrollAndRefresh() {
    if (binding != null) {
      binding.recyclerView.scrollToPosition(0);
      binding.refreshLayout.autoRefresh();
    }
  }

  @Override
  public FeedAdapter createAdapter(List<FeedModel> adapterData) {
    return new FeedAdapter(adapterData);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = InPageListBinding.inflate(inflater, container, false);
    binding.getRoot().setBackgroundColor(getResources().getColor(R.color.color_E5));
    binding.recyclerView.setBackgroundColor(Color.WHITE);
    // Each view creation replaces the presenter with a new instance bound to this fragment.
    presenter = new FeedListPresenter(this);
    return binding.getRoot();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This registration is paired with the unregister in onDestroy. Removing either side leaves the
    // subscription unbalanced.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detach();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * No thread mode is given, so EventBus calls this on the thread that posted the event.
   */
  @Subscribe
  public void onPublishSuccessEvent(PublishSuccessEvent event) {
    LogUtils.debug("updateMyFeedToList() called with: event = [" + event + "]");
    // Only events whose pageFrom is not 2 are added to this feed.
    if (event.pageFrom == 2) {
      return;
    }

    // 更新到Feed流
    FeedModel eventModel = event.feedModel;
    if (eventModel != null) {
      // One item is inserted at index 0 and announced as a one-row range, so only that row is
      // animated. The scroll that follows brings the new item into view.
      listAdapter.getData().add(0, eventModel);
      listAdapter.notifyItemRangeInserted(0, 1);
      binding.recyclerView.smoothScrollToPosition(0);
    }
  }
}
