package app.res;

import com.brirato.yinge.R;

/**
 * Backgrounds and selectors of the common views.
 */
public final class ColorRes {

    /** 确认按钮背景 */
    public static final int CONFIRM_BUTTON_BG = R.drawable.comm_confirm_button_bg;
    /** 开关图 */
    public static final int switch_selector = R.drawable.comm_switch_selector;
}
