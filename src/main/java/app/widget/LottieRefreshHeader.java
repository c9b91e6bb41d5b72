/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a looping Lottie animation. initView
 * builds a centered animation view. The layout calls onStateChanged and onFinish, and the header
 * ignores the drag and size callbacks. onFinish stops the animation and sets hasFinished, which
 * makes the next None or PullDownToRefresh state skip one restart, so playback does not resume as
 * the header closes after a refresh.
 */
package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * lottie 刷新控件
 */
public class LottieRefreshHeader extends LinearLayout implements RefreshHeader {

    public LottieAnimationView animationView;

    public boolean hasFinished = false;

    public LottieRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER);

        animationView = new LottieAnimationView(context);
        // Lottie loads this name from the app assets.
        animationView.setAnimation("loading/head_page_loading.json");
        animationView.loop(true);

        // The animation area is 90 by 26 dp, inside a header at least 40 dp tall.
        addView(animationView, SmartUtil.dp2px(90), SmartUtil.dp2px(26));

        setMinimumHeight(SmartUtil.dp2px(40));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        animationView.cancelAnimation();
        hasFinished = true;
        // No extra delay is asked for before the layout closes the header.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // After onFinish has run, the next None or PullDownToRefresh transition skips
                // playAnimation() once and clears the flag. Later transitions call it again.
                if (!hasFinished) {
                    animationView.playAnimation();
                }
                hasFinished = false;
                break;
            // Other states leave the animation as it is.
            default:
                break;
        }
    }
}
