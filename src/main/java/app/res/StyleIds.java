/*
 * Holds a single style resource ID as a fixed integer constant.
 */
package app.res;

public final class StyleIds {

    public static final int DIALOG_STYLE = 0x7f12003d;

}
