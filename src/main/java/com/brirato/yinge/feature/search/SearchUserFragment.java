/*
 * Users search tab: a paged list of users matching the keyword, with follow and unfollow from each
 * row. One lazily created SearchPresenter serves both the user search and the follow requests.
 * Tapping a row opens the user's profile. Tapping the follow button either follows right away or
 * asks for confirmation before unfollowing. The presenter reports the result through
 * onFollowChanged, which updates the row's model and its button icon in place.
 */
package com.brirato.yinge.feature.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.feature.user.UserActivity;
import com.velvania.comm.base.BaseListFragment;

import app.fans.FansAdapter;
import app.fans.FansView;
import app.notify.NotifyGuide;
import app.search.SearchPresenter;
import app.search.SearchView;
import app.base.ConfirmDialog;
import app.databinding.RefreshListBinding;
import app.util.ThrottleUtils;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public class SearchUserFragment extends BaseListFragment<FansListInfo>
        implements FansView<FansListInfo>, OnItemChildClickListener, SearchView {

    public RefreshListBinding binding;
    public SearchPresenter loader;
    public String keyword;

    public static SearchUserFragment newInstance(String content) {
        Bundle args = new Bundle();
        // The query is stored under "str" and read back in onViewCreated.
        args.putString("str", content);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689611;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The keyword must be read before loadData(1), which sends it with the first request.
        keyword = bundle.getString("str");
        initListView(binding.rootView, binding.recyclerView);
        setLoadingText("大鹅奋力孵化中...");
        loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.detach();
        }
    }

    @Override
    public CharSequence getEmptyText() {
        return "鹅没找到呢，换个关键词试试？";
    }

    @Override
    public void loadData(int pageIndex) {
        // Page requests go through the shared presenter, which also handles follow requests.
        getLoader().searchUsers(pageIndex, keyword);
    }

    @Override
    public void showFeedList(int position, int pageSize, List<FeedModel> data) {
    }

    @Override
    public void showUserList(int position, int pageSize, List<FansListInfo> data) {
        // Hides the loading view before passing the page to the base list.
        hideLoading();
        onLoadSuccess(position, pageSize, data);
    }
    @Override
    public BaseQuickAdapter createAdapter(List<FansListInfo> data) {
        BaseQuickAdapter<FansListInfo, BaseViewHolder> adapter = new FansAdapter(data);
        // Child view clicks in a row, such as the follow button, are reported to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClicked(int position, FansListInfo item) {
        // A tap on the row itself opens that user's profile by uid.
        UserActivity.start(getContext(), item.getUid());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Rapid repeat taps are dropped so one follow request is not sent twice.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        FansListInfo item = (FansListInfo) adapter.getItemOrNull(position);
        // getItemOrNull gives null for a position no longer in the list.
        if (item == null) {
            return;
        }
        // Status 0 sends a follow request with action 1 straight away. Any other status, such as 1
        // or 2, first asks for confirmation and then sends action 0.
        if (item.getFollowStatus() == 0) {
            getLoader().followUser(item.getUid(), 1, position);
        } else {
            showUnfollowDialog(item.getUid(), position);
        }
    }

    public final void showUnfollowDialog(final long uid, final int position) {
        // uid and position are captured now and used if the user confirms.
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), null, "真的要残忍的不再关注了嘛?");
        confirmDialog.show();
        confirmDialog.setPositiveListener((dialog, which) -> {
            Tracker.onClick(dialog, which);
            // Action 0 asks to unfollow; the result arrives later in onFollowChanged for the same
            // position.
            getLoader().followUser(uid, 0, position);
            confirmDialog.dismiss();
        });
    }

    @Override
    public void onFollowChanged(int position, int status) {
        // The model is updated first, so the new status holds even when no view is currently bound
        // for that row.
        data.get(position).setFollowStatus(status);
        ImageView followView = (ImageView) listAdapter.getViewByPosition(position, R.id.foucsed_OnClickListener);
        // getViewByPosition gives null when the row's view is not currently bound, for example
        // when scrolled off screen; only the icon update is skipped.
        if (followView == null) {
            return;
        }
        // Statuses 0, 1 and 2 each set their own icon, and 1 also shows the notification guide.
        // Any other value leaves the icon as it was.
        switch (status) {
            case 0:
                followView.setImageResource(2131689502);
                break;
            case 1:
                followView.setImageResource(2131689506);
                NotifyGuide.showGuide(getActivity(), 1);
                break;
            case 2:
                followView.setImageResource(2131689508);
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use and shared by searching and following; onDestroy detaches it only if it
     * exists.
     */
    public final SearchPresenter getLoader() {
        if (loader == null) {
            loader = new SearchPresenter(this);
        }
        return loader;
    }

}
