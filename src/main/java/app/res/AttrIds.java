/*
 * Holds three attribute resource IDs as fixed integer constants.
 */
package app.res;

public final class AttrIds {

    public static final int ATTR_FIRST = 0x7f010022;
    public static final int ATTR_SECOND = 0x7f010035;
    public static final int ATTR_THIRD = 0x7f01003d;

}
