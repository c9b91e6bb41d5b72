/*
 * Fixed integer drawable resource ids, kept as named constants.
 */
package app.player;

public final class DrawableIds {
  public static final int guideBackground = 2131230840;
  public static final int guideIcon = 2131231180;
}
