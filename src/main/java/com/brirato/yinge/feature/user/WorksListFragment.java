/*
 * Shows one user's published feed items as a refreshable, paged list, with an optional header that
 * leads to the local drafts. onCreate reads the arguments, works out isSelf, builds the presenter
 * and registers with EventBus. onCreateView inflates the binding, and onViewCreated wires the list
 * and requests page 1. The presenter takes this fragment as its PageListener. Page-1 loads and
 * every onResume re-run refreshDraftEntry, which adds, updates or removes the draft header.
 * PublishSuccessEvent posts either replace an item in place or insert a new one at the top.
 */
package com.brirato.yinge.feature.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.event.PublishSuccessEvent;
import com.brirato.yinge.feature.publish.DraftListActivity;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.bean.CommEventInfo;

import app.listener.PageListener;
import app.util.UserManager;
import app.feed.ui.FeedAdapter;
import app.ui.binding.InPageListBinding2;
import app.publish.DraftItemView;
import app.member.profile.UserArticlePresenter;
import com.bytedance.applog.tracker.Tracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户个人作品
 */
public class WorksListFragment extends BaseListFragment<FeedModel> implements PageListener<FeedModel> {
    /**
     * uid is read from the arguments in onCreate, and isSelf is true only when it equals the logged-in
     * user's uid.
     */
    public long uid;
    /**
     * Picks between the two empty-state images and texts, one for the user's own list and one for
     * someone else's.
     */
    public boolean isSelf;
    /**
     * Built with this fragment as its PageListener and detached in onDestroy.
     */
    public UserArticlePresenter presenter;

    public CommEventInfo eventInfo;
    public InPageListBinding2 binding;

    /**
     * 编辑草稿箱入口
     */
    public DraftItemView draftEntryView;
    /**
     * While true, refreshDraftEntry returns at once and leaves any existing header exactly as it
     * is.
     */
    public boolean draftListSuspended;

    /**
     * The argument keys "uid" and "event_info" must match the keys read back in onCreate.
     */
    public static WorksListFragment newInstance(long uid, CommEventInfo commEventInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putSerializable("event_info", commEventInfo);
        WorksListFragment fragment = new WorksListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getEmptyImage() {
        // Only isSelf selects the resource, so the empty image depends on whose list this is, not
        // on the data.
        return isSelf ? 2131689613 : 2131689610;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding from onCreateView is already set here, and the list is wired before
        // loadData(1) asks for the first page.
        setupRefreshList(binding.refreshLayout, binding.recyclerList);
        loadData(1);
    }

    @Override
    public CharSequence getEmptyText() {
        if (isSelf) {
            return "踏入硬鹅第一步，晒晒你的装备库";
        }
        return "这里连根鹅毛都没留下";
    }

    @Override
    public void onLoadSuccess(int page, int totalPages, List<FeedModel> data) {
        super.onLoadSuccess(page, totalPages, data);
        // Only a fresh first page with items scrolls back to the top; later pages keep the user's
        // scroll position.
        if (page == 1 && this.dataList.size() > 0) {
            binding.recyclerList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadData(int page) {
        // onCreate already creates the presenter. This covers loadData being called while the presenter
        // is still null.
        if (presenter == null) {
            presenter = new UserArticlePresenter(this);
            presenter.setUserId(uid);
        }
        presenter.loadArticles(page);
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> initializeList) {
        FeedAdapter adapter = new FeedAdapter(initializeList);
        adapter.setAutoPlayEnabled(false);
        adapter.setFullscreenMode(true);
        adapter.setHeaderWithEmptyEnable(true);
        return adapter;
    }

    public final void openDraftList() {
        Intent intent = new Intent(getContext(), DraftListActivity.class);
        startActivity(intent);
    }

    private void onDraftEntryClick(View view) {
        Tracker.onClick(view);
        openDraftList();
    }

    /**
     * The draft entry is refreshed whenever onResume runs, and again after page 1 finishes loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDraftEntry();
    }

    @Override
    public void onLoadComplete() {
        binding.refreshLayout.finishRefresh(1000);
        // Only page 1 re-runs refreshDraftEntry, so loading further pages never touches the draft
        // header.
        if (currentPage == 1) {
            binding.recyclerList.scrollToPosition(0);
            refreshDraftEntry();
        }
    }

    public final void refreshDraftEntry() {
        if (draftListSuspended) {
            return;
        }
        // The header is rebuilt from the current drafts on every call, so it follows drafts
        // created or deleted elsewhere.
        List<DraftInfo> list = DraftInfo.getDraftList();
        if (list.size() == 0) {
            if (draftEntryView != null) {
                // The view is detached from the adapter but the field is kept, so it is reused if
                // drafts appear again.
                adapter.removeHeaderView(draftEntryView);
            }
        } else {
            if (draftEntryView == null) {
                // Before the draft view is first created, any other headers are cleared, so the
                // header count below reflects only the draft entry.
                adapter.removeAllHeaderView();
                draftEntryView = new DraftItemView(getContext());
                draftEntryView.setOnClickListener(this::onDraftEntryClick);
            }
            // addHeaderView is called only while getHeaderLayoutCount() returns 0.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(draftEntryView);
                binding.recyclerList.scrollToPosition(0);
            }
            // The header shows the first draft plus the total. With three drafts it gets
            // list.get(0) and 3.
            draftEntryView.bindDraft(list.get(0), list.size());
        }
    }

    public void setDraftListSuspended(boolean suspended) {
        draftListSuspended = suspended;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments().getLong("uid");
        eventInfo = (CommEventInfo) getArguments().getSerializable("event_info");
        // Comparing against the logged-in uid is what decides isSelf for the empty-state image and
        // text.
        isSelf = uid == UserManager.getInstance().getUid();
        presenter = new UserArticlePresenter(this);
        presenter.setUserId(uid);
        // Registered here and unregistered in onDestroy. Keep the two calls paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InPageListBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Subscribe
    public void onPublishSuccessEvent(PublishSuccessEvent event) {
        if (event.feedModel != null) {
            // With pageFrom 2, the event's item replaces the one with the same id. Any other value
            // inserts it as a new item at the top.
            if (event.pageFrom == 2) {
                List<FeedModel> datas = adapter.getData();
                if (datas == null || datas.size() == 0) {
                    return;
                }

                int position = -1;
                // A linear search for the first item whose id matches the published one.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId() == event.feedModel.getId()) {
                        position = i;
                        break;
                    }
                }
                // An id that isn't in the loaded data is dropped without any refresh or scroll.
                if (position < 0) {
                    return;
                }

                adapter.getData().set(position, event.feedModel);
                // The adapter position is the data index plus getHeaderLayoutCount(). For example, index 2 with getHeaderLayoutCount()
                // of 1 gives position 3.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            } else {
                // The new item becomes data index 0. Its adapter position is offset by the header
                // count, so with the draft header present it lands at position 1, below the
                // header.
                adapter.getData().add(0, event.feedModel);
                adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + 0, 1);
            }
            // Both branches end by scrolling to the top, where a new item was inserted.
            binding.recyclerList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed fragment.
        if (presenter != null) {
            presenter.detach();
        }
        EventBus.getDefault().unregister(this);
    }
}
