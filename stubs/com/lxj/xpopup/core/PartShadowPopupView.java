package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands for com.lxj.xpopup.core.PartShadowPopupView (XPopup 2.x, not served here): a drop-down
 * under its atView, full width; the overlay and its shadow start at the bottom of atView, so
 * everything above (the anchor too) still takes touches.
 */
public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
    protected FrameLayout.LayoutParams createOverlayLayoutParams() {
        FrameLayout.LayoutParams params = super.createOverlayLayoutParams();
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            params.topMargin = location[1] + atView.getHeight() + popupInfo.offsetY;
        }
        return params;
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }
}
