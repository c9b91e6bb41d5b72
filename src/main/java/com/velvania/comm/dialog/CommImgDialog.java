/*
 * Shows a dialog with an icon, optional title, subtitle and message texts, a confirm button and an
 * optional close button, all filled from public fields. The caller must set those fields before
 * the view is created, because onCreateView inflates the layout and calls populateViews once to
 * copy them into the views. Clicks on either button go to onClick, which calls the listener on
 * confirm and then dismisses.
 */
package com.velvania.comm.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.IdRes;
import app.databinding.ListItemBinding;
import app.util.ThrottleUtils;
import com.bytedance.applog.tracker.Tracker;

import com.velvania.comm.base.BaseDialogFragment;

/**
 * 通用的弹窗提示框，包括
 * 1.顶部图标
 * 2.标题
 * 3.内容
 * 4.按钮文字
 * 5.关闭按钮
 * 6.按钮点击后，触发回调，弹窗消失
 */
public class CommImgDialog extends BaseDialogFragment implements View.OnClickListener {
    public ListItemBinding binding;
    public String title;
    public String subtitle;
    public String message;
    public String buttonText;
    public int imageResId;
    public boolean showCloseButton;

    public interface ConfirmListener {
        void onConfirm();
    }
    public ConfirmListener listener;

    /**
     * Needs binding already inflated, and reads the fields only when it runs, so a field changed
     * afterwards has no effect unless this is called again.
     */
    public final void populateViews() {
        binding.closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        binding.icon.setImageResource(imageResId);
        setTextOrHide(title, binding.titleText);
        setTextOrHide(subtitle, binding.subtitleText);
        setTextOrHide(message, binding.messageText);
        binding.confirmButton.setText(buttonText);
        // Both buttons share this dialog as their click handler, so onClick tells them apart by
        // view id.
        binding.confirmButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
    }

    /**
     * A null or empty value hides the view with GONE, so a missing title takes no space instead of
     * leaving a blank gap.
     */
    public final void setTextOrHide(String value, TextView target) {
        if (TextUtils.isEmpty(value)) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = ListItemBinding.inflate(layoutInflater, viewGroup, false);
        populateViews();

        return binding.getRoot();
    }

    /**
     * Throttled clicks return before anything runs. Only confirm and dialogClose reach
     * dismissAllowingStateLoss(); other ids return. A null listener still lets confirm reach it.
     */
    @Override
    public void onClick(View view) {
//        AOP插桩开始
        Tracker.onClick(view);
//        AOP插桩结束
//        避免连续点击
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        int id = view.getId();
        if (id == IdRes.confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id != IdRes.dialogClose) {
            return;
        }

        dismissAllowingStateLoss();
    }
}
