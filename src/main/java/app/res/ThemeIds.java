/*
 * Holds a single theme resource ID as a fixed integer constant.
 */
package app.res;

public final class ThemeIds {

    public static final int THEME_DIALOG = 0x7f13013e;

}
