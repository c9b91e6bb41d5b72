/*
 * Vertical list of shop rows that shows at most maxVisibleCount shops at first, followed by a
 * "more" text carrying the hidden count. setShopList keeps the full list and appends the first
 * rows. Tapping "more" removes that text and appends the rest, and tapping a row opens the shop's
 * URL in CommWebActivity.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.brirato.yinge.bean.ShopInfo;
import com.velvania.comm.base.CommWebActivity;

import app.util.DensityUtil;
import app.ui.binding.ShopItemBinding;
import com.bytedance.applog.tracker.Tracker;

import java.util.List;

/**
 * 固定数量的商店列表
 */
public class FixedShopListView extends LinearLayout {

    public LayoutInflater inflater;
    public LinearLayout.LayoutParams layoutParams;
    public TextView moreView;
    public List<ShopInfo> shopList;
    /**
     * With 3 here, a five-shop list shows three rows plus a "more" entry for 2.
     */
    public int maxVisibleCount = 3;

    public FixedShopListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        inflater = LayoutInflater.from(getContext());

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShopList(List<ShopInfo> list) {
        this.shopList = list;
        // Rows are appended to any existing children. A list of two shops adds two rows and no
        // "more" view.
        addShopViews(list.subList(0, Math.min(maxVisibleCount, list.size())));
        if (list.size() > maxVisibleCount) {
            addMoreView(list.size() - maxVisibleCount);
        }
    }

    public void addShopViews(List<ShopInfo> list) {
        for (ShopInfo info : list) {
            // Inflating with this as the parent but not attaching gives each row layout params
            // from its layout, and addView then attaches it.
            ShopItemBinding shopItem = DataBindingUtil.inflate(inflater, 2131558559, this, false);
            shopItem.setShopInfo(info);
            shopItem.getRoot().setOnClickListener(v -> onShopClick(info, v));
            addView(shopItem.getRoot());
        }
    }

    private void onShopClick(ShopInfo shopInfo, View view) {
        Tracker.onClick(view);
        CommWebActivity.start(getContext(), shopInfo.getShopUrl());
    }


    public final void addMoreView(int invisibleCount) {
        int padding = DensityUtil.dp2px(getContext(), 25f);
        moreView = new TextView(getContext());
        // The string resource is formatted with the hidden count. For seven shops that count is 4.
        moreView.setText(getContext().getString(2131886195, invisibleCount));
        moreView.setTextColor(getResources().getColor(2131099723));
        moreView.setTextSize(11f);
        moreView.setPadding(0, padding, 0, padding);
        moreView.setGravity(Gravity.CENTER);
        moreView.setOnClickListener(this::onMoreClick);
        // These shared MATCH_PARENT by WRAP_CONTENT params are used only for the "more" view.
        addView(moreView,layoutParams);
    }

    public void refreshMoreView() {
        if (moreView != null) {
            removeView(moreView);
        }

        // Reached only through the "more" view, which exists only when shopList is longer than
        // maxVisibleCount, so this sublist is never empty.
        addShopViews(shopList.subList(maxVisibleCount, shopList.size()));
    }

    private void onMoreClick(View view) {
        Tracker.onClick(view);
        refreshMoreView();
    }
}
