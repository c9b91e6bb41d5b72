/*
 * Gives the common views' icons short names, each constant mapping to an R drawable or mipmap ID.
 */
package app.res;

import com.brirato.yinge.R;

/**
 * Icons of the common views.
 */
public final class IconRes {

    /** 列表空数据 */
    public static final int EMPTY_DATA = R.mipmap.list_empty_msg;
    public static final int ic_back = R.drawable.comm_ic_back;
    public static final int ic_back_alt = R.drawable.comm_ic_back_alt;
    public static final int ic_bar_indicator = R.drawable.ic_bar_indicator;
    public static final int ic_load_error = R.drawable.ic_load_error;
    /**
     * The off and on volume icons, kept as a pair.
     */
    public static final int volumeOff = R.drawable.ic_volume_off;
    public static final int volumeOn = R.drawable.ic_volume_on;
}
