/*
 * Confirmation dialog with an optional title, an optional message and one or two buttons. The
 * constructor only stores the text and the button mode. onCreate inflates the layout, hides an
 * empty title or message, wires both buttons to onClick, applies single-button changes and then
 * sizes the window. The text setters use views created in onCreate, so they work only after
 * creation, while listeners can be set at any time. onClick passes 1 for the positive button and 0
 * for the negative one, or dismisses when no listener is set.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvania.comm.statusBar.StatusBarView;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.DimenIds;
import app.util.AppContextUtils;
import app.util.DensityUtil;

/**
 * @descx 二次确认弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public Context appContext;
    public View contentView;

    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;

    /** 弹框容器 */
    public LinearLayout container;
    public String title;
    public String message;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    /** 是否单个按钮 */
    public boolean singleButton;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param title    弹窗标题
     * @param message  弹窗内容
     */
    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, false);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param title    弹窗标题
     * @param message  弹窗内容
     * @param singleButton   是否单个按钮
     */
    public ConfirmDialog(Context context, String title, String message, boolean singleButton) {
        // Creates a cancelable dialog with no cancel listener. The application context is kept for
        // inflating the layout and reading resources.
        super(context, true, (OnCancelListener) null);
        appContext = context.getApplicationContext();
        this.title = title;
        this.message = message;
        this.singleButton = singleButton;
    }

    /** 更新窗口布局 */
    public final void updateWindowLayout() {
        // Starts from a copy of the current window attributes. In landscape the width is the value
        // of DensityUtil.getScreenHeight, and in portrait it is match parent.
        WindowManager.LayoutParams wlParams = new WindowManager.LayoutParams();
        wlParams.copyFrom(getWindow().getAttributes());
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wlParams.width = DensityUtil.getScreenHeight(AppContextUtils.getAppContext());
        } else {
            wlParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        wlParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(wlParams);
        // The height is the value of DensityUtil.getScreenHeight minus the status bar height, for
        // example 2340 − 80 = 2260 px. A result of exactly 0 falls back to match parent.
        int height = DensityUtil.getScreenHeight(AppContextUtils.getAppContext());
        int statusBarHeight = StatusBarView.getStatusBarHeight(getContext());
        height = height - statusBarHeight;
        if (height == 0) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setLayout(wlParams.width, height);
    }

    /** 设置负按钮文字 */
    public void setNegativeText(String text) {
        // negativeButton is assigned in onCreate, so this field is still null before the dialog is
        // created.
        negativeButton.setText(text);
    }

    /**
     * 设置负按钮监听
     *
     * @param listener DialogInterface.OnClickListener
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    /** 设置正按钮文字 */
    public void setPositiveText(String text) {
        positiveButton.setText(text);
        // Setting the positive text also applies the confirm button background.
        positiveButton.setBackgroundResource(ColorRes.CONFIRM_BUTTON_BG);
    }

    /** 设置正按钮监听 */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /** View点击回调 */
    @Override
    public void onClick(View view) {
        // Reports the click to the tracker before handling it.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int id = view.getId();
        if (id == IdRes.CONFIRM_BUTTON_YES) {
            if (positiveListener != null) {
                // The listener receives which = 1 and must dismiss the dialog itself. This branch
                // does not close it.
                positiveListener.onClick(this, 1);
            } else {
                dismiss();
            }
        } else if (id == IdRes.CONFIRM_BUTTON_NO) {
            if (negativeListener != null) {
                negativeListener.onClick(this, 0);
            } else {
                dismiss();
            }
        }
    }

    /** 创建Dialog */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests no title and puts a color drawable of 0, which is fully transparent, behind the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with the application context and no parent view.
        contentView = LayoutInflater.from(appContext).inflate(LayoutRes.CONFIRM_DIALOG, null);
        setContentView(contentView);

        container = (LinearLayout) findViewById(IdRes.DIALOG_CONTAINER);
        titleView = (TextView) findViewById(IdRes.DIALOG_TITLE);
        messageView = (TextView) findViewById(IdRes.DIALOG_MESSAGE);
        ImageView imageIcon = (ImageView) findViewById(IdRes.DIALOG_ICON);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message hides the icon along with it, so a title-only dialog shows neither.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            imageIcon.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }

        positiveButton = (TextView) findViewById(IdRes.CONFIRM_BUTTON_YES);
        positiveButton.setOnClickListener(this);
        negativeButton = (TextView) findViewById(IdRes.CONFIRM_BUTTON_NO);
        negativeButton.setOnClickListener(this);

        // In single-button mode, the positive button gets equal side margins and the container
        // gets a bottom margin, both from dimension resources.
        if (singleButton) {
            negativeButton.setVisibility(View.GONE);
            findViewById(IdRes.BUTTON_DIVIDER).setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = (int) appContext.getResources().getDimension(DimenIds.BUTTON_MARGIN);
            positiveButton.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.bottomMargin = (int) appContext.getResources().getDimension(DimenIds.BOTTOM_MARGIN);
            container.setLayoutParams(layoutParams);
        }

        // Sizing runs last, after setContentView, so the window attributes apply to the finished
        // layout.
        updateWindowLayout();
    }
}
