/*
 * Holds the layout resource ID used by ShareDialog.
 */
package app.module.share;

import androidx.annotation.LayoutRes;

import com.brirato.yinge.R;

public final class LayoutIds {
    /**
     * Layout of ShareDialog.
     */
    @LayoutRes
    public static final int shareDialog = R.layout.dialog_share;
}
