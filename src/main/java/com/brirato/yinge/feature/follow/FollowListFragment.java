/*
 * Shows a paged list of followed items of one kind, chosen by the list type argument, and lets the
 * user open or unfollow each item. onCreateView makes the binding, and onViewCreated reads the
 * type and asks the presenter for page 1; every page request carries that type. Row taps route by
 * item type to a goods or topic screen through ARouter. The follow button follows directly when
 * status is 0 and otherwise confirms an unfollow. The presenter answers through
 * updateFollowStatus, which updates both the data and the visible icon.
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
import com.brirato.yinge.bean.FollowedItem;
import com.velvania.comm.base.BaseListFragment;

import app.follow.FollowPresenter;
import app.follow.FollowView;
import app.follow.FollowedAdapter;
import app.base.ConfirmDialog;
import app.databinding.RefreshListBinding;
import app.util.LogUtils;
import app.util.ThrottleUtils;
import analytics.track.ClickTracker;

import java.util.List;

public class FollowListFragment extends BaseListFragment<FollowedItem> implements FollowView<FollowedItem>,
    OnItemChildClickListener {

    public FollowPresenter presenter;
    public RefreshListBinding binding;

    public static FollowListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689608;
    }

    /**
     * Read from arguments in onViewCreated and used by getEmptyHint and loadData. FollowActivity
     * builds one page with 1 and one with 0.
     */
    public int listType;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before loadData, which sends listType with the request.
        listType = getArguments().getInt("type");
        setupListViews(binding.rootView, binding.recyclerView);
        // binding comes from onCreateView, which runs before this. Pages are numbered from 1.
        loadData(1);
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter(@NonNull List<FollowedItem> data) {
        BaseQuickAdapter<FollowedItem, BaseViewHolder> adapter = new FollowedAdapter(data);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Nullable
    @Override
    public CharSequence getEmptyHint() {
        // listType 1 gets the topic hint, and any other value, 0 included, gets the goods hint.
        if (listType == 1) {
            return "快去推荐看看你感兴趣的话题吧";
        } else {
            return "快去推荐看看你感兴趣的商品吧";
        }
    }

    @Override
    public void loadData(int page) {
        getPresenter().loadFollowItems(page, listType);
    }

    /**
     * Lazy, so onDestroy only detaches a presenter that exists.
     */
    public final FollowPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FollowPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onItemClick(int position, @NonNull FollowedItem data) {
        // Item type 0 opens the goods screen and type 1 the topic screen, each with the item id.
        // Other types do nothing.
        int type = data.getItemType();
        long id = data.getItemId();
        if (type == 0) {
            ARouter.getInstance().build("/app/goods").withLong("goods_id", id).navigation();
        } else if (type == 1) {
            ARouter.getInstance().build("/app/topic").withLong("topic_id", id).navigation();
        }
    }

    /**
     * The unfollow request sends the item's own type and id with status 0, plus the row position
     * for the callback.
     */
    public final void showUnfollowDialog(@NonNull FollowedItem item, int position) {
        ConfirmDialog dialog =
            new ConfirmDialog(getActivity(), null, "真的要残忍的不再关注了嘛?");
        dialog.show();
        dialog.setPositiveListener((dialogInterface, i) -> {
            ClickTracker.trackDialogClick(dialogInterface, i);
            getPresenter().followItem(item.getItemType(), 0, position, item.getItemId());
            dialog.dismiss();
        });
    }

    @Override
    public void updateFollowStatus(int position, int followStatus) {
        LogUtils.debug("onFollowStatus() called with: position = [" + position + "], followType = [" + followStatus + "]");
        // Updating the model first keeps a later rebind correct when the row is off screen.
        // position must still index dataList.
        dataList.get(position).setFollowStatus(followStatus);
        ImageView itemView = (ImageView) listAdapter.getViewByPosition(position, R.id.foucsed_OnClickListener);
        // A null view means the row is not currently bound, so only the model changes.
        if (itemView == null) {
            return;
        }
        // Only statuses 1 and 0 have icons here, and any other value leaves the current icon.
        switch (followStatus) {
            case 1:
                itemView.setImageResource(2131689506);
                break;
            case 0:
                itemView.setImageResource(2131689502);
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
        // Rapid repeat taps are dropped before any request.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        // Returns null for a position outside the data, which is then ignored.
        FollowedItem item = (FollowedItem) adapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        // Status 0 follows at once with status 1. Any other status asks for confirmation before
        // unfollowing.
        if (item.getFollowStatus() == 0) {
            getPresenter().followItem(item.getItemType(), 1, position, item.getItemId());
        } else {
            showUnfollowDialog(item, position);
        }
    }

}
