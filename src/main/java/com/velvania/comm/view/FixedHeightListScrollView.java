package com.velvania.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll view over a page whose list (a RecyclerView child of its one vertical group) has a
 * fixed height: the viewport height. The page scrolls until the list fills the view, and only
 * then does the list scroll. Scroll state changes are reported like RecyclerView's: 0 idle,
 * 1 dragging, 2 settling.
 */
public class FixedHeightListScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /** Without a scroll change for this long after the finger is up, scrolling has stopped. */
    public static final long IDLE_DELAY = 80;

    public interface ScrollStateChangeListener {
        void onScrollStateChanged(int newState);
    }

    public ScrollStateChangeListener scrollStateChangeListener;
    public int scrollState = SCROLL_STATE_IDLE;
    public boolean touching;
    public final Runnable idleCheck = () -> setScrollState(SCROLL_STATE_IDLE);

    public FixedHeightListScrollView(@NonNull Context context) {
        super(context);
    }

    public FixedHeightListScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightListScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollStateChangeListener(ScrollStateChangeListener listener) {
        this.scrollStateChangeListener = listener;
    }

    public final void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateChangeListener != null) {
                scrollStateChangeListener.onScrollStateChanged(state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup inner = (ViewGroup) getChildAt(0);
        boolean changed = false;
        for (int i = 0; i < inner.getChildCount(); i++) {
            View child = inner.getChildAt(i);
            if (child instanceof RecyclerView) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params.height != getMeasuredHeight()) {
                    params.height = getMeasuredHeight();
                    changed = true;
                }
            }
        }
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up: the page scrolls first, until the list fills the view.
        if (dy > 0 && canScrollVertically(1)) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(idleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A fling keeps changing the scroll and so keeps postponing the idle check.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            setScrollState(SCROLL_STATE_DRAGGING);
        } else {
            setScrollState(SCROLL_STATE_SETTLING);
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY);
        }
    }
}
