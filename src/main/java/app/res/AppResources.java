/*
 * Names one shared drawable and two shared colours as resource IDs.
 */
package app.res;

import com.brirato.yinge.R;

/**
 * Shared colours and backgrounds.
 */
public final class AppResources {

    public static final int dialog_background = R.drawable.comm_dialog_background;
    public static final int hint_text_color = R.color.hint_text_color;
    public static final int linkColor = R.color.link_color;
}
