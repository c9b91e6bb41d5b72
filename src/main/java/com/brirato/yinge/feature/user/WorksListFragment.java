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
import e.d.a.r.a_2;

import java.util.List;

import k.b.a.EventBus;
import k.b.a.Subscribe;

/**
 * 用户个人作品
 */
public class WorksListFragment extends BaseListFragment<FeedModel> implements PageListener<FeedModel> {
    /**
     * uid is read from the arguments in k1, and isSelf is true only when it equals the logged-in
     * user's uid.
     */
    public long uid;
    public boolean isSelf;
    public UserArticlePresenter presenter;

    public CommEventInfo eventInfo;
    public InPageListBinding2 binding;

    /**
     * 编辑草稿箱入口
     */
    public DraftItemView draftEntryView;
    public boolean draftListSuspended;

    /**
     * The argument keys "uid" and "event_info" must match the keys read back in k1.
     */
    public static WorksListFragment newInstance(long uid, CommEventInfo commEventInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putSerializable("event_info", commEventInfo);
        WorksListFragment fragment = new WorksListFragment();
        fragment.s2(bundle);
        return fragment;
    }

    @Override
    public int getEmptyImage() {
        // Own works and someone else's works get different empty-state images.
        return isSelf ? 2131689613 : 2131689610;
    }

    @Override
    public void J1(View view, Bundle savedInstanceState) {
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

    /**
     * The extra step runs only when page 1 was loaded and the list is not empty.
     */
    @Override
    public void onLoadSuccess(int page, int totalPages, List<FeedModel> data) {
        super.onLoadSuccess(page, totalPages, data);
        if (page == 1 && this.dataList.size() > 0) {
            binding.recyclerList.u1(0);
        }
    }

    @Override
    public void loadData(int page) {
        // k1 already creates the presenter. This covers loadData being called while the presenter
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
        adapter.N0(true);
        return adapter;
    }

    public final void openDraftList() {
        Intent intent = new Intent(getContext(), DraftListActivity.class);
        D2(intent);
    }

    private void onDraftEntryClick(View view) {
        a_2.d(view);
        openDraftList();
    }

    /**
     * The draft entry is refreshed whenever F1 runs, and again after page 1 finishes loading.
     */
    @Override
    public void F1() {
        super.F1();
        refreshDraftEntry();
    }

    @Override
    public void onLoadComplete() {
        binding.refreshLayout.u(1000);
        if (currentPage == 1) {
            binding.recyclerList.m1(0);
            refreshDraftEntry();
        }
    }

    /**
     * Does nothing while suspended. The entry view is created on the first non-empty draft list
     * and reused after that. It shows the first draft and the total draft count.
     */
    public final void refreshDraftEntry() {
        if (draftListSuspended) {
            return;
        }
        List<DraftInfo> list = DraftInfo.getDraftList();
        // With no drafts, only an entry view that already exists is touched. Nothing is created.
        if (list.size() == 0) {
            if (draftEntryView != null) {
                adapter.J0(draftEntryView);
            }
        } else {
            if (draftEntryView == null) {
                adapter.H0();
                draftEntryView = new DraftItemView(getContext());
                draftEntryView.setOnClickListener(this::onDraftEntryClick);
            }
            // R is called only while m0() returns 0.
            if (adapter.m0() == 0) {
                adapter.R(draftEntryView);
                binding.recyclerList.m1(0);
            }
            draftEntryView.bindDraft(list.get(0), list.size());
        }
    }

    /**
     * Clearing the flag does not refresh by itself; the next refreshDraftEntry call does.
     */
    public void setDraftListSuspended(boolean suspended) {
        draftListSuspended = suspended;
    }

    @Override
    public void k1(Bundle savedInstanceState) {
        super.k1(savedInstanceState);
        uid = J().getLong("uid");
        eventInfo = (CommEventInfo) J().getSerializable("event_info");
        isSelf = uid == UserManager.getInstance().getUid();
        presenter = new UserArticlePresenter(this);
        presenter.setUserId(uid);
        // Registered here and unregistered in p1. Keep the two calls paired.
        EventBus.c().o(this);
    }

    @Override
    public View o1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InPageListBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Events without a feedModel are ignored.
     */
    @Subscribe
    public void onPublishSuccessEvent(PublishSuccessEvent event) {
        if (event.feedModel != null) {
            // With pageFrom 2, the item with the same id is replaced in place. If the list is
            // empty or no id matches, nothing changes and no scroll happens.
            if (event.pageFrom == 2) {
                List<FeedModel> datas = adapter.g0();
                if (datas == null || datas.size() == 0) {
                    return;
                }

                int position = -1;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId() == event.feedModel.getId()) {
                        position = i;
                        break;
                    }
                }
                if (position < 0) {
                    return;
                }

                adapter.g0().set(position, event.feedModel);
                // The adapter position is the data index plus m0(). For example, index 2 with m0()
                // of 1 gives position 3.
                adapter.n(position + adapter.m0());
            } else {
                // Any other pageFrom inserts the model at data index 0, with no duplicate check.
                adapter.g0().add(0, event.feedModel);
                adapter.r(adapter.m0() + 0, 1);
            }
            binding.recyclerList.u1(0);
        }
    }

    @Override
    public void p1() {
        super.p1();
        if (presenter != null) {
            presenter.detach();
        }
        EventBus.c().q(this);
    }
}
