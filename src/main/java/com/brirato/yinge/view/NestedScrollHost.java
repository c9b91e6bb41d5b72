package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Hosts a horizontally scrolling child (the followed-items strip) inside a vertically scrolling
 * page: a horizontal drag stays with the child, and the parents may not take it; a vertical drag is
 * left to the parents.
 */
public class NestedScrollHost extends FrameLayout {

    public int downX;
    public int downY;

    public NestedScrollHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction comes from the whole offset since down.
                int dx = Math.abs((int) ev.getX() - downX);
                int dy = Math.abs((int) ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(dx > dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
