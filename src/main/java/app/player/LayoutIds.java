/*
 * Fixed layout resource ids that the two player control views inflate.
 */
package app.player;

public final class LayoutIds {
    public static final int playerLayout = 2131558545;
    public static final int loadingLayout = 2131558692;
}
