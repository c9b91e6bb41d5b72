/*
 * Collects view IDs from R.id under constant names, grouped by the dialog, toast, bar or view that
 * uses them, so those classes share one table. Each constant is just the int that R assigns, so
 * renaming an ID in a layout means changing it here as well. Some names are generic, such as icon,
 * title and message, and layouts may reuse them.
 */
package app.res;

import com.brirato.yinge.R;

/**
 * View ids of the common layouts (dialogs, toasts, title and function bars, load views).
 */
public final class IdRes {

    /**
     * Stands alone, outside the per-view groups below.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragment_container;

    /** ConfirmDialog (app.base) */
    public static final int DIALOG_CONTAINER = R.id.dialog_container;
    /**
     * The rest of the first ConfirmDialog: title, message, icon, the yes and no buttons, and the
     * divider between them.
     */
    public static final int DIALOG_TITLE = R.id.dialog_title;
    public static final int DIALOG_MESSAGE = R.id.dialog_message;
    public static final int DIALOG_ICON = R.id.dialog_icon;
    public static final int CONFIRM_BUTTON_YES = R.id.confirm_button_yes;
    public static final int CONFIRM_BUTTON_NO = R.id.confirm_button_no;
    public static final int BUTTON_DIVIDER = R.id.button_divider;

    /** ConfirmDialog (app.ui.dialog) */
    public static final int fl_container = R.id.fl_container;
    /**
     * The second ConfirmDialog has a close icon and positive and negative buttons, kept apart from
     * the first dialog's IDs.
     */
    public static final int iv_close = R.id.iv_close;
    public static final int tv_positive = R.id.tv_positive;
    public static final int tv_negative = R.id.tv_negative;

    /** LoadingDialog */
    public static final int LOADING_TEXT = R.id.loading_text;
    public static final int LOADING_ANIMATION = R.id.loading_animation;

    /** ToastUtils */
    public static final int toast_text = R.id.toast_text;
    public static final int toast_icon = R.id.toast_icon;

    /** EndLoadMoreView: complete, end, fail and loading views, and the end text */
    public static final int B = R.id.load_more_load_complete_view;
    public static final int C = R.id.load_more_load_end_view;
    public static final int D = R.id.load_more_load_fail_view;
    public static final int E = R.id.load_more_loading_view;
    public static final int S = R.id.load_more_end_text;

    /** CommTitleBarView */
    public static final int back = R.id.back;
    public static final int back_container = R.id.back_container;
    public static final int bar_title = R.id.bar_title;
    public static final int menu = R.id.menu;
    public static final int title_bar_layout = R.id.title_bar_layout;
    public static final int top_space = R.id.top_space;

    /** CommFunctionBar */
    public static final int divider = R.id.divider;
    /**
     * ListItemBinding also looks up R.id.icon, so more than one layout uses this ID.
     */
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int right_icon = R.id.right_icon;
    public static final int message = R.id.message;
    public static final int title_layout = R.id.title_layout;
    public static final int switch_icon = R.id.switch_icon;

    /** DataLoadDefaultView */
    public static final int default_root = R.id.default_root;
    public static final int default_image = R.id.default_image;
    public static final int desc = R.id.desc;
    public static final int action = R.id.action;

    /** CommImgDialog */
    public static final int confirmButton = R.id.confirmButton;
    /**
     * ListItemBinding fills its closeButton field from dialogClose, not from the closeButton
     * constant below.
     */
    public static final int dialogClose = R.id.dialogClose;

    /** VideoExoActivity, VideoWebActivity */
    public static final int closeButton = R.id.closeButton;
    /**
     * Together with closeButton, these IDs are shared by the two video screens.
     */
    public static final int playerView = R.id.playerView;
    public static final int soundButton = R.id.soundButton;
    public static final int webView = R.id.webView;
}
