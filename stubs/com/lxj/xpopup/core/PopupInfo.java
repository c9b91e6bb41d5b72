package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stands for com.lxj.xpopup.core.PopupInfo (XPopup 2.x, not served here): the settings a
 * XPopup.Builder gives its popup.
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0;
    public View atView = null;
    public int maxWidth;
    public int maxHeight;
    public int offsetX, offsetY;
    public int navigationBarColor = 0;
    public boolean isClickThrough = false;
    public boolean isDestroyOnDismiss = false;
    public XPopupCallback xPopupCallback;
}
