/*
 * Pull-to-refresh header that hides its static content and plays a looping Lottie loading
 * animation while the user pulls, then keeps that animation for at least two seconds after
 * release. onReleased stamps the start time, and onFinish computes the time left and posts
 * showContent for when it runs out. The finished flag stops onMoving from restarting the animation
 * while the header closes; onStateChanged clears it once the layout is back in the None state.
 */
package app.feed.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class LoadingRefreshHeader extends SimpleComponent implements RefreshHeader {
    public LottieAnimationView loadingView;

    public ViewGroup rootView;

    public FrameLayout contentView;

    /**
     * Stays 0 until onReleased sets it; with 0, onFinish's delay goes negative and is clamped to
     * zero.
     */
    public long refreshStartTime = 0;

    private boolean finished = false;

    public LoadingRefreshHeader(Context context) {
        this(context, null);
    }

    public LoadingRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflating with this as root attaches the layout and returns this header, whose Handler
        // onFinish later uses.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.loading_header_layout, this);

        loadingView = findViewById(R.id.loading);

        contentView = findViewById(R.id.content_view);

        // The animation is loaded from assets and set to loop, but it plays only once onMoving
        // starts it.
        loadingView.setAnimation("loading/head_page_loading.json");

        loadingView.setRepeatCount(ValueAnimator.INFINITE);
    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The start and view swap run only while loadingView.isAnimating() returns false, so repeated calls
        // do not restart it. They are skipped while the header returns after onFinish.
        if (!loadingView.isAnimating() && !finished) {
            loadingView.playAnimation();
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        finished = true;
        // Time left of a 2000 ms minimum: released 600 ms ago gives 1400 ms; released 3000 ms ago
        // gives -1000, clamped to 0.
        long delayTime = 2000L - (System.currentTimeMillis() - refreshStartTime);
        if (delayTime < 0) {
            delayTime = 0;
        }
        // getHandler returns null when the view is not attached; then showContent is not posted
        // and the loading view stays shown.
        Handler handler = rootView.getHandler();
        if (handler != null) {
            handler.postDelayed(()-> {
                showContent();
            }, delayTime);
        }
        // Tells the layout how many ms to hold the finished header before closing; 2500 is longer
        // than the largest 2000 ms delay posted above.
        return 2500;
    }

    /**
     * Reverses the swap made in onMoving.
     */
    private void showContent() {
        loadingView.cancelAnimation();
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Records the start time that onFinish measures the minimum display time from.
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the pulled content instead of staying fixed behind
        // it.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.None) {
            finished = false;
        }
    }
}
