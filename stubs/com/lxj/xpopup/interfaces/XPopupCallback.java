package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stands for com.lxj.xpopup.interfaces.XPopupCallback (XPopup 2.x, not served here): the popup's
 * life cycle, told to the code that built it.
 */
public interface XPopupCallback {
    /** The popup built its content (first show, or the first after a destroying dismiss). */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** true when the callback handled the back press itself (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);
}
