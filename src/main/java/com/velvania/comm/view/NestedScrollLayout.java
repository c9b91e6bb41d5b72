package com.velvania.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * A page with a header over a sticky part and a list: its one child is a vertical group whose
 * first child is the header and whose last child (e.g. a ViewPager of lists) is sized to the
 * height left under the sticky views. A scroll up from the inner list first scrolls the header
 * away; then the list scrolls. Scroll changes go to the OnScrollListener.
 */
public class NestedScrollLayout extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

    public OnScrollListener listener;

    public NestedScrollLayout(@NonNull Context context) {
        super(context);
    }

    public NestedScrollLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup inner = getInnerGroup();
        if (inner == null || inner.getChildCount() < 2) {
            return;
        }
        // The last child gets the viewport height minus the sticky views between it and the
        // header, so that scrolling the header away leaves exactly the sticky views and the list.
        View content = inner.getChildAt(inner.getChildCount() - 1);
        int stickyHeight = 0;
        for (int i = 1; i < inner.getChildCount() - 1; i++) {
            View child = inner.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                stickyHeight += child.getMeasuredHeight();
            }
        }
        int contentHeight = Math.max(0, getMeasuredHeight() - stickyHeight);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params.height != contentHeight) {
            params.height = contentHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        View header = getHeader();
        int headerHeight = header == null ? 0 : header.getMeasuredHeight();
        // Scrolling up while part of the header still shows: this layout scrolls first.
        if (dy > 0 && getScrollY() < headerHeight) {
            int scroll = Math.min(dy, headerHeight - getScrollY());
            scrollBy(0, scroll);
            consumed[1] = scroll;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t, oldt);
        }
    }

    public final ViewGroup getInnerGroup() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            return (ViewGroup) getChildAt(0);
        }
        return null;
    }

    public final View getHeader() {
        ViewGroup inner = getInnerGroup();
        return inner == null || inner.getChildCount() == 0 ? null : inner.getChildAt(0);
    }
}
