package app.core.ui.player;

import android.content.Context;

import app.player.PlayerControlView;

/**
 * The player controls shown in full screen: the full control layout (back, play/pause, seek bar
 * with times, lock, screen-mode button) of PlayerControlView.
 */
public class FullscreenControlView extends PlayerControlView {

    public FullscreenControlView(Context context) {
        super(context);
    }
}
