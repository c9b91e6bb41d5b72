package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Stands for com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (XPopup 2.x, not served here):
 * told when the image viewer moves to another image, so the caller can point the viewer at the
 * matching source view.
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
