package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands for com.lxj.xpopup.widget.SmartDragLayout (XPopup 2.x, not served here): the container
 * of a BottomPopupView's content, as tall as its content up to the popup's maximum height.
 */
public class SmartDragLayout extends FrameLayout {
    private int maxHeight;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
