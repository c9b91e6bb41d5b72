package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import e.u.a.a.a.a.d_2;
import e.u.a.a.a.a.e_2;
import e.u.a.a.a.a.f_2;
import e.u.a.a.a.b.b_2;

/**
 * lottie 刷新控件
 */
public class LottieRefreshHeader extends LinearLayout implements d_2 {

    public LottieAnimationView animationView;

    public boolean hasFinished = false;

    /**
     * There is no AttributeSet constructor, so this header can only be created in code and not
     * inflated from XML.
     */
    public LottieRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        setGravity(Gravity.CENTER);

        animationView = new LottieAnimationView(context);
        // Loaded by asset path, so the file must exist under the assets folder.
        animationView.setAnimation("loading/head_page_loading.json");
        animationView.r(true);

        addView(animationView, e.u.a.a.a.f.b_2.c(90), e.u.a.a.a.f.b_2.c(26));

        setMinimumHeight(e.u.a.a.a.f.b_2.c(40));
    }

    @Override
    public b_2 getSpinnerStyle() {
        return b_2.a;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Theme colors are ignored; the animation keeps its own colors.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void q(f_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public void n(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void d(float percent, int offset, int height) {
    }

    @Override
    public void o(e_2 kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(f_2 layout, int height, int maxDragHeight) {
    }

    /**
     * Always returns 0, and marks the refresh as finished.
     */
    @Override
    public int m(f_2 layout, boolean success) {
        animationView.i();
        hasFinished = true;
        return 0;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void p(f_2 layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // After m has run, the next None or PullDownToRefresh transition skips t() once
                // and clears the flag. Later transitions call t() again.
                if (!hasFinished) {
                    animationView.t();
                }
                hasFinished = false;
                break;
            default:
                break;
        }
    }
}
