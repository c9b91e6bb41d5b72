/*
 * Interface for a SurfaceView-based view with rounded corners. Implementations expose the view,
 * take a corner radius and background color, and report the surface's creation, size changes and
 * destruction through SurfaceCallback.
 */
package app.widget;

import android.view.Surface;
import android.view.View;

/**
 * 圆角{@link android.view.SurfaceView}
 */
public interface RoundedSurfaceView {

    /**
     * 返回View
     */
    View getView();

    /**
     * 设置圆角
     */
    void setRadius(int radius);

    /**
     * 设置View的背景颜色
     */
    void setViewBackground(int color);

    /**
     * Receives the surface so a player can render into it, and learns when the surface must no
     * longer be used.
     */
    interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();

        /**
         * 可以认为是重新调整大小
         */
        void onSurfaceSizeChanged(int width, int height);
    }

    /**
     * 设置监听
     */
    void setSurfaceListener(SurfaceCallback callback);

}
