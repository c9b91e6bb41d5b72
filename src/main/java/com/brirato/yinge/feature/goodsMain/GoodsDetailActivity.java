/*
 * Shows one goods item with its gallery, title, price, labels and shops, and below them a paged
 * list of related feed articles. The page is started with a "goods_id" extra or through the
 * /app/goods route. onCreate asks GoodsDetailPresenter for the goods info and for page 1 of
 * articles, and the presenter reports back through showGoodsInfo and updateFollowState. The title
 * bar's right button follows or unfollows, asking for confirmation before unfollowing. Scrolling
 * fades the title bar from transparent to white, hides the publish button while scrolling and
 * shows it again when scrolling stops.
 */
package com.brirato.yinge.feature.goodsMain;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.brirato.yinge.view.FloatingPublishButton;
import com.brirato.yinge.view.YingeTitleBarView;
import com.velvania.comm.base.CommWebActivity;
import com.velvania.comm.view.ListNestedScrollView;

import androidx.databinding.DataBindingUtil;

import app.base.BaseListActivity;
import app.base.ConfirmDialog;
import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.PriceFormatter;
import app.feed.ui.FeedAdapter;
import app.ui.binding.ShopFragmentBinding;
import app.goods.detail.GoodsDetailPresenter;
import app.goods.detail.GoodsDetailView;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

@Route(path = "/app/goods")
public class GoodsDetailActivity extends BaseListActivity<FeedModel> implements GoodsDetailView {


    public static void launch(Context context, long goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }


    public GoodsDetailPresenter presenter;
    public ShopFragmentBinding binding;
    public long goodsId;
    public int followState;
    public FeedAdapter feedAdapter;
    public ArgbEvaluator argbEvaluator;

    @Override
    public String getPageId() {
        return "spu_detail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GoodsDetailPresenter(this);
        binding = (ShopFragmentBinding) DataBindingUtil.setContentView(this, 2131558456);
        // Falls back to 0 when the extra is missing, and both loads below still run with that id.
        goodsId = getIntent().getLongExtra("goods_id", 0);
        initListeners();
        presenter.loadGoodsInfo(goodsId);
        setPageName("loading/empty_loading.json");
        loadData(1);
    }

    private void onPublishClick(GoodsInfo goodsInfo, View v) {
        Tracker.onClick(v);
        PublishActivity.startFromGoods(this, goodsInfo, eventInfo);
    }

    private void onParameterClick(GoodsInfo goodsInfo, View v) {
        Tracker.onClick(v);
        CommWebActivity.start(getApplicationContext(), goodsInfo.getParameterUrl());
    }


    /**
     * Sends 0 for unfollow. followState only changes when the presenter later calls
     * updateFollowState.
     */
    private void onUnfollowConfirm(DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        presenter.followGoods(goodsId, 0);
        dialog.dismiss();
    }

    @Override
    public int getEmptyImageRes() {
        return 0;
    }

    private void onTitleBarItemClick(YingeTitleBarView.ItemType itemType) {
        switch (itemType) {
            case RIGHT_BUTTON:
                // followState holds the last value passed to updateFollowState. The value 1 asks
                // for confirmation before unfollowing, and any other value sends a follow request
                // with 1.
                if (followState == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(this, null, "真的要残忍的不再关注了嘛？");
                    dialog.setPositiveListener(this::onUnfollowConfirm);
                    dialog.show();
                } else {
                    presenter.followGoods(goodsId, 1);
                }
                break;
            case LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }

    // Fades the title bar from transparent to white while the gallery scrolls away
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LogUtils.error("scrollY = " + scrollY + " " + oldScrollY + "; height = " + binding.titleBar.getHeight());

        // The threshold is measured once, from the gallery's bottom edge, on the first scroll
        // event.
        if (scrollThreshold == 0) {
            scrollThreshold = binding.galleryView.getBottom();
        }
        // The fraction goes from 1 at the top to 0 once the threshold is passed, because min
        // clamps the offset. For example, threshold 600 and oldScrollY 150 give (600 - 150) / 600
        // = 0.75.
        float fraction = (float) (scrollThreshold - Math.min(scrollThreshold, oldScrollY)) / scrollThreshold;
        // Within the first 60 px the bar is forced fully transparent and the right button fully
        // opaque.
        if (oldScrollY < 60) {
            fraction = 1;
        }
        binding.titleBar.getRightButton().setAlpha(fraction);
        // Interpolates between 0, which is transparent, and -1, which is opaque white. With
        // fraction 0.75 the evaluator receives 0.25, a mostly transparent white.
        int color = (int) argbEvaluator.evaluate(1 - fraction, 0, -1);
        binding.titleBar.setBackgroundColor(color);
    }

    /**
     * Gallery bottom in pixels. 0 means it has not been measured yet.
     */
    public int scrollThreshold;

    public final void initListeners() {
        setupList(binding.refreshLayout, binding.listView);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        argbEvaluator = new ArgbEvaluator();

        binding.galleryView.setAutoScroll(true);
        binding.titleBar.setBackgroundMode(YingeTitleBarView.BackgroundMode.TRANSPARENT);
        binding.titleBar.setOnItemClickListener(this::onTitleBarItemClick);
        binding.scrollView.setOnScrollChangeListener(this::onScrollChanged);

        binding.scrollView.setScrollStateChangeListener(new ListNestedScrollView.ScrollStateChangeListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                // State 0 gets the same handling as SCROLL_STATE_IDLE in the list listener below.
                if (newState == 0) {
                    binding.publishButton.show();
                    // Posted, so the check runs after the current message. It clears the
                    // background only when the scroll offset is under 20 px, which covers fades
                    // that stopped short of fully transparent near the top.
                    binding.scrollView.post(this::restoreTitleBackground);
                } else {
                    binding.publishButton.hide();
                }
            }

            private void restoreTitleBackground() {
                if (binding.scrollView.getScrollY() < 20) {
                    binding.titleBar.setBackgroundColor(0);
                }
            }
        });

        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FloatingPublishButton publishButton = binding.publishButton;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    publishButton.show();
                    binding.scrollView.post(this::restoreTitleBackground);
                } else {
                    publishButton.hide();
                }
            }

            private void restoreTitleBackground() {
                if (binding.scrollView.getScrollY() < 20) {
                    binding.titleBar.setBackgroundColor(0);
                }
            }
        });
    }

    @Override
    public void updateFollowState(int isFollow) {
        followState = isFollow;
        // Picks one of two icon resources depending on whether the state is 1.
        binding.titleBar.setRightImageRes(isFollow == 1 ? 2131689520 : 2131689519);
    }

    @Override
    public void showGoodsInfo(GoodsInfo goodsInfo) {
        bindGoods(goodsInfo);
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> dataList) {
        feedAdapter = new FeedAdapter(dataList);
        return feedAdapter;
    }

    @Override
    public void loadData(int pageNum) {
        // Articles are fetched for the current goodsId, one page per call.
        presenter.loadArticles(goodsId, pageNum);
    }

    public final void addLabels(List<String> labels) {
        // A null or empty list hides the tag area. Any other list adds one view per label to it
        // without removing earlier views.
        if (EmptyUtils.isCollectionEmpty(labels)) {
            binding.tagLayout.setVisibility(View.GONE);
            return;
        }

        // 4 dp padding on every side of each label, converted to pixels.
        int padding = DensityUtil.dpToPx(this, 4f);
        for (String label : labels) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(label);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(2131099970));
            textView.setBackgroundResource(2131230807);
            textView.setPadding(padding, padding, padding, padding);
            binding.tagLayout.addView(textView);
        }
    }

    public final void bindGoods(GoodsInfo goodsInfo) {
        updateFollowState(goodsInfo.getIsFollow());
        // The click opens the publish page prefilled with this goods item and the page's
        // eventInfo.
        binding.publishButton.setOnClickListener(v -> onPublishClick(goodsInfo, v));
        binding.countText.setText(goodsInfo.getTitle());
        double minPrice = goodsInfo.getMinPrice();
        double maxPrice = goodsInfo.getMaxPrice();
        // Equal min and max prices show a single formatted price. Otherwise both prices fill a
        // range format resource, for example 9.9 and 19.9.
        String priceText = minPrice == maxPrice ? PriceFormatter.format(goodsInfo.getMinPrice()) :
                getString(2131886253, PriceFormatter.format(goodsInfo.getMinPrice()), PriceFormatter.format(goodsInfo.getMaxPrice()));
        binding.priceText.setText(priceText);
        binding.galleryView.setPicList(goodsInfo.getImages());
        addLabels(goodsInfo.getDescription());
        binding.shopListView.setShopList(goodsInfo.getShops());
        // The "more" text opens the goods parameter page in a web activity.
        binding.moreText.setOnClickListener(v -> onParameterClick(goodsInfo, v));
    }
}
