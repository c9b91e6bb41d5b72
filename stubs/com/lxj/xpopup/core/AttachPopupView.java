/*
 * Inflates the content layout once into a wrap-content container and, before each show, sets its
 * margins from atView's position in the window; without atView it keeps its last margins.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands for com.lxj.xpopup.core.AttachPopupView (XPopup 2.x, not served here): a popup placed
 * against its atView: below it, or above it when the room below is too small; moved by
 * offsetX/offsetY.
 */
public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initPopupContent() {
        if (attachPopupContainer.getChildCount() == 0) {
            View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(contentView);
        }
    }

    @Override
    protected void doPosition() {
        View atView = popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        attachPopupContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int windowHeight = atView.getRootView().getHeight();
        int below = location[1] + atView.getHeight();
        LayoutParams params = (LayoutParams) attachPopupContainer.getLayoutParams();
        params.leftMargin = location[0] + popupInfo.offsetX;
        if (below + attachPopupContainer.getMeasuredHeight() > windowHeight && location[1] > windowHeight - below) {
            params.topMargin = Math.max(0, location[1] - attachPopupContainer.getMeasuredHeight() - popupInfo.offsetY);
        } else {
            params.topMargin = below + popupInfo.offsetY;
        }
        attachPopupContainer.setLayoutParams(params);
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }
}
