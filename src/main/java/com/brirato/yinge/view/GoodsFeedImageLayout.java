/*
 * Linear layout whose height is always forced to half its width.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 商品专属的图片展示容器
 */
public class GoodsFeedImageLayout extends LinearLayout {

    public GoodsFeedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height becomes exactly half the width, whatever height was requested. A width of
        // 1000 gives a height of 500.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
