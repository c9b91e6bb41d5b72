/*
 * Sits between a scrolling list and an outer nested-scrolling parent. It is the list's parent
 * through CoordinatorLayout and the outer view's child through one NestedScrollingChildHelper.
 * Each stage of a nested scroll is first handled by CoordinatorLayout and then passed outward,
 * except pre-scroll, where the outer parent goes first and this layout's behaviors get what is
 * left. A scroll reaches the outer parent only if startNestedScroll found one when the list began
 * scrolling.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * CoordinatorLayout that is also a nested-scrolling child: the nested scrolls it receives from
 * its list are passed on to its own scrolling parent (e.g. a refresh layout around it), so an
 * AppBarLayout inside and a pull-to-refresh outside both work.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

    /**
     * Holds the link to the outer parent that startNestedScroll found, and every dispatch method
     * goes through it. It is assigned after super(), so it is still null while View's constructor
     * runs.
     */
    public final NestedScrollingChildHelper childHelper;

    public NestedCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        // Enabled here because the same call made from View's constructor came before the helper
        // existed and was ignored.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean handled = super.onStartNestedScroll(child, target, axes, type);
        // The outer scroll is started even when no behavior here accepts it. The method accepts if
        // either side does, so the list keeps sending its scrolls to this layout.
        return startNestedScroll(axes) || handled;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The parent gets the first go at the scroll, then the children of this layout.
        int[] parentConsumed = new int[2];
        // The outer parent's share is taken off before the behaviors see the rest. Example: dy 30,
        // the parent takes 10 and an AppBarLayout behavior takes 15, so consumed[1] is 25 and the
        // list scrolls the remaining 5.
        dispatchNestedPreScroll(dx, dy, parentConsumed, null);
        int[] selfConsumed = new int[2];
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], selfConsumed, type);
        consumed[0] = parentConsumed[0] + selfConsumed[0];
        consumed[1] = parentConsumed[1] + selfConsumed[1];
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // The older overload forwards with a scratch array, so both paths run the same code.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Runs after the behaviors and passes the outer parent the same consumed and unconsumed
        // figures that the list reported.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // The outer scroll ends with each inner stop, which clears the helper's parent link before
        // the next scroll.
        stopNestedScroll();
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        boolean handled = super.onNestedPreFling(target, velocityX, velocityY);
        // The behaviors run first and the outer parent is asked as well. The pre-fling counts as
        // taken if either side takes it.
        return dispatchNestedPreFling(velocityX, velocityY) || handled;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = super.onNestedFling(target, velocityX, velocityY, consumed);
        // As with pre-fling, the outer parent is asked after the behaviors, and either side taking
        // the fling makes the result true.
        return dispatchNestedFling(velocityX, velocityY, consumed) || handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Called by View's constructor before childHelper exists.
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reads false until the helper exists.
        return childHelper != null && childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The helper walks up the view tree looking for a parent that accepts the scroll, and
        // stores it.
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
