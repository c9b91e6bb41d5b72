/*
 * Base class for video control overlays that keeps the playback state and the click and seek
 * listeners, and handles showing and hiding itself. A Handler on the main looper carries one
 * delayed MSG_HIDE message. scheduleHide restarts a three-second countdown, and hideControls
 * cancels any pending one. Setting the state to Playing while autoHide is on starts that
 * countdown. Subclasses supply the actual controls and can override setScreenModeStatus, which
 * does nothing here.
 */
package com.brirato.yinge.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.aliyun.player.nativeclass.MediaInfo;

public abstract class BaseControlView extends RelativeLayout {

    /**
     * Filled only by setMediaInfo from MediaInfo.getDuration, and stays 0 until then.
     */
    public int duration;

    /**
     * 当前播放进度
     */
    public int videoPosition;

    /**
     * 是否为竖屏
     */
    public boolean portrait = false;

    /**
     * 当前缓冲进度
     */
    public int videoBufferPosition;

    public PlayState playState;

    public OnBackClickListener backClickListener;
    public OnScreenModeClickListener screenModeListener;
    public OnPlayStateClickListener playStateClickListener;
    public OnMuteClickListener muteClickListener;
    public OnSeekListener seekListener;
    public MediaInfo mediaInfo;

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread and may touch the view.
     */
    public Handler handler;
    public boolean visible = true;
    public boolean autoHide = true;
    protected static final int MSG_HIDE = 0x0A;

    public BaseControlView(Context context) {
        super(context);
        initHandler();
    }

    public void setScreenModeStatus(VideoScreenMode mode) {}

    /**
     * 隐藏UI
     */
    public void hideControls() {
        // Cancelling a pending hide means a timer from before this call can't hide the controls
        // again after a later showControls.
        handler.removeMessages(MSG_HIDE);
        setVisibility(GONE);
        visible = false;
    }

    public void scheduleHide() {
        // Removing first keeps at most one hide pending, so each call restarts the full 3000 ms
        // wait.
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, 3000);
    }

    public final void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE:
                        hideControls();
                        break;
                }

            }
        };
    }

    /**
     * 显示UI
     */
    public void showControls() {
        // Showing doesn't start a hide timer. Only setPlayState(Playing) with autoHide does.
        setVisibility(VISIBLE);
        visible = true;
    }

    public void toggleControls() {
        if (visible) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        // A null MediaInfo is ignored, and the previous info and duration stay in place.
        if (mediaInfo != null) {
            this.mediaInfo = mediaInfo;
            duration = mediaInfo.getDuration();
        }
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setOnMuteClickListener(OnMuteClickListener muteClickListener) {
        this.muteClickListener = muteClickListener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener playStateClickListener) {
        this.playStateClickListener = playStateClickListener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener screenModeListener) {
        this.screenModeListener = screenModeListener;
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
        // Switching to NotPlaying doesn't cancel a hide that is already pending.
        if (playState == PlayState.Playing && autoHide) {
            scheduleHide();
        }
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setVideoBufferPosition(int videoBufferPosition) {
        this.videoBufferPosition = videoBufferPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnScreenModeClickListener {
        void onScreenModeClick();
    }

    public interface OnSeekListener {
        void onSeekStart(int progress);

        void onSeeking(int progress);

        void onSeekEnd(int progress);
    }

    public interface OnMuteClickListener {

        boolean onMuteClick();
    }
}
