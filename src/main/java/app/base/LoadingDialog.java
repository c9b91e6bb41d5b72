/*
 * Loading dialog that plays a looping Lottie animation with optional text. The constructor
 * inflates the layout and starts the default animation. showWithMessage sets the text and
 * schedules show() on the main thread after 200 ms. The overridden dismiss also waits 200 ms
 * before the real dismiss and then cancels the animation. onCreate sets the window position,
 * centered or offset from anchorParams, and blocks dismissal by outside touches.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.res.DimenIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.util.ThreadUtils;

/**
 * @descx 加载弹框
 */
public class LoadingDialog extends Dialog {

    public Context appContext;
    public View contentView;

    /** 加载框动画 */
    public LottieAnimationView animationView;

    /** 提示文本 */
    public TextView messageView;

    /** Layout参数 */
    public ViewGroup.LayoutParams anchorParams;

    /** 是否居中 */
    public boolean centered = true;

    /** 构造函数 */
    public LoadingDialog(Context context) {
        super(context);
        // The owner activity is set only for an Activity context. showWithMessage requires it, so
        // a dialog built from another context is never shown.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.appContext = context.getApplicationContext();
        // Must be called before setContentView in initView, because window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    /** 更新窗口布局 */
    public final void updateWindowParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Without anchorParams, the current attributes are copied and centered. With them, the
        // window is centered when centered is true; otherwise it is offset so a LOADING_SIZE
        // square sits in the anchor's middle. For example, width 600 and size 100 give x = 300 −
        // 50 = 250.
        if (anchorParams != null) {
            contentView.measure(0, 0);
            float frameSize = appContext.getResources().getDimension(DimenIds.LOADING_SIZE);
            if (centered) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.x = anchorParams.width / 2 - (int) (frameSize / 2);
                layoutParams.y = anchorParams.height / 2 - (int) (frameSize / 2);
            }
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            layoutParams.alpha = windowParams.alpha;
            layoutParams.width = windowParams.width;
            layoutParams.height = windowParams.height;
        } else {
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.gravity = Gravity.CENTER;
        }
        getWindow().setAttributes(layoutParams);

        // Transparent background and no dimming behind the dialog.
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
    }

    /**
     * 初始化View
     */
    public final void initView() {
        contentView = LayoutInflater.from(appContext).inflate(LayoutRes.LOADING_DIALOG, null);
        messageView = contentView.findViewById(IdRes.LOADING_TEXT);
        setContentView(contentView);
        setupAnimation();
    }

    @Override
    public void dismiss() {
        // The real dismiss runs 200 ms later on the main handler, and only if the dialog is still
        // showing, matching the delay in showWithMessage.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    LoadingDialog.super.dismiss();
                    if (animationView != null) {
                        animationView.cancelAnimation();
                    }
                }
            }
        }, 200);
    }

    /** 展示动画 */
    public final void setupAnimation() {
        animationView = findViewById(IdRes.LOADING_ANIMATION);
        // Default animation asset, which setAnimationPath later replaces.
        animationView.setAnimation("loading/comm_loading.json");
        animationView.setRepeatCount(-1); // 无限循环
        animationView.playAnimation();
    }

    /** 设置动画路径 */
    public void setAnimationPath(String path) {
        animationView.setAnimation(path);
    }

    /**
     * 显示加载框
     *
     * @param message 提示文本
     */
    public void showWithMessage(String message) {
        // An empty message leaves the previous text and its visibility unchanged.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        Activity activity = getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the delayed show() is swallowed, so a failed show leaves
                    // the dialog hidden instead of crashing.
                    try {
                        LoadingDialog.this.show();
                    } catch (Exception ignore) {
                        // DO NOTHING
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied when the dialog is created, which happens on its first
        // show.
        updateWindowParams();
        setCanceledOnTouchOutside(false);
    }
}
