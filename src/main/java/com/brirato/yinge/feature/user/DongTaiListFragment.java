/*
 * Shows one user's posts as a refreshable, paged list and opens a post's article when it is
 * tapped. newInstance stores the user id and event info in the arguments. onCreateView inflates
 * the binding, and onViewCreated reads the arguments back, decides whether the list belongs to the
 * signed-in user and hands the views to the base list setup. Each onResume reloads page 1 through
 * a lazily created presenter, and later pages pass the id of the last loaded item. onLoadFinished
 * ends the refresh and, for page 1, scrolls back to the top.
 */
package com.brirato.yinge.feature.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.DongTaiListInfo;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.bean.CommEventInfo;

import app.databinding.RefreshListBinding;
import app.listener.PageListener;
import app.util.LogUtils;
import app.util.UserManager;
import app.member.profile.DynamicListAdapter;
import app.member.profile.DynamicListPresenter;

import java.util.List;

/**
 * 动态列表
 */
public class DongTaiListFragment extends BaseListFragment<DongTaiListInfo>
        implements PageListener<DongTaiListInfo> {
    /**
     * Read from the arguments in onViewCreated; a missing value reads as 0.
     */
    public long uid;
    /**
     * True when uid matches the signed-in user; it selects the empty-state text and image.
     */
    public boolean isSelf;
    public RefreshListBinding binding;
    public CommEventInfo eventInfo;

    /**
     * Arguments survive fragment re-creation, unlike constructor fields, so the values are stored
     * in the bundle and read back in onViewCreated.
     */
    public static DongTaiListFragment newInstance(long uid, CommEventInfo eventInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putSerializable("event_info", eventInfo);

        DongTaiListFragment fragment = new DongTaiListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested on every resume, so returning to the screen reloads the list from
        // the start. onViewCreated has already run by now, so uid is set.
        requestListData(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uid = getArguments().getLong("uid");
        eventInfo = (CommEventInfo) getArguments().getSerializable("event_info");
        isSelf = uid == UserManager.getInstance().getUid();
        // binding was assigned in onCreateView, which runs before this method.
        initListView(binding.rootView, binding.recyclerView);
    }

    @Override
    public BaseQuickAdapter createAdapter(List<DongTaiListInfo> list) {
        return new DynamicListAdapter(list);
    }

    @Override
    public CharSequence getEmptyText() {
        return isSelf ? "看到喜欢的内容就留下你的掌印吧" : "这里连根鹅毛都没留下";
    }

    @Override
    public int getEmptyImage() {
        return isSelf ? R.mipmap.list_hand_msg : R.mipmap.list_empty_msg;
    }

    @Override
    public void requestListData(int page) {
        boolean loadmore = false;
        long lastId = 0;
        // Any page other than 1 is a load-more that carries the id of the last item shown; for
        // example, a list ending in id 812 sends lastId 812.
        if (page != 1) {
            loadmore = true;
            LogUtils.debug("requestListData() called with: size = [" + dataList.size() + "]");
            // With an empty list, lastId stays 0.
            if (dataList.size() > 0) {
                lastId = dataList.get(dataList.size() - 1).getId();
            }
        }
        getPresenter().loadList(uid, page, loadmore, lastId);
    }

    public DynamicListPresenter presenter;

    /**
     * The presenter is created on the first request, so onDestroy detaches it only if a request was ever
     * made.
     */
    public final DynamicListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onLoadFinished() {
        // Ends the pull-to-refresh state once the presenter reports that the load is done.
        binding.rootView.finishRefresh(1000);
        // Only a first-page load jumps back to the top; a load-more keeps the current scroll
        // position.
        if (currentPage == 1) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Navigates by route path with the article id and this list's event info, so the article page
     * gets the same event context.
     */
    public final void openArticle(long aid) {
        ARouter.getInstance()
                .build("/app/article")
                .withLong("aid", aid)
                .withSerializable("event_info", eventInfo)
                .navigation(getContext());
    }

    @Override
    public void onItemClick(int position, DongTaiListInfo data) {
        openArticle(data.getAid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
