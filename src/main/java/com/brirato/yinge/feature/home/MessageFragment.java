/*
 * Shows a paged list of Message items through MessageAdapter and loads them through a lazily
 * created MessageListPresenter, which calls back through MessageListView. onCreateView inflates
 * the binding, wires the list and the refresh layout, and requests page 1. After the first call,
 * ensureLoaded requests page 1 again only while the presenter has reported unread messages through
 * showNewCount. A refresh result clears that count and posts a zero MessageCountUpdateEvent. When
 * app notifications are disabled, a banner in contentLayout is shown, and its icon opens the app
 * settings screen.
 */
package com.brirato.yinge.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.Message;
import com.brirato.yinge.event.MessageCountUpdateEvent;

import app.feed.ui.HistoryHeaderDecoration;
import app.home.feed.MessageAdapter;
import app.home.feed.MessageListPresenter;
import app.home.feed.MessageListView;
import app.permission.PermissionUtils;
import app.ui.binding.RecordListBinding;
import app.util.AppContextUtils;
import org.greenrobot.eventbus.EventBus;
import analytics.track.ClickTracker;

import java.util.List;

/**
 * 历史消息列表
 */
public class MessageFragment extends BaseHomeFragment<Message> implements MessageListView {

  /**
   * Set only in createAdapter, and showNewCount dereferences it, so createAdapter must run before
   * the presenter reports a count.
   */
  public MessageAdapter adapter;
  public RecordListBinding binding;
  public MessageListPresenter presenter;
  /**
   * Becomes true on the first ensureLoaded call even when no load was issued because the binding
   * was still null.
   */
  public boolean hasLoaded = false;
  public boolean refreshPending = false;
  /**
   * Holds the last value from showNewCount and is reset to 0 by a refresh == 1 result. While it is
   * non-zero, ensureLoaded reloads.
   */
  public int unreadCount;

  @Override
  public void ensureLoaded() {
    // Example: on the first visit hasLoaded is false, so page 1 loads. After showNewCount(3),
    // later visits reload until a refresh result sets unreadCount back to 0.
    if (!hasLoaded || 0 != unreadCount) {
      // Before onCreateView the binding is null, so this call only marks hasLoaded; onCreateView
      // issues its own page-1 load.
      if (binding != null) {
        loadPage(1);
      }
    }
    hasLoaded = true;
  }

  @Override
  public void loadInitialData() {
  }

  @Override
  public void scrollAndRefresh() {
    if (binding != null) {
      binding.recyclerView.scrollToPosition(0);
      binding.refreshLayout.autoRefresh();
    }
  }

  /**
   * Dereferences binding without a check, so it must run after inflation. The click listener is
   * attached only in the disabled-notifications branch.
   */
  public void checkLoginState() {
    // 已开启则隐藏提示，否则显示提示并可点击跳转设置
    if (androidx.core.app.NotificationManagerCompat.from(AppContextUtils.getAppContext()).areNotificationsEnabled()) {
      binding.contentLayout.setVisibility(View.GONE);
    } else {
      binding.contentLayout.setVisibility(View.VISIBLE);
      binding.rightIcon.setOnClickListener(this::onRetryClick);
    }
  }

  private void onRetryClick(View v) {
    ClickTracker.trackViewClick(v);
    showHint();
  }

  @Override
  public void loadPage(int page) {
    getPresenter().loadMessages(page);
  }

  @Override
  public MessageAdapter createAdapter(List<Message> adapterData) {
    adapter = new MessageAdapter(R.layout.message_item, adapterData);
    return adapter;
  }

  /**
   * Created on first use, so loadPage works whether it is reached from onCreateView or from
   * ensureLoaded. The same instance is kept until onDestroy detaches it.
   */
  public MessageListPresenter getPresenter() {
    if (presenter == null) {
      this.presenter = new MessageListPresenter(this);
    }
    return presenter;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter stays null if no page was ever requested.
    if (presenter != null) {
      presenter.detach();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = RecordListBinding.inflate(inflater, container, false);
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // 添加列表装饰
    if (binding.recyclerView.getItemDecorationCount() == 0) { // 只添加一次
      binding.recyclerView.addItemDecoration(new HistoryHeaderDecoration(getContext()));
    }

    // The banner state is evaluated only here, when the view is created; onResume does nothing
    // beyond super.
    checkLoginState();
    bindRefreshLayout(binding.refreshLayout, binding.recyclerView);

    // 刷新消息
    loadPage(1);
    return binding.getRoot();
  }

  @Override
  public void onRangeLoaded(int refresh, int page, List<Message> newData) {
    super.onRangeLoaded(refresh, page, newData);
    if (refresh == 1) {
      // 刷新无提醒
      EventBus.getDefault().post(new MessageCountUpdateEvent(0));
      // Resetting to 0 keeps ensureLoaded from reloading on the next visit.
      unreadCount = 0;
    }
  }

  @Override
  public void showNewCount(int count) {
    this.unreadCount = count;
    // Stores the count so ensureLoaded knows a reload is due, and hands it to the adapter.
    adapter.setTotal(count);
  }

  public void showHint() {
    // Settings are not opened while getActivity() yields null.
    if (getActivity() == null) {
      return;
    }
    PermissionUtils.openAppSettings(getActivity());
  }

}
