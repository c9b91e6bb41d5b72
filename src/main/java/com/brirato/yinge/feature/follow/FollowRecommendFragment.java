/*
 * Shows a paged list of recommended goods and topics that can be followed, each row holding a
 * follow button and four article image views. onCreateView makes the binding, and onViewCreated
 * wires the list and asks the FollowPresenter for page 1 of recommendations. Row taps open goods
 * or topics by item type. Child clicks either change following through the presenter or open an
 * article. Follow results come back through updateFollowStatus, which updates the model and the
 * row's icon using this page's own icon pair.
 */
package com.brirato.yinge.feature.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.RecommendListInfo;
import com.velvania.comm.base.BaseListFragment;

import app.follow.FollowPresenter;
import app.follow.FollowView;
import app.follow.RecommendAdapter;
import app.base.ConfirmDialog;
import app.databinding.RefreshListBinding;
import app.util.LogUtils;
import app.util.ThrottleUtils;
import analytics.track.ClickTracker;

import java.util.List;

public class FollowRecommendFragment extends BaseListFragment<RecommendListInfo> implements FollowView<RecommendListInfo>, OnItemChildClickListener {

    public FollowPresenter presenter;
    public RefreshListBinding binding;

    public static FollowRecommendFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FollowRecommendFragment fragment = new FollowRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689608;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding comes from onCreateView, which the framework runs before this.
        setupListViews(binding.rootView, binding.recyclerView);
        loadData(1);
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter(@NonNull List<RecommendListInfo> data) {
        BaseQuickAdapter<RecommendListInfo, BaseViewHolder> adapter = new RecommendAdapter(data);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void loadData(int page) {
        // Unlike the followed lists, this request carries only the page number.
        getPresenter().loadRecommendList(page);
    }

    /**
     * Lazy, so onDestroy only detaches a presenter that was created.
     */
    public final FollowPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FollowPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onItemClick(int position, @NonNull RecommendListInfo data) {
        // Type 0 opens the goods screen with goods_id and type 1 the topic screen with topic_id.
        // Any other type is ignored.
        int type = data.getItemType();
        long id = data.getItemId();
        if (type == 0) {
            ARouter.getInstance().build("/app/goods").withLong("goods_id", id).navigation();
        } else if (type == 1) {
            ARouter.getInstance().build("/app/topic").withLong("topic_id", id).navigation();
        }
    }

    /**
     * Confirming sends status 0 for this item's type and id, with the row position so
     * updateFollowStatus can find the row.
     */
    public final void showUnfollowDialog(@NonNull RecommendListInfo info, int position) {
        ConfirmDialog dialog =
            new ConfirmDialog(getActivity(), null, "真的要残忍的不再关注了嘛?");
        dialog.show();
        dialog.setPositiveListener((dialogInterface, i) -> {
            ClickTracker.trackDialogClick(dialogInterface, i);
            getPresenter().followItem(info.getItemType(), 0, position, info.getItemId());
            dialog.dismiss();
        });
    }

    @Override
    public void updateFollowStatus(int position, int followStatus) {
        LogUtils.debug("onFollowStatus() called with: position = [" + position + "], followType = [" + followStatus + "]");
        // The model is updated first, so a rebind shows the new state even if the row is off
        // screen. position must still index dataList.
        dataList.get(position).setFollowStatus(followStatus);
        ImageView itemView = (ImageView) listAdapter.getViewByPosition(position, R.id.foucsed_OnClickListener);
        // Null when the row's view is not bound, in which case only the model has changed.
        if (itemView == null) {
            return;
        }
        // This page uses its own pair of icons for statuses 1 and 0. Other statuses leave the icon
        // unchanged.
        switch (followStatus) {
            case 1:
                itemView.setImageResource(2131689520);
                break;
            case 0:
                itemView.setImageResource(2131689519);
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
        // Rapid repeat taps are dropped before anything else runs.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        // Returns null for a position outside the data.
        RecommendListInfo info = (RecommendListInfo) adapter.getItemOrNull(position);
        if (info == null) {
            return;
        }
        // One listener serves the follow button and the four article images, so the clicked view's
        // id picks the action.
        if (view.getId() == R.id.foucsed_OnClickListener) {
            // Status 0 follows immediately with status 1. Anything else goes through the unfollow
            // dialog.
            if (info.getFollowStatus() == 0) {
                getPresenter().followItem(info.getItemType(), 1, position, info.getItemId());
            } else {
                showUnfollowDialog(info, position);
            }
        } else if (view.getId() == R.id.recommend_icon_1 || view.getId() == R.id.recommend_icon_2
                || view.getId() == R.id.recommend_icon_3 || view.getId() == R.id.recommend_icon_4) {
            // Article images carry the article id as their tag
            long aid = (long) view.getTag();
            // The cast needs each image's tag to be a boxed long. Only ids above 0 open the
            // article, so a tag of 0 or a negative value does nothing.
            if (aid > 0) {
                ARouter.getInstance().build("/app/article")
                        .withLong("aid", aid)
                        .navigation(getContext());
            }
        }
    }

}
