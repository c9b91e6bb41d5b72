/*
 * A PlayerControlView variant that inflates its own layout and, while controls are hidden, shows a
 * progress bar that mirrors playback in place of the control container. The parent constructor
 * calls initView, so this override runs during construction and binds both the parent's views and
 * its own. refreshProgress feeds the same duration and position into the bar as into the seek bar.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirato.yinge.R;

public class LoadingPlayerControlView extends PlayerControlView {

    public ProgressBar loadingBar;
    public ConstraintLayout loadingContainer;

    public LoadingPlayerControlView(Context context) {
        super(context);
    }

    @Override
    public void hideControls() {
        // Hiding swaps the container for the bar, so progress stays visible while the controls are
        // gone.
        loadingContainer.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
        visible = false;
    }

    @Override
    public void showControls() {
        loadingContainer.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        scheduleHide();
        visible = true;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.loadingLayout, this, true);
        // Every view the parent binds and wires in bindListeners must exist in this layout too, or
        // those calls fail on null.
        bindViews();
        bindListeners();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        loadingBar = findViewById(R.id.loadingBar);
        loadingContainer = findViewById(R.id.loadingContainer);
    }

    @Override
    public void refreshProgress() {
        super.refreshProgress();
        // Max is set before progress so the position is not clamped to an older max.
        loadingBar.setMax(duration);
        loadingBar.setProgress(videoPosition);
    }

    @Override
    public void updatePlayButton() {
        if (playState == PlayState.Playing) {
            playPauseButton.setImageResource(PlayStateIcons.pauseIcon);
        } else {
            playPauseButton.setImageResource(PlayStateIcons.playIcon);
        }
    }
}
