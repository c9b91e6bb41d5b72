package res.ids;

import com.brirato.yinge.R;

/**
 * Colours of the login pages.
 */
public final class ColorIds {

    /** The agreement and privacy links in the login agreement text. */
    public static final int privacyAccentColor = R.color.color_0099FF;
}
