/*
 * Shows one page of a user's fans or following list, chosen by list type, on a base list fragment
 * that sends paging to loadData and row taps to onItemClick. newInstance stores the user id and
 * list type in arguments. onViewCreated reads them back, wires the list views from the binding
 * made in onCreateView, and asks the presenter for page 1. The follow button in each row either
 * follows at once or, for any non-zero status, asks for confirmation before unfollowing. The
 * presenter reports the result through onFollowChanged, which updates both the data and the
 * visible icon.
 */
package com.brirato.yinge.feature.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.feature.user.UserActivity;
import com.velvania.comm.base.BaseListFragment;

import app.fans.FansAdapter;
import app.fans.FansPresenter;
import app.fans.FansView;
import app.notify.NotifyGuide;
import app.base.ConfirmDialog;
import app.databinding.RefreshListBinding;
import app.util.ThrottleUtils;
import app.util.UserManager;
import analytics.track.ClickTracker;

import java.util.List;

public class FansListFragment extends BaseListFragment<FansListInfo> implements FansView<FansListInfo>,
    OnItemChildClickListener {

    /**
     * True when the listed user is the logged-in user, as computed in onViewCreated.
     */
    public boolean isSelf;
    public FansPresenter presenter;
    public long userId;

    public RefreshListBinding binding;

    /**
     * Values go into arguments rather than fields, so they come back when the framework recreates
     * the fragment.
     */
    public static FansListFragment newInstance(long uid,int type) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("type", type);
        FansListFragment fragment = new FansListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689607;
    }

    public int listType;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by newInstance, because getArguments() is null without them.
        userId = getArguments().getLong("uid");
        listType = getArguments().getInt("type");
        isSelf = userId == UserManager.getInstance().getUid();
        // binding was assigned in onCreateView, which the framework runs before onViewCreated.
        setupListViews(binding.rootView, binding.recyclerView);
        // Pages are numbered from 1.
        loadData(1);
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter(@NonNull List<FansListInfo> data) {
        // Registering this fragment lets the follow button in each row reach onItemChildClick.
        BaseQuickAdapter<FansListInfo, BaseViewHolder> adapter = new FansAdapter(data);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void loadData(int page) {
        // The user id and list type go with every page request, so one presenter call serves both
        // tabs.
        getPresenter().loadUserList(page, userId, listType);
    }

    /**
     * Created lazily, so onDestroy only detaches a presenter that was actually made.
     */
    public final FansPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FansPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onItemClick(int position, @NonNull FansListInfo data) {
        // Tapping a row opens that person's profile by uid.
        UserActivity.start(getContext(), data.getUid());
    }

    /**
     * The positive button sends follow status 0 for uid. position travels along so the callback
     * can update the same row.
     */
    public final void showUnfollowDialog(long uid, int position) {
        ConfirmDialog dialog =
            new ConfirmDialog(getActivity(), null, "真的要残忍的不再关注了嘛?");
        dialog.show();
        dialog.setPositiveListener((dialogInterface, i) -> {
            ClickTracker.trackDialogClick(dialogInterface, i);
            getPresenter().followUser(uid, 0, position);
            dialog.dismiss();
        });
    }

    @Override
    public void onFollowChanged(int position, int followStatus) {
        // The model is updated first so the row shows the right state when rebound later, even if
        // it is off screen now. position must still index dataList.
        dataList.get(position).setFollowStatus(followStatus);
        ImageView itemView = (ImageView) listAdapter.getViewByPosition(position, R.id.foucsed_OnClickListener);
        // getViewByPosition returns null when the row's view is not currently bound, for example
        // when scrolled off. The model change alone then suffices.
        if (itemView == null) {
            return;
        }
        // Statuses 1, 0 and 2 each get their own icon, and only 1 also shows the notification
        // guide. Any other value leaves the icon unchanged.
        switch (followStatus) {
            case 1:
                itemView.setImageResource(2131689506);
                NotifyGuide.showGuide(getActivity(), 1);
                break;
            case 0:
                itemView.setImageResource(2131689502);
                break;
            case 2:
                itemView.setImageResource(2131689508);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
        int position) {
        // Rapid repeat taps are dropped before any request is sent.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        // getItemOrNull returns null for a position outside the data, so a stale position is
        // ignored.
        FansListInfo info = (FansListInfo) adapter.getItemOrNull(position);
        if (info == null) {
            return;
        }
        // Status 0 follows immediately with target status 1. Every other status, including 2, goes
        // through the unfollow dialog.
        if (info.getFollowStatus() == 0) {
            getPresenter().followUser(info.getUid(), 1, position);
        } else {
            showUnfollowDialog(info.getUid(), position);
        }
    }

}
