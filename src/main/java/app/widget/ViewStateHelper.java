/*
 * Sets a view's alpha to match its enabled and clickable state. It holds the view weakly, so each
 * method does nothing once the view has been collected. applyState sets the enabled state and the
 * normal or disabled alpha; applyAlpha picks the alpha from currentView's state. Flags choose
 * whether disabled and clickable alphas are used.
 */
package app.widget;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 主要处理控件状态变化
 */
public class ViewStateHelper {

    /**
     * Weak, so the helper does not keep the view alive.
     */
    public final WeakReference<View> viewRef;

    public boolean alphaWhenClickable = true;
    public boolean disabledAlphaEnabled = true;

    public final float normalAlpha = 1.0f;

    public float clickableAlpha = .9f;
    public float disabledAlpha = .4f;

    public ViewStateHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 如果设置为有效，则在 enable 是false 或者默认的alpha
     *
     * @see #applyState(View, boolean)
     * <p>
     * 默认 true
     */
    public void setDisabledAlphaEnabled(boolean disabledAlphaEnabled) {
        this.disabledAlphaEnabled = disabledAlphaEnabled;

        View view = viewRef.get();
        if (null == view) {
            return;
        }
        // Reapplies the state at once, so the alpha change is visible without another call.
        applyState(view, view.isEnabled());
    }

    /**
     * 设置可点击透明度
     */
    public void setAlphaWhenClickable(boolean alphaWhenClickable) {
        // Unlike setDisabledAlphaEnabled, this does not reapply; it takes effect on the next
        // applyAlpha call.
        this.alphaWhenClickable = alphaWhenClickable;
    }

    /**
     * 设置几种状态的透明度
     */
    public void applyState(View currentView, boolean enabled) {
        View view = viewRef.get();
        if (null == view) {
            return;
        }

        float alpha = normalAlpha;
        // For example, enabled=false with the flag on gives 0.4; with the flag off the alpha is
        // 1.0.
        if (disabledAlphaEnabled && !enabled) {
            alpha = disabledAlpha;
        }

        // setEnabled is skipped when the caller is the tracked view itself, and when the state
        // already matches.
        if (currentView != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }

        view.setAlpha(alpha);
    }

    /**
     * 设置下面几种透明度
     */
    public void applyAlpha(View currentView, boolean isClickMode) {
        View view = viewRef.get();
        if (null == view) {
            return;
        }

        float alpha = normalAlpha;
        // Reads the state of currentView, not of the tracked view; currentView must be non-null.
        if (currentView.isEnabled()) {
            // Enabled, clickable, in click mode and with the flag on gives 0.9; any other enabled
            // case gives 1.0.
            if (alphaWhenClickable && isClickMode && currentView.isClickable()) {
                alpha = clickableAlpha;
            }
        } else {
            if (!disabledAlphaEnabled) {
                // With the disabled alpha turned off, a disabled view keeps its current alpha.
                return;
            }
            alpha = disabledAlpha;
        }

        view.setAlpha(alpha);
    }
}
