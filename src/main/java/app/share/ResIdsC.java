/*
 * Holds the view resource id of a recycler view as a constant.
 */
package app.share;

import androidx.annotation.IdRes;

import com.brirato.yinge.R;

public final class ResIdsC {
    @IdRes
    public static final int resId = R.id.recycler_view;
}
