/*
 * Turns raw touch and scroll callbacks into three scroll states. Touch events set a touching flag,
 * and each scroll change picks dragging or settling from that flag. A delayed idleCheck, reposted
 * on every scroll change and on finger-up, moves the state to idle once nothing has moved for
 * IDLE_DELAY ms and no finger is down. The listener hears only real changes of state.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView (holding a page whose lower part is a list) that reports its scroll state the
 * way a RecyclerView does: 1 while the finger drags it, 2 while it keeps moving after the finger
 * left, 0 once it has stood still for a moment with no finger on it.
 */
public class ListNestedScrollView extends NestedScrollView {

    public interface ScrollStateChangeListener {
        void onScrollStateChanged(int newState);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * How long the view must stand still before it counts as idle.
     */
    private static final long IDLE_DELAY = 100L;

    /**
     * Public, so it can be set directly as well as through the setter. When it is null, state
     * changes go unreported.
     */
    public ScrollStateChangeListener scrollStateChangeListener;
    /**
     * Starts at idle, so the first scroll reports dragging or settling.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    public boolean touching;

    /**
     * Covers a finger landing again before the delay ends: the check then does nothing, and the
     * next finger-up posts a fresh one.
     */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public ListNestedScrollView(Context context) {
        super(context);
    }

    public ListNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollStateChangeListener(ScrollStateChangeListener listener) {
        this.scrollStateChangeListener = listener;
    }

    private void setScrollState(int state) {
        // Repeated states are dropped, so the many scroll changes during one drag produce a single
        // callback.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (scrollStateChangeListener != null) {
            scrollStateChangeListener.onScrollStateChanged(state);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Tracked here as well as in onTouchEvent, because events that a child consumes never
        // reach this view's onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Removing before posting keeps only one check pending.
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: a finger drag reports 1; after the finger lifts, a fling that keeps moving
        // reports 2; after 100 ms without a change, the check reports 0.
        setScrollState(touching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending check so it does not fire after the view has left the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }
}
