/*
 * Shows a horizontally scrolling strip of thumbnails loaded from a list of URLs and marks one of
 * them as current. setPicUrlList replaces the single LinearLayout child and calls populateItems,
 * which inflates one item per URL and records it in itemViews. setCurrentIndex then scrolls the
 * strip so the chosen item is visible and gives only that item a border background. A tap on a
 * thumbnail is passed by index to the registered OnIndicatorClickListener.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brirato.yinge.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.image.ImageLoader;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PicSelectIndicator extends HorizontalScrollView {

    /**
     * Item size in pixels. While itemHeight is 0, populateItems makes each item a square whose
     * side is the strip's measured height.
     */
    public int itemWidth;
    public int itemHeight;

    public int spacing;
    public LinearLayout container;
    public List<View> itemViews;
    /**
     * Visible width of the strip, taken from getMeasuredWidth when items are populated;
     * setCurrentIndex uses it as the right edge of the viewport.
     */
    public int contentWidth;
    public int currentIndex;
    public OnIndicatorClickListener clickListener;
    public List<String> picUrls;

    public PicSelectIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicSelectIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void onItemClick(int i, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (clickListener != null) {
            clickListener.onIndicatorClick(i);
        }
    }


    /**
     * Does nothing until picUrls is set. Each call starts a fresh itemViews list but appends to
     * container, so setPicUrlList supplies a new, empty container first.
     */
    public final void populateItems() {
        if (picUrls == null) {
            return;
        }
        itemViews = new ArrayList<>();
        if (itemHeight == 0) {
            itemWidth = itemHeight = getMeasuredHeight();

        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        for (int i=0;i<picUrls.size();i++) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.view_picture_indicator_item, null);
            final RoundedImageView iv = root.findViewById(R.id.image);
            p.leftMargin = DensityUtil.dp2px(getContext(), i == 0 ? 15 : 10);
            container.addView(root, p);
            itemViews.add(root);
            int finalI = i;
            iv.setOnClickListener(v -> onItemClick(finalI, v));
            ImageLoader.loadUrlInto(getContext().getApplicationContext(), picUrls.get(i), iv);
        }
        contentWidth = getMeasuredWidth();
    }


    public final void init() {
        spacing = DensityUtil.dp2px(getContext(), 2);
    }

    /**
     * Ignored before any items exist; otherwise index must lie within itemViews.
     */
    public void setCurrentIndex(int index) {
        if (itemViews == null) {
            return;
        }
        currentIndex = index;
        View child = itemViews.get(index);
        // Positive when the child's right edge lies past the visible right edge. With right 400,
        // contentWidth 300 and scrollX 50 it is 50, and scrolling by 50 brings that edge flush
        // with the viewport. less is negative when the left edge is scrolled off to the left, and
        // scrolling by it lines up the left edges.
        int overHalf = child.getRight() - contentWidth - getScrollX();
        int less = child.getLeft() - getScrollX();
        if (overHalf > 0) {
            smoothScrollBy(overHalf, 0);
        } else if (less < 0){
            smoothScrollBy(less, 0);
        }
        for (int i=0;i<itemViews.size();i++) {
            View item = itemViews.get(i);
            if (i == index) {
                item.setBackgroundResource(R.drawable.shawp_gray_dot_border_bg);
            } else {
                item.setBackground(null);
            }
        }
    }



    public void setIndicatorClickListener(OnIndicatorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds the strip from scratch: the old container is dropped, and a new horizontal one that
     * wraps its width and fills the height is added before items are inflated.
     */
    public void setPicUrlList(List<String> picUrlList) {
        removeAllViews();
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, lp);
        this.picUrls = picUrlList;
        populateItems();
    }

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int index);
    }
}
