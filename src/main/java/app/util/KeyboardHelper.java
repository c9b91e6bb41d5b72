/*
 * Detects the soft keyboard showing, hiding or changing height by watching layout changes on the
 * anchor's root view and comparing the root height with the window's visible display frame.
 * observeKeyboard reads the system navigation-bar height once and stores the anchor and listener.
 * On each layout pass it infers whether the navigation bar is showing, subtracts that height, and
 * treats any remaining gap below the visible frame as the keyboard. The callback reads and writes
 * the instance fields through the static accessors and reports to the listener only on a
 * visibility flip, or on a height change while the keyboard is shown.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

//本工具类原理：键盘弹出时会改变根布局的可见区域。
//实测导航栏的高度是 height - r.bottom，据此判断导航栏是否显示。
//去掉导航栏高度后仍大于 r.bottom 时，差值即为键盘高度，判断为键盘弹起，否则判断为键盘收起。

public class KeyboardHelper {

    public interface KeyboardListener {

        /**
         * 键盘状态改变后的回调方法
         * @param isShow 键盘是否弹出
         * @param height 键盘高度
         * @param differ anchorView 底部与可见区域底部的差值，正数为被键盘遮挡的距离
         */
        void onKeyboardChanged(boolean isShow, int height, int differ);
    }

    public int keyboardHeight = 0;//键盘高度
    public View anchorView;//弹出键盘时需要计算位置的view
    public KeyboardListener listener;
    /**
     * Recomputed only on passes where a keyboard is detected, so it keeps its last value while the
     * keyboard is hidden; the callback condition pairs it with isShow for that reason.
     */
    public boolean heightChanged = false;//键盘高度是否改变了
    public boolean navBarVisible = false;//导航栏是否显示
    public int navBarHeight = 0;//导航栏的高度
    public boolean keyboardVisible = false;//键盘是否显示

    //初始化的时候保存了虚拟导航栏的高度值
    public void observeKeyboard(final View anchorView, final KeyboardListener listener) {
        // A null anchor or listener makes the call a no-op and registers nothing.
        if (anchorView == null || listener == null) {
            return;
        }
        final View rootView = anchorView.getRootView();
        if (rootView == null) return;
        // Read once at registration; every later layout pass compares against this fixed value.
        navBarHeight = computeNavBarHeight(anchorView.getContext());
        this.anchorView = anchorView;
        this.listener = listener;
        // Each call to observeKeyboard adds one more layout listener to the root view.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = rootView.getHeight();
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // A gap equal to the navigation-bar height means the bar is shown and there is no
                // keyboard, and a gap of 0 means the bar is hidden; any other gap leaves the
                // previous navigation-bar state as it was, because that gap includes the keyboard.
                if ((height - r.bottom) == navBarHeight) {
                    setNavBarVisible(KeyboardHelper.this, true);
                } else if ((height - r.bottom) == 0) {
                    setNavBarVisible(KeyboardHelper.this, false);
                }
                // Example: root height 2400 with a 126 px bar visible gives rHeight 2274; if
                // r.bottom is 1400, the keyboard height is 2274 - 1400 = 874.
                int rHeight = height - (isNavBarVisible(KeyboardHelper.this) ? getNavBarHeight(KeyboardHelper.this) : 0);//实际内容区域高度
                boolean isShow = false;
                int keyboardHeightNew = 0;
                if (rHeight > r.bottom) {
                    //去掉导航栏的高度后才可以计算出键盘的高度
                    keyboardHeightNew = rHeight - r.bottom;
                    // heightChanged becomes true only when the new height differs from the stored
                    // one, so repeated passes at the same height do not trigger the callback
                    // again.
                    if (getKeyboardHeight(KeyboardHelper.this) != keyboardHeightNew) {
                        setHeightChanged(KeyboardHelper.this, true);
                        setKeyboardHeight(KeyboardHelper.this, keyboardHeightNew);
                    } else {
                        setHeightChanged(KeyboardHelper.this, false);
                    }
                    isShow = true;
                }
                // 键盘显示状态改变，或键盘显示时高度改变时回调
                if (isKeyboardVisible(KeyboardHelper.this) != isShow || (isShow && isHeightChanged(KeyboardHelper.this))) {
                    if (listener != null) {
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        // differ is the anchor's bottom on screen minus the visible bottom; an
                        // anchor at y 1300 and 200 px tall with r.bottom 1400 gives 100 px
                        // covered, and a negative value means the anchor is clear of the keyboard.
                        listener.onKeyboardChanged(isShow, keyboardHeightNew, location[1] + anchorView.getHeight() - r.bottom);
                    }
                    // Updated after the callback, so isKeyboardVisible called inside the listener
                    // still returns the previous state.
                    setKeyboardVisible(KeyboardHelper.this, isShow);
                }
            }
        });
    }

    public static int getNavBarHeight(KeyboardHelper keyboardHelper) {
        return keyboardHelper.navBarHeight;
    }

    public static boolean isNavBarVisible(KeyboardHelper keyboardHelper) {
        return keyboardHelper.navBarVisible;
    }

    public static boolean setNavBarVisible(KeyboardHelper keyboardHelper, boolean visible) {
        return keyboardHelper.navBarVisible = visible;
    }

    /**
     * Looks the dimension up by name in the android package; if it is absent, getIdentifier
     * returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int computeNavBarHeight(Context context) {
        if (context == null) return 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static int getKeyboardHeight(KeyboardHelper keyboardHelper) {
        return keyboardHelper.keyboardHeight;
    }

    public static int setKeyboardHeight(KeyboardHelper keyboardHelper, int height) {
        return keyboardHelper.keyboardHeight = height;
    }

    public static boolean isHeightChanged(KeyboardHelper keyboardHelper) {
        return keyboardHelper.heightChanged;
    }

    public static boolean setHeightChanged(KeyboardHelper keyboardHelper, boolean isChanged) {
        return keyboardHelper.heightChanged = isChanged;
    }

    public static boolean isKeyboardVisible(KeyboardHelper keyboardHelper) {
        return keyboardHelper.keyboardVisible;
    }

    public static boolean setKeyboardVisible(KeyboardHelper keyboardHelper, boolean isVisible) {
        return keyboardHelper.keyboardVisible = isVisible;
    }

}
