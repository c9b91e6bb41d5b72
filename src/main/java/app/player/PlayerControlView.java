/*
 * Builds a player's control overlay: it inflates a layout, binds its buttons, time labels and seek
 * bar, and forwards clicks and seeks to listener fields held by BaseControlView. The constructor
 * runs initView, which binds views before wiring listeners, since listeners are set on the bound
 * views. Position, buffer and play-state setters pass the new value to the base, then redraw the
 * seek bar, labels and play icons from its duration, videoPosition, videoBufferPosition and
 * playState fields.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirato.yinge.video.BaseControlView;

import analytics.track.ClickTracker;
import com.brirato.yinge.R;
import app.util.DateUtils;
import app.util.DensityUtil;

public class PlayerControlView extends BaseControlView {

    public ImageView backButton;
    public ImageView centerPlayButton;
    public ImageView playPauseButton;
    public TextView positionText;
    public TextView durationText;
    public SeekBar seekBar;
    public ImageView menuButton;
    public ImageView lockButton;
    public ConstraintLayout bottomBar;

    public PlayerControlView(Context context) {
        super(context);
        // initView is overridable, so a subclass's version runs here, before that subclass's own
        // constructor body.
        initView();
    }

    private void onBackClick(View v) {
        if (backClickListener != null) {
            backClickListener.onBackClick();
        }
    }

    private void onMenuClick(View v) {
        if (screenModeListener != null) {
            screenModeListener.onScreenModeClick();
        }
    }

    private void onPlayPauseClick(View v) {
        if (playStateClickListener != null) {
            playStateClickListener.onPlayStateClick();
        }
    }

    /**
     * The bottom and centre buttons both go to the same play-state callback.
     */
    private void onCenterPlayClick(View v) {
        if (playStateClickListener != null) {
            playStateClickListener.onPlayStateClick();
        }
    }

    private void onLockClick(View v) {
        if (muteClickListener != null) {
            // The listener's return value picks the icon: true shows the locked image and false
            // the unlocked one. With no listener, the icon stays as it is.
            boolean locked = muteClickListener.onMuteClick();
            lockButton.setImageResource(locked ? PlayStateIcons.lockedIcon : PlayStateIcons.unlockedIcon);
        }
    }

    @Override
    public void showControls() {
        super.showControls();
        scheduleHide();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.playerLayout, this, true);
        bindViews();
        bindListeners();
    }

    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        menuButton.setOnClickListener(this::onMenuClick);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        centerPlayButton.setOnClickListener(this::onCenterPlayClick);
        lockButton.setOnClickListener(this::onLockClick);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so setProgress calls from refreshProgress do not
                // echo back. Each drag step reaches onSeekEnd with the new progress.
                if (fromUser && seekListener != null) {
                    seekListener.onSeekEnd(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the bar is tracked first, and then the final progress goes to
                // onSeeking.
                ClickTracker.trackSeekBar(seekBar);
                if (seekListener != null) {
                    seekListener.onSeeking(seekBar.getProgress());
                }
            }
        });
    }

    public void bindViews() {
        backButton = findViewById(R.id.backButton);
        centerPlayButton = findViewById(R.id.centerPlayButton);
        playPauseButton = findViewById(R.id.playPauseButton);
        durationText = findViewById(R.id.durationText);
        positionText = findViewById(R.id.positionText);
        // Placeholder times until the first refreshProgress replaces them.
        positionText.setText("00:00");
        durationText.setText("00:00");
        seekBar = findViewById(R.id.timelineSeekBar);
        menuButton = findViewById(R.id.menuButton);
        lockButton = findViewById(R.id.lockButton);
        bottomBar = findViewById(R.id.bottomBar);
    }

    public void refreshProgress() {
        // Max is set before progress, because SeekBar clamps progress to the current max. For
        // example, with max 100, setting 5000 before raising max to 60000 would stick at 100.
        seekBar.setMax(duration);
        seekBar.setProgress(videoPosition);
        // Secondary progress shows the buffered position on the same scale.
        seekBar.setSecondaryProgress(videoBufferPosition);
        positionText.setText(DateUtils.formatDuration(videoPosition));
        durationText.setText(DateUtils.formatDuration(duration));
    }

    @Override
    public void setPlayState(PlayState playState) {
        super.setPlayState(playState);
        updatePlayButton();
    }

    @Override
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        // The value is 15 in portrait and 30 in landscape, passed through DensityUtil.dp2px. Only
        // the left and right padding change.
        int paddingHorizontal = DensityUtil.dp2px(getContext(), portrait ? 15 : 30);
        bottomBar.setPadding(paddingHorizontal, bottomBar.getPaddingTop(),
                paddingHorizontal, bottomBar.getPaddingBottom());
    }

    @Override
    public void setVideoBufferPosition(int position) {
        super.setVideoBufferPosition(position);
        // refreshProgress is overridable, so each update also redraws whatever a subclass adds to
        // it.
        refreshProgress();
    }

    @Override
    public void setVideoPosition(int position) {
        super.setVideoPosition(position);
        refreshProgress();
    }

    /**
     * Any state other than Playing shows the play icon and makes the centre button visible.
     */
    public void updatePlayButton() {
        if (playState == PlayState.Playing) {
            playPauseButton.setImageResource(PlayStateIcons.pauseIcon);
            centerPlayButton.setVisibility(GONE);
        } else {
            playPauseButton.setImageResource(PlayStateIcons.playIcon);
            centerPlayButton.setVisibility(VISIBLE);
        }
    }
}
