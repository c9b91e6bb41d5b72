/*
 * Holds the drawable ID for the share dialog's top bar.
 */
package app.module.share;

import androidx.annotation.DrawableRes;

import com.brirato.yinge.R;

public final class DrawableIds {
    /**
     * Background of ShareDialog's top bar.
     */
    @DrawableRes
    public static final int topBarBackground = R.drawable.share_top_bar_bg;
}
