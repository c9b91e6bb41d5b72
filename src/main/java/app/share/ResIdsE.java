/*
 * Holds the launcher icon drawable id, which shareLink uses as its default thumbnail.
 */
package app.share;

import androidx.annotation.DrawableRes;

import com.brirato.yinge.R;

public final class ResIdsE {
    @DrawableRes
    public static final int resId = R.mipmap.ic_launcher;
}
