/*
 * Screen listing the users who liked one article. start passes the article id as the aid extra,
 * and onCreate reads it back. onCreate then builds the list through BaseListActivity's setupList
 * and loads page 1. loadData forwards each page number together with the same aid to
 * LikeUsersPresenter. createAdapter ignores its users argument and always returns adapter2.
 */
package com.brirato.yinge.feature.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.view.YingeTitleBarView;

import app.ui.binding.RefreshListBinding;
import app.article.like.LikeUsersPresenter;
import app.feed.ui.DividerDecoration;
import app.feed.ui.FollowUserAdapter;
import app.base.BaseListActivity;
import app.util.DensityUtil;

import java.util.List;

public class LikedUserActivity extends BaseListActivity<UserInfo> {
    public RefreshListBinding binding;
    public LikeUsersPresenter presenter;
    public long aid;

    /**
     * Only the left title-bar button is handled; it closes the screen.
     */
    private void onTitleItemClick(YingeTitleBarView.ItemType itemType) {
        if (itemType == YingeTitleBarView.ItemType.LEFT_BUTTON) {
            finish();
        }
    }

    public static void start(Context context, long aid) {
        Intent starter = new Intent(context, LikedUserActivity.class);
        starter.putExtra("aid", aid);
        context.startActivity(starter);
    }

    @Override
    public void loadData(int page) {
        presenter.loadLikeUsers(page,aid);
    }

    public FollowUserAdapter adapter2;

    @Override
    public FollowUserAdapter createAdapter(List<UserInfo> users) {
        return adapter2;
    }

    @Override
    public String getPageId() {
        return "liked_user";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adapter2 is assigned before setupList, so createAdapter does not return null if it is
        // consulted there.
        adapter2=new FollowUserAdapter(R.layout.layout_user_item);
        binding = RefreshListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra yields aid 0, which is still passed to the presenter.
        aid = getIntent().getLongExtra("aid", 0);
        presenter = new LikeUsersPresenter(this);
        setupList(binding.refreshLayout,binding.recyclerView);
        // Divider is 0.5 dp high and indented 75 dp from the left edge.
        DividerDecoration decoration1 = new DividerDecoration(this);
        decoration1.setDividerHeight(DensityUtil.dpToPx(this, 0.5f));
        decoration1.setLeftOffset(DensityUtil.dpToPx(this,75));
        binding.recyclerView.addItemDecoration(decoration1);
        binding.titleBar.setTitleText("鹅友的赞");
        binding.titleBar.setTitleTextSize(16);
        binding.titleBar.setTitleGravity(Gravity.CENTER);
        binding.titleBar.setOnItemClickListener(this::onTitleItemClick);
        loadData(1);
    }
}
