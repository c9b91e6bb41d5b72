/*
 * Vertical list that first shows at most maxVisible goods rows, followed by a "more" label giving
 * the hidden count. Tapping the label removes it and appends the remaining rows. Each row binds
 * one GoodsInfo and opens GoodsDetailActivity for that goods id. setGoodsList only adds child
 * views and never clears existing ones, so a second call appends after the earlier rows.
 */
package com.brirato.yinge.feature.goodsMain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.brirato.yinge.bean.GoodsInfo;

import app.util.DensityUtil;
import app.ui.binding.GoodsItemBinding;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

public class FixedGoodsListView extends LinearLayout {
    /**
     * Number of rows shown before the "more" label appears.
     */
    public int maxVisible = 3;
    public TextView moreView;
    public List<GoodsInfo> goodsList;
    public LinearLayout.LayoutParams itemParams;
    public LayoutInflater inflater;

    public FixedGoodsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
        // For example, with five goods rows 0 to 2 are added, and then a label is added for the
        // remaining 2.
        addGoodsViews(goodsList.subList(0, Math.min(maxVisible, goodsList.size())));
        if (goodsList.size() > maxVisible) {
            addMoreView(goodsList.size() - maxVisible);
        }
    }

    public final void addMoreView(int moreCount) {
        int padding = DensityUtil.dpToPx(getContext(), 22f);
        moreView = new TextView(getContext());
        // The label text comes from a format resource filled in with the hidden count.
        moreView.setText(getContext().getString(2131886195, moreCount));
        moreView.setTextColor(getResources().getColor(2131099723));
        moreView.setTextSize(11);
        // 22 dp converted to pixels, applied as top padding only.
        moreView.setPadding(0, padding, 0, 0);
        moreView.setGravity(Gravity.CENTER);
        moreView.setOnClickListener(this::onMoreClick);
        addView(moreView, itemParams);
    }

    private void onMoreClick(View v) {
        Tracker.onClick(v);
        refreshGoods();
    }

    public void addGoodsViews(List<GoodsInfo> goodsInfoList) {
        for (GoodsInfo goodsInfo : goodsInfoList) {
            // Inflated with attachToRoot false and then added with the shared itemParams, so every
            // row fills the width.
            GoodsItemBinding itemBinding = (GoodsItemBinding) DataBindingUtil.inflate(inflater, 2131558554, this, false);
            itemBinding.setData(goodsInfo);
            itemBinding.labels.setLabels(goodsInfo.getDescription());
            itemBinding.getRoot().setOnClickListener(v -> onGoodsClick(goodsInfo, v));
            addView(itemBinding.getRoot(), itemParams);
        }
    }

    private void onGoodsClick(GoodsInfo goodsInfo, View v) {
        Tracker.onClick(v);
        GoodsDetailActivity.launch(getContext(), goodsInfo.getId());
    }

    /**
     * setGoodsList must already have run, because this reads goodsList and the rows past
     * maxVisible.
     */
    public void refreshGoods() {
        if (moreView != null) {
            removeView(moreView);
        }
        // Appends the rows from index maxVisible onward, below the rows already shown.
        addGoodsViews(goodsList.subList(maxVisible, goodsList.size()));
    }
}
