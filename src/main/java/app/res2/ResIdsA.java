/*
 * Holds the view resource id of a chat fragment container as a constant.
 */
package app.res2;

import androidx.annotation.IdRes;

import com.brirato.yinge.R;

public final class ResIdsA {
    @IdRes
    public static final int resId = R.id.kf5_chat_fragment_container;
}
