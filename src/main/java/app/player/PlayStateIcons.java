/*
 * Fixed image resource ids for the play, pause, locked and unlocked icons that the player control
 * views switch between.
 */
package app.player;

/** Icon resources for this screen. */
public final class PlayStateIcons {
    public static final int pauseIcon = 2131689598;
    public static final int playIcon = 2131689600;
    public static final int lockedIcon = 2131689602;
    public static final int unlockedIcon = 2131689603;
}
