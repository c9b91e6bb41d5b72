/*
 * Dimension resource IDs that LoadingDialog and ConfirmDialog use for sizes and margins.
 */
package app.res;

public final class DimenIds {

    public static final int LOADING_SIZE = 0x7f0700cb;
    public static final int BOTTOM_MARGIN = 0x7f0700d5;
    public static final int BUTTON_MARGIN = 0x7f0701a6;

}
