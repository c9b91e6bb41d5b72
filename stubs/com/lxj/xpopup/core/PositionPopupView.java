package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirato.yinge.R;

/**
 * Stands for com.lxj.xpopup.core.PositionPopupView (XPopup 2.x, not served here): a popup placed
 * at offsetX/offsetY in the window. Its content is inflated in the constructor into the container
 * whose id is flContent.
 */
public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
        positionPopupContainer = new FrameLayout(context);
        positionPopupContainer.setId(R.id.flContent);
        addView(positionPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View contentView = LayoutInflater.from(context).inflate(getImplLayoutId(), positionPopupContainer, false);
        positionPopupContainer.addView(contentView);
    }

    @Override
    protected void doPosition() {
        LayoutParams params = (LayoutParams) positionPopupContainer.getLayoutParams();
        params.leftMargin = popupInfo.offsetX;
        params.topMargin = popupInfo.offsetY;
        positionPopupContainer.setLayoutParams(params);
    }

    @Override
    public View getPopupContentView() {
        return positionPopupContainer;
    }
}
