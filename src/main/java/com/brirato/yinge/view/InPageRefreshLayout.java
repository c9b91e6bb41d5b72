/*
 * Extends SmartRefreshLayout for XML inflation and adds three public fields with defaults: drag
 * rate 0.75, maximum drag height 20, overscroll drag off.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InPageRefreshLayout extends SmartRefreshLayout {

    public float dragRate = 0.75F;
    public float maxDragHeight = 20.0F;
    public boolean enableOverScrollDrag = false;

    public InPageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
