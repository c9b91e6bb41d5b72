package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stands for com.lxj.xpopup.core.BasePopupView (XPopup 2.x, not served here): the base of every
 * popup. show() lays the popup over the host activity's window as a full-window overlay (with the
 * shadow colour when hasShadowBg) holding the popup's content, and gives it the window's focus, so
 * the back key comes to it first; a touch outside the content or the back key dismisses it as
 * PopupInfo says; dismiss() takes it away and hands the focus to the popup beneath, if any.
 * onCreate() runs on the first show (again after a destroying dismiss), onShow() once it is on
 * screen, onDismiss() once it is gone; the XPopupCallback hears the same.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean isCreated = false;
    private boolean isShowing = false;
    private boolean touchOutside = false;
    private int savedNavigationBarColor;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's own content. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** Puts the content into its container; runs before onCreate. */
    protected void initPopupContent() {
    }

    /** Places the content (next to atView, at the offsets) right before each show. */
    protected void doPosition() {
    }

    /** Where the overlay sits in the window: all of it, unless a subclass says otherwise. */
    protected FrameLayout.LayoutParams createOverlayLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The view holding the content: touches outside it are touches outside the popup. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public Window getHostWindow() {
        Activity activity = XPopupUtils.context2Activity(this);
        return activity == null ? null : activity.getWindow();
    }

    public BasePopupView show() {
        Activity activity = XPopupUtils.context2Activity(this);
        if (activity == null || activity.isFinishing() || isShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        isShowing = true;
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        if (popupInfo.hasShadowBg) {
            setBackgroundColor(popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : XPopup.getShadowBgColor());
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        Window window = activity.getWindow();
        if (popupInfo.navigationBarColor != 0) {
            savedNavigationBarColor = window.getNavigationBarColor();
            window.setNavigationBarColor(popupInfo.navigationBarColor);
        }
        doPosition();
        ((ViewGroup) window.getDecorView()).addView(this, createOverlayLayoutParams());
        setFocusableInTouchMode(true);
        requestFocus();
        post(() -> {
            if (!isShowing) {
                return;
            }
            onShow();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow(this);
            }
        });
        return this;
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        Activity activity = XPopupUtils.context2Activity(this);
        if (activity != null && popupInfo.navigationBarColor != 0) {
            activity.getWindow().setNavigationBarColor(savedNavigationBarColor);
        }
        if (getParent() != null) {
            ViewGroup decor = (ViewGroup) getParent();
            decor.removeView(this);
            for (int i = decor.getChildCount() - 1; i >= 0; i--) {
                if (decor.getChildAt(i) instanceof BasePopupView) {
                    decor.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    public void dismissWith(Runnable afterDismiss) {
        dismiss();
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }

    public boolean isShow() {
        return isShowing;
    }

    public boolean isDismiss() {
        return !isShowing;
    }

    /** Drops what the popup holds of its caller (anchor, callback): it is not shown again. */
    public void destroy() {
        popupInfo.atView = null;
        popupInfo.xPopupCallback = null;
    }

    /** The back key, which the window hands to its focused view: the popup takes it, acting on release. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressedInPopup();
        }
        return true;
    }

    private void onBackPressedInPopup() {
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOutside = !isInContent(event);
        }
        if (!touchOutside) {
            return true;
        }
        if (popupInfo != null && popupInfo.isClickThrough) {
            passTouchThrough(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null) {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        View content = getPopupContentView();
        if (content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        content.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(content, rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /** Hands the touch to the activity's own views beneath the overlay. */
    private void passTouchThrough(MotionEvent event) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup decor = (ViewGroup) getParent();
        View activityRoot = decor.getChildAt(0);
        if (activityRoot == null || activityRoot == this) {
            return;
        }
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        activityRoot.getLocationInWindow(theirs);
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(mine[0] - theirs[0], mine[1] - theirs[1]);
        activityRoot.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
