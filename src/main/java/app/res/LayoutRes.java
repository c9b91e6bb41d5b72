/*
 * Names the layout resource IDs of the shared dialogs, toasts, title and function bars, load views
 * and two video screens, each an R.layout entry.
 */
package app.res;

import com.brirato.yinge.R;

/**
 * Layouts of the common dialogs, toasts and views.
 */
public final class LayoutRes {

    /**
     * CONFIRM_DIALOG and dialog_confirm point at different layouts: dialog_comm and
     * custom_dialog_frame.
     */
    public static final int CONFIRM_DIALOG = R.layout.dialog_comm;
    public static final int LOADING_DIALOG = R.layout.layout_loading;
    public static final int dialog_confirm = R.layout.custom_dialog_frame;
    /**
     * The plain toast layout and the icon toast layout are separate layouts.
     */
    public static final int toast_layout = R.layout.comm_tip_message_layout;
    public static final int toast_icon_layout = R.layout.comm_tip_icon_message_layout;
    public static final int comm_title_bar = R.layout.view_titlebar;
    public static final int comm_function_bar = R.layout.comm_view_fuction_bar;
    public static final int data_load_default = R.layout.view_load_default;
    /** EndLoadMoreView */
    public static final int q = R.layout.view_load_more;
    public static final int activityVideoExo = R.layout.activity_video_exo_palyer;
    public static final int activityVideoWeb = R.layout.activity_video_web_palyer;
}
