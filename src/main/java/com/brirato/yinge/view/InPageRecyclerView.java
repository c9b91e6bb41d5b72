/*
 * A RecyclerView that settles, gesture by gesture, whether its parent may intercept touches. On
 * down it forbids interception. On each move it picks the dominant axis and keeps the gesture only
 * while it can still scroll that way. On up or cancel it hands interception back to the parent.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InPageRecyclerView extends RecyclerView {

    /**
     * Where the finger went down, so each move can be compared with the start of the gesture.
     */
    public int downX;
    public int downY;

    public InPageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //每次down时，默认请求父布局不干扰其响应滑动事件
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                // Example: down at (100,100) and a move to (60,110) gives |−40| > |10|, so the
                // move is horizontal; dx = 40 asks whether content can still scroll toward its
                // right end.
                if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
                    //横向滑动，如果不能继续滑动，出让滑动事件给父布局
                    int dx = downX - currentX;
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx));
                } else {
                    //竖向滑动，如果不能继续滑动，出让滑动事件给父布局
                    int dy = downY - currentY;
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy));
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                //手指抬起或取消滑动时，恢复给父布局的拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
