/*
 * Base dialog fragment: onCreate picks a title-less transparent style, and onStart then sets the
 * dialog window's animation, position, full width and outside-touch rule. Subclasses move the
 * dialog by overriding getGravity, which also chooses the animation.
 */
package com.velvania.comm.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.brirato.yinge.R;

/**
 * DialogFragment基类: 无标题、透明背景、宽度铺满, 位置由 getGravity 决定
 */
public class BaseDialogFragment extends DialogFragment {

    /** 点击外部区域是否可以关闭 */
    public boolean outsideCancelable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is created, which is why it runs here and not
        // in onStart.
        setStyle(STYLE_NO_TITLE, R.style.TransparentBgDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists only after super.onStart, and this runs on every start, so the window
        // settings are applied again each time.
        initWindow();
    }

    /**
     * 设置弹窗窗口: 动画、透明背景、位置和宽高
     */
    public void initWindow() {
        Dialog dialog = getDialog();
        // Detached, or with no dialog to show, there is no window to set up.
        if (getActivity() == null || dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(getAnimStyle());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // A dialog made not cancelable (setCancelable(false)) stays so: touching outside never
        // turns cancelling back on.
        dialog.setCanceledOnTouchOutside(outsideCancelable && isCancelable());
    }

    /** 弹窗位置 */
    public int getGravity() {
        // Subclasses override this, and getAnimStyle reads it too.
        return Gravity.CENTER;
    }

    /** 弹窗进出动画 */
    public int getAnimStyle() {
        // Only an exact BOTTOM matches; BOTTOM | CENTER_HORIZONTAL gets the default animation.
        return getGravity() == Gravity.BOTTOM ? R.style.CommBottomDialogAnim : R.style.CommDialogAnim;
    }

    /** 点击外部区域是否关闭弹窗 */
    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        Dialog dialog = getDialog();
        // Before the dialog exists only the field is stored, and initWindow applies it on start.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable && isCancelable());
        }
    }
}
