/*
 * Shows a floating guide with a looping Lottie animation, positioned relative to a given point,
 * using one of two layouts chosen by type. The static show builds the XPopup with touch-outside
 * dismissal off. The instance show posts two delayed tasks on a main-looper handler: one dismisses
 * after 5 s, and one turns touch-outside dismissal on after 1.2 s. Tapping the animation forwards
 * to the stored listener at most once per 600 ms and then dismisses the popup.
 */
package com.brirato.yinge.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;

import app.util.DensityUtil;
import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.XPopup;

public class LikeGuidePopup extends PositionPopupView {

    public int type;
    public View.OnClickListener clickListener;
    public long lastClickTime;
    public Handler handler;
    public long showTime;

    /**
     * Clears the content frame and inflates the layout for this type into it; type is assigned
     * first because getImplLayoutId reads it.
     */
    public LikeGuidePopup(Context context, int type) {
        super(context);
        this.type = type;
        FrameLayout frameLayout = findViewById(R.id.flContent);
        frameLayout.removeAllViews();
        int layoutId = getImplLayoutId();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        frameLayout.addView(inflater.inflate(layoutId, frameLayout, false));
    }

    @Override
    public int getImplLayoutId() {
        // Type 1 selects the follow layout; any other value, including 0, selects the ignore
        // layout.
        return type == 1 ? R.layout.layout_like_guide_follow : R.layout.layout_like_guide_ignore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();
        animationView.setOnClickListener(v -> onLikeClick(v));
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancels hideRunnable if it has not run yet; the delayed dismiss posted in show is left in
        // place.
        getHandler().removeCallbacks(hideRunnable);
    }

    @Override
    public BasePopupView show() {
        // Both posts go through getHandler(): dismiss after 5000 ms, hideRunnable after 1200 ms.
        getHandler().postDelayed(this::dismiss, 5000);
        getHandler().postDelayed(hideRunnable, 1200);
        showTime = System.currentTimeMillis();
        return super.show();
    }

    /**
     * Runs 1200 ms after show, so a tap outside during the first moments cannot close the guide.
     */
    public Runnable hideRunnable = () -> {
        markGuideShown();
    };

    private void onLikeClick(View v) {
        Tracker.onClick(v);
        // 600ms 内的重复点击不再回调
        if (clickListener != null && (System.currentTimeMillis() - lastClickTime) > 600) {
            clickListener.onClick(v);
            lastClickTime = System.currentTimeMillis();
        }
        dismiss();
    }

    private void markGuideShown() {
        if (popupInfo != null) {
            popupInfo.isDismissOnTouchOutside = true;
        }
    }

    @Override
    public Handler getHandler() {
        // Created lazily on the main looper, so the posts in show and the removal in onDismiss go
        // to the same handler whether or not the view is attached.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Example for type 1 at density 2: the point (400, 600) becomes the offset (130, 450), which
     * places the popup 135 dp left of and 75 dp above the point. Other types move right by half of
     * (screen width − 186 dp) and down by 60 dp.
     */
    public static void show(int viewType, Context context, int x, int y, View.OnClickListener clickListener) {
        if (viewType == 1) {
            x -= DensityUtil.dp2px(context, 135);
            y -= DensityUtil.dp2px(context, 75);
        } else {
            x += (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 186)) / 2;
            y += DensityUtil.dp2px(context, 60);
        }

        LikeGuidePopup donationPopup = new LikeGuidePopup(context, viewType);
        // Goes through the overridden setOnClickListener, so the listener is kept for the
        // animation tap instead of being attached to the popup view.
        donationPopup.setOnClickListener(clickListener);
        new XPopup.Builder(context)
                .offsetX(x)
                .dismissOnTouchOutside(false)
                .offsetY(y)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(donationPopup)
                .show();
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
