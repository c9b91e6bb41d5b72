/*
 * Exposes two view ids, a chat top layout and its name view, as constants.
 */
package app.res2;

import androidx.annotation.IdRes;

import com.brirato.yinge.R;

public final class ResIdsB {
    @IdRes
    public static final int resIdFirst = R.id.kf5_chat_ktv_top_layout;
    @IdRes
    public static final int resIdSecond = R.id.kf5_chat_ktv_top_layout_name;
}
