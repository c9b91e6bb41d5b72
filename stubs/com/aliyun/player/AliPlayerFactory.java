/*
 * Hands out a player that only keeps state: a source moves it to initalized, prepare posts a
 * main-thread step to prepared and maybe started, and each control changes state and tells the
 * state listener, with nothing decoded.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * Stands for com.aliyun.player.AliPlayerFactory (Aliyun player SDK, not served here). The player
 * it makes is a plain stand-in without a decoder: prepare() on a set source reports "prepared"
 * (state and listener, on the main thread) with an empty MediaInfo; start/pause/stop/seek change
 * the state and report it; no frame is ever rendered, so onRenderingStart never comes and no
 * playback position advances.
 */
public class AliPlayerFactory {

    /** The source of the last prepare() of any player made here, for whoever wants to see what plays. */
    public static Object lastPrepared;

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static class StandInPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Object source;
        private int state = idle;
        private boolean startWhenPrepared;
        private boolean mute;
        private boolean loop;
        private boolean autoPlay;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private MediaInfo mediaInfo;
        private long position;
        private Surface surface;

        private OnPreparedListener preparedListener;
        private OnInfoListener infoListener;
        private OnStateChangedListener stateChangedListener;
        private OnLoadingStatusListener loadingStatusListener;
        private OnRenderingStartListener renderingStartListener;
        private OnVideoRenderedListener videoRenderedListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnCompletionListener completionListener;

        @Override
        public void setDataSource(UrlSource urlSource) {
            setSource(urlSource);
        }

        @Override
        public void setDataSource(VidAuth vidAuth) {
            setSource(vidAuth);
        }

        private void setSource(Object source) {
            this.source = source;
            mediaInfo = null;
            position = 0;
            changeState(initalized);
        }

        @Override
        public void prepare() {
            if (source == null || state == idle) {
                return;
            }
            final Object preparing = source;
            lastPrepared = source;
            if (loadingStatusListener != null) {
                loadingStatusListener.onLoadingBegin();
            }
            handler.post(() -> {
                if (preparing != source || state == idle) {
                    return;
                }
                // The MediaInfo is empty, so getDuration stays 0 after prepare, unlike the Aliyun
                // player, which reports the media's real duration.
                mediaInfo = new MediaInfo();
                changeState(prepared);
                if (loadingStatusListener != null) {
                    loadingStatusListener.onLoadingEnd();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay || startWhenPrepared) {
                    startWhenPrepared = false;
                    changeState(started);
                    if (autoPlay && infoListener != null) {
                        infoListener.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
                    }
                }
            });
        }

        @Override
        public void start() {
            if (state == initalized) {
                startWhenPrepared = true;
            } else if (state == prepared || state == paused || state == stopped || state == completion) {
                changeState(started);
            }
        }

        @Override
        public void pause() {
            startWhenPrepared = false;
            if (state == started) {
                changeState(paused);
            }
        }

        @Override
        public void stop() {
            startWhenPrepared = false;
            if (state != idle && state != stopped) {
                changeState(stopped);
            }
        }

        @Override
        public void release() {
            source = null;
            mediaInfo = null;
            surface = null;
            state = idle;
            handler.removeCallbacksAndMessages(null);
            preparedListener = null;
            infoListener = null;
            stateChangedListener = null;
            loadingStatusListener = null;
            renderingStartListener = null;
            videoRenderedListener = null;
            seekCompleteListener = null;
            completionListener = null;
        }

        @Override
        public void seekTo(long position) {
            seekTo(position, SeekMode.Inaccurate);
        }

        @Override
        public void seekTo(long position, SeekMode seekMode) {
            if (state == idle) {
                return;
            }
            // With duration 0 every seek lands at 0: seekTo(5000) gives min(5000, 0) = 0, then
            // max(0, 0) = 0; the seek-complete listener still fires on a later main-loop turn.
            this.position = Math.max(0, Math.min(position, getDuration()));
            handler.post(() -> {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            });
        }

        @Override
        public long getDuration() {
            return mediaInfo == null ? 0 : mediaInfo.getDuration();
        }

        @Override
        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public void setLoop(boolean loop) {
            // The loop flag is only stored; playback never ends here, so nothing loops or calls
            // the completion listener, which the Aliyun player calls at the end of the media.
            this.loop = loop;
        }

        @Override
        public boolean isLoop() {
            return loop;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public boolean isAutoPlay() {
            return autoPlay;
        }

        @Override
        public void setScaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
        }

        @Override
        public ScaleMode getScaleMode() {
            return scaleMode;
        }

        /**
         * Ignored here; the Aliyun player paints this color behind the video.
         */
        @Override
        public void setVideoBackgroundColor(int color) {
        }

        @Override
        public void setSurface(Surface surface) {
            this.surface = surface;
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void redraw() {
        }

        private void changeState(int newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateChangedListener = listener;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
            loadingStatusListener = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            renderingStartListener = listener;
        }

        @Override
        public void setOnVideoRenderedListener(OnVideoRenderedListener listener) {
            videoRenderedListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }
    }
}
