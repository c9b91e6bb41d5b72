/*
 * Combines a video render surface, a rounded cover image and an optional swappable control overlay
 * in one RelativeLayout, and keeps the overlay in step with the player. Player callbacks arrive
 * through small static listener classes that hold weak references and forward to private handlers.
 * Those handlers update duration, buffered and current position and play state on the overlay.
 * User actions from the overlay (play/pause, seek, mute, screen mode, back) are wired back to the
 * player in bindControlView. Playback starts either from a plain URL through setVideoUri, or
 * through setVid followed by playVideo, which fetches a play token over HTTP and then prepares and
 * starts with it.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.brirato.yinge.video.AuthInfo;
import com.brirato.yinge.video.BaseControlView;
import com.brirato.yinge.video.BaseControlView.OnBackClickListener;
import com.brirato.yinge.video.BaseControlView.OnSeekListener;
import com.brirato.yinge.video.BaseControlView.PlayState;
import com.brirato.yinge.video.VideoScreenMode;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.view.AliyunRenderView;

import app.bridge.AppUrls;
import net.http.HttpClient;
import app.image.ImageLoader;
import app.net.JsonCallback;
import app.util.DensityUtil;
import app.util.LogUtils;

import java.lang.ref.WeakReference;

public class VodPlayerView extends RelativeLayout {

    /**
     * Created once in init and never replaced, so the methods that call getAliPlayer on it without
     * a null check depend on init having run.
     */
    private AliyunRenderView renderView;
    /**
     * Stays null until setControlView is called; every use except the one inside setControlView
     * checks for null first.
     */
    private volatile BaseControlView controlView;
    /**
     * Read from the render view when the player is prepared and again when rendering starts; it is
     * cast to int when stored into the MediaInfo.
     */
    private long duration;
    private OrientationChangeListener orientationListener;

    /**
     * Video id used for the token request and for the VidAuth source; setVid never stores an empty
     * value here.
     */
    private String vid;
    private VideoScreenMode screenMode = VideoScreenMode.Small;
    /**
     * True from a seek start or seekTo until the player reports seek completion; while it is set,
     * CurrentPosition updates are not pushed to the overlay, so the progress bar does not jump
     * back to the old position.
     */
    private boolean seeking = false;
    private int seekPosition;

    /**
     * When true, a drag step on the seek bar only clears seeking and sends no seek to the player.
     */
    private boolean resumeOnSeek = false;

    private long bufferedPosition = 0;
    private long currentPosition = 0;
    /**
     * When non-null, full screen is done by resizing this view instead of rotating the Activity,
     * and orientationListener is told about mode toggles.
     */
    private PlayerControlMarker lockPortraitMode = null;
    private RoundedImageView coverView;
    private PlaceholderLayout loadingView;
    private MediaInfo mediaInfo;

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Last state reported by the player, or stopped after stop(); togglePlayState and the
     * CurrentPosition handling branch on it.
     */
    private int playerState;
    private int targetPosition;
    private UrlSource dataSource;
    /**
     * Vid whose play token was last requested; playVideo compares it with vid to decide whether to
     * resume or send a new request.
     */
    private String authVid;
    private int requestedPosition;

    public interface OrientationChangeListener {
        void changeScreenMode(boolean fullScreen, VideoScreenMode screenMode);
    }

    /**
     * Holds the view only weakly, so the player keeping this listener does not keep a detached
     * view alive; the other listener classes below follow the same pattern.
     */
    public static class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        private WeakReference<VodPlayerView> playerRef;

        SeekCompleteListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        @Override
        public void onSeekComplete() {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.clearSeeking();
        }
    }

    public static class StateChangedListener implements IPlayer.OnStateChangedListener {
        private final WeakReference<VodPlayerView> playerRef;

        public StateChangedListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(int newState) {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.handleStateChanged(newState);
        }
    }

    private static class InfoListener implements IPlayer.OnInfoListener {

        private final WeakReference<VodPlayerView> playerRef;


        public InfoListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            VodPlayerView player = playerRef.get();
            if (player != null) {
                player.handleInfo(infoBean);
            }
        }
    }

    private static class RenderingStartListener implements IPlayer.OnRenderingStartListener {
        private final WeakReference<VodPlayerView> playerRef;

        public RenderingStartListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        @Override
        public void onRenderingStart() {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.handleRenderingStart();
        }
    }

    private static class VideoRenderedListener implements IPlayer.OnVideoRenderedListener {
        private final WeakReference<VodPlayerView> playerRef;

        public VideoRenderedListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        /**
         * Registered with the render view but does nothing with the frame callbacks.
         */
        @Override
        public void onVideoRendered(long i, long i1) {
        }
    }

    /**
     * The order matters: the render view is added first and the cover second, so the cover draws
     * above the video until the first frame. The constructor has no overlay yet, so
     * bindControlView returns at once. A tap on this view shows or hides the overlay.
     */
    public void init() {
        LogUtils.debug("YingeVodPlayerView init "+this);
        setBackgroundColor(Color.WHITE);
        setupRenderView();
        setupCover();
        bindControlView();
        setOnClickListener(this::onViewClicked);
    }

    public void setOnOrientationChangeListener(OrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    /**
     * Adds the overlay as the last child so it draws on top. It copies the current play state onto
     * the overlay and wires each overlay callback back into this view.
     */
    private void bindControlView() {
        if (controlView == null) return;
        addChild(controlView);
        controlView.setPlayState(playerState == IPlayer.started ? PlayState.Playing : PlayState.NotPlaying);
        controlView.setOnPlayStateClickListener(this::togglePlayState);
        controlView.setOnSeekListener(new OnSeekListener() {
            @Override
            public void onSeekStart(int progress) {
                seeking = true;
                seekPosition = progress;
            }

            @Override
            public void onSeeking(int progress) {
                // Each drag step moves the overlay's position and sends an accurate seek at once,
                // so the picture follows the finger during the drag and not only on release.
                if (controlView != null) {
                    controlView.setVideoPosition(progress);
                }
                if (resumeOnSeek) {
                    seeking = false;
                } else {
                    seekTo(progress);
                }

            }

            @Override
            public void onSeekEnd(int progress) {

            }
        });

        controlView.setOnMuteClickListener(this::toggleMute);

        controlView.setOnScreenModeClickListener(this::toggleScreenMode);
        controlView.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                // In full screen, back returns to small mode. In small mode it finishes the host
                // Activity, but only when the context is one.
                if (screenMode == VideoScreenMode.Full) {
                    if (orientationListener != null && getLockPortraitMode() != null) {
                        orientationListener.changeScreenMode(false, VideoScreenMode.Small);
                    }
                    setScreenMode(VideoScreenMode.Small, false);
                } else if (screenMode == VideoScreenMode.Small) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * Flips the player's mute flag and returns the new value, which the overlay receives through
     * its mute click callback.
     */
    private boolean toggleMute() {
        boolean muted = !renderView.getAliPlayer().isMute();
        renderView.getAliPlayer().setMute(muted);
        return muted;
    }

    private void onViewClicked(View view) {
        if (controlView != null) {
            controlView.toggleControls();
        }
    }

    /**
     * The overlay is switched to Playing before the renderView check, so the UI shows playing even
     * when there is no render view.
     */
    public void start() {
        if (controlView != null) {
            controlView.setPlayState(PlayState.Playing);
            controlView.showControls();
        }
        if (renderView == null) return;
        renderView.start();
    }

    public void pause() {
        if (controlView != null) {
            controlView.setPlayState(PlayState.NotPlaying);
        }
        if (renderView == null) return;
        renderView.pause();
    }

    /**
     * Sets playerState to stopped directly instead of waiting for the state callback, so the next
     * play tap in togglePlayState is taken as a start.
     */
    private void stop() {
        if (renderView != null) {
            playerState = IPlayer.stopped;
            renderView.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(PlayState.NotPlaying);
        }
    }

    /**
     * Releases the underlying player; the render view itself stays attached to this layout.
     */
    public void releasePlayer() {
        if (renderView.getAliPlayer() != null) {
            renderView.getAliPlayer().release();
        }
    }

    /**
     * Example: seekTo(30000) stores 30000 in both position fields, sets seeking, seeks accurately
     * to 30000, starts playback and marks the overlay Playing; SeekCompleteListener clears seeking
     * afterwards. requestedPosition is stored even when there is no render view.
     */
    public void seekTo(int position) {
        requestedPosition = position;
        if (renderView == null) return;
        seeking = true;
        targetPosition = position;
        seekAndPlay(position);
    }

    /**
     * The placeholder resource is shown until the image loader fills in the image from url.
     */
    public void showCover(String url, int placeHolder) {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageResource(placeHolder);
            coverView.setBackgroundColor(placeHolder);
            ImageLoader.loadUrlInto(getContext(), url, coverView);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setupCover() {
        coverView = new RoundedImageView(getContext());
        coverView.setId(View.generateViewId());
        // The background drawable stays behind the loaded image and is visible wherever FIT_CENTER
        // leaves the view uncovered.
        Drawable backgroundDrawable = getResources().getDrawable(DrawableIds.guideIcon);
        coverView.setBackground(backgroundDrawable);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A corner radius of 10 dp, converted to pixels for the current screen density.
        coverView.setCornerRadius(DensityUtil.dp2px(getContext(),10));
        addChild(coverView);
    }

    private void setupRenderView() {
        renderView = new AliyunRenderView(getContext());
        addChild(renderView);
        renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // One listener object is registered for each player event, each holding a weak reference
        // to this view.
        renderView.setOnPreparedListener(new PreparedListener(this));
        renderView.setOnLoadingStatusListener(new LoadingStatusListener(this));
        renderView.setOnInfoListener(new InfoListener(this));
        renderView.setOnStateChangedListener(new StateChangedListener(this));
        renderView.setOnVideoRenderedListener(new VideoRenderedListener(this));
        renderView.setOnRenderingStartListener(new RenderingStartListener(this));
        renderView.setOnSeekCompleteListener(new SeekCompleteListener(this));
        // Playback loops, and the video is scaled to fit inside the view while keeping its aspect
        // ratio.
        renderView.setLoop(true);
        renderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    }

    private void addChild(View view) {
        addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Prepares the player from a plain URL but does not call start. The source is a local object,
     * so the dataSource field is left as it was.
     */
    public void setVideoUri(String uri) {
        UrlSource dataSource = new UrlSource();
        dataSource.setUri(uri);
        renderView.getAliPlayer().setDataSource(dataSource);
        renderView.getAliPlayer().prepare();
    }

    /**
     * Switching to a different vid stops current playback; setting the first vid or the same vid
     * again does not stop it. authVid is left unchanged, so a later playVideo with a new vid sends
     * a new token request.
     */
    public void setVid(String vid) {
        if (TextUtils.isEmpty(vid)) return;
        if (this.vid != null && !vid.equals(this.vid)) {
            stop();
        }
        this.vid = vid;
    }

    /**
     * Shows a fixed placeholder image until the image loader fills in the image from url.
     */
    public void setCover(String url) {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageResource(DrawableIds.guideBackground);
            ImageLoader.loadUrlInto(getContext(), url, coverView);
        }
    }

    private static class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
        private WeakReference<VodPlayerView> playerRef;

        LoadingStatusListener(VodPlayerView view) {
            this.playerRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadingBegin() {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.showLoading();
        }

        @Override
        public void onLoadingProgress(int i, float v) {

        }

        @Override
        public void onLoadingEnd() {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.hideLoading();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private static class PreparedListener implements IPlayer.OnPreparedListener {
        private final WeakReference<VodPlayerView> playerRef;

        PreparedListener(VodPlayerView vodView) {
            playerRef = new WeakReference<>(vodView);
        }

        @Override
        public void onPrepared() {
            VodPlayerView player = playerRef.get();
            if (player != null)
                player.handlePrepared();
        }
    }

    /**
     * Reads the media info and overwrites its duration with the player's own value before handing
     * it to the overlay. It returns early, and the overlay keeps its old info, when the render
     * view has none yet.
     */
    private void handlePrepared() {
        LogUtils.debugTagged("Video", "sourceVideoPlayerPrepared");
        if (renderView == null) return;
        mediaInfo = renderView.getMediaInfo();
        if (mediaInfo == null) return;

        // Cast to int; a duration beyond int range would wrap.
        this.duration = renderView.getDuration();
        mediaInfo.setDuration((int) this.duration);
        if (controlView != null) {
            controlView.setMediaInfo(this.mediaInfo);
        }
    }

    private void clearSeeking() {
        seeking = false;
    }

    /**
     * Only the started state pushes Playing to the overlay; the overlay's NotPlaying state is set
     * by pause and stop themselves.
     */
    private void handleStateChanged(int newState) {
        playerState = newState;
        if (newState == IPlayer.started && controlView != null) {
            controlView.setPlayState(PlayState.Playing);
        }
    }

    /**
     * On the first rendered frame it hides the cover so the video shows through. It then refreshes
     * the duration and media info in the same way as handlePrepared.
     */
    private void handleRenderingStart() {
        LogUtils.debugTagged("Video", "sourceVideoRenderingStart");
        if (renderView == null) return;

        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }

        mediaInfo = renderView.getMediaInfo();
        if (mediaInfo == null) return;

        this.duration = renderView.getDuration();
        mediaInfo.setDuration((int) this.duration);
        if (controlView != null) {
            controlView.setMediaInfo(mediaInfo);
        }
    }

    /**
     * Handles three info codes. The buffered position is always forwarded. The current position is
     * forwarded only when no seek is pending and the player is started, so a paused or seeking bar
     * is left alone.
     */
    private void handleInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (controlView != null) {
                controlView.setPlayState(PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            bufferedPosition = infoBean.getExtraValue();
            if (controlView != null)
                controlView.setVideoBufferPosition((int) bufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            this.currentPosition = infoBean.getExtraValue();
            if (controlView != null && !seeking && playerState == IPlayer.started) {
                controlView.setVideoPosition((int) currentPosition);
            }
        }
    }

    /**
     * orientationListener is told only when a lock-portrait marker is set. setScreenMode is called
     * with rightDirection false, so entering full screen from here uses normal rather than
     * reversed landscape.
     */
    private void toggleScreenMode() {
        if (screenMode == VideoScreenMode.Small) {
            if (orientationListener != null && getLockPortraitMode() != null) {
                orientationListener.changeScreenMode(true, VideoScreenMode.Full);
            }
            setScreenMode(VideoScreenMode.Full, false);
        } else {
            if (orientationListener != null && getLockPortraitMode() != null) {
                orientationListener.changeScreenMode(false, VideoScreenMode.Small);
            }
            setScreenMode(VideoScreenMode.Small, false);
        }
    }

    public void setMuted(boolean muted) {
        if (renderView != null) {
            renderView.getAliPlayer().setMute(muted);
        }
    }

    public AliPlayer getAliPlayer() {
        return renderView.getAliPlayer();
    }

    /**
     * Builds a vid-and-token source with a fixed region, prepares it and calls start right away.
     * It reads the vid field at the time of the call.
     */
    public void prepareWithAuth(String uriauth) {
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(uriauth);
        vidAuth.setRegion("cn-beijing");
        getAliPlayer().setDataSource(vidAuth);
        getAliPlayer().prepare();
        start();
    }

    /**
     * authVid is assigned before the token request returns, so a second call for the same vid
     * takes the resume branch instead of sending another request. It is cleared again when the
     * request fails, so the next call sends it again.
     */
    public void playVideo() {
        // Resume when a token was already requested for this vid, otherwise fetch a new play auth
        if (authVid != null && (TextUtils.isEmpty(authVid) || authVid.equals(vid)))
            renderView.start();
        else {
            // Recorded before the request is sent, so a repeat call for the same vid resumes
            // instead of sending a duplicate request.
            authVid = vid;
            // Captured so that a late failure for an older vid does not clear authVid for a newer
            // one. Example: a request for A is pending, then setVid(B) and playVideo set authVid
            // to B; when A fails, "A" does not equal "B" and authVid stays B.
            final String requestVid = vid;
            HttpClient.get(AppUrls.getFullUrl("/api/vodToken"))
                    .params("video_id", vid)
                    .execute(new JsonCallback<BBObject<AuthInfo>>() {
                        @Override
                        public void onException(int code, String msg) {
                            super.onException(code, msg);
                            if (requestVid.equals(authVid)) {
                                authVid = null;
                            }
                        }

                        @Override
                        public void handleData(BBObject<AuthInfo> data) {
                            // On success it prepares with the returned token, using whatever vid
                            // the field holds at that moment.
                            prepareWithAuth(data.getData().auth);
                        }
                    });

        }
    }

    /**
     * Sets the colour the player draws around the video, for example the bars left by aspect-fit
     * scaling.
     */
    public void setViewBackground(int backgroundColor) {
        IPlayer aliPlayer = renderView.getAliPlayer();
        if (aliPlayer != null) {
            aliPlayer.setVideoBackgroundColor(backgroundColor);
        }
    }


    public void setLockPortraitListener(PlayerControlMarker lockPortraitListener) {
        this.lockPortraitMode = lockPortraitListener;
    }


    /**
     * The overlay status is updated even when the mode is unchanged. Full screen without a lock
     * requests landscape, reversed when rightDirection is true; with a lock it marks the overlay
     * portrait and stretches this view to match its parent. Small without a lock requests
     * portrait.
     */
    public void setScreenMode(VideoScreenMode screenMode, boolean rightDirection) {
        Context context = getContext();
        if (screenMode != this.screenMode) {
            this.screenMode = screenMode;
        }

        if (controlView != null) {
            controlView.setScreenModeStatus(screenMode);
        }

        if (context instanceof Activity) {
            if (screenMode == VideoScreenMode.Full) {
                if (getLockPortraitMode() == null) {
                    ((Activity) context).setRequestedOrientation(rightDirection ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    if (controlView != null) {
                        controlView.setPortrait(true);
                    }

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    requestLayout();
                }
            } else if (screenMode == VideoScreenMode.Small && getLockPortraitMode() == null) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public UrlSource getDataSource() {
        return dataSource;
    }

    /**
     * Seeks, then starts playback and marks the overlay Playing, so a seek always resumes
     * playback.
     */
    private void seekAndPlay(int position) {
        seekInternal(position);
        renderView.start();
        if (controlView != null) {
            controlView.setPlayState(PlayState.Playing);
        }
    }

    private void seekInternal(long position) {
        // Accurate mode seeks to the exact position rather than to a nearby keyframe.
        renderView.seekTo(position, IPlayer.SeekMode.Accurate);
    }

    /**
     * Removes any previous overlay before binding the new one, then passes it the latest media
     * info, which is still null if the player has not been prepared yet.
     */
    public void setControlView(BaseControlView view) {
        if (controlView != null) {
            removeView(controlView);
        }
        controlView = view;
        bindControlView();
        controlView.setMediaInfo(mediaInfo);
    }

    /**
     * Started pauses; paused, prepared or stopped starts. Any other state, such as idle or error,
     * leaves the tap without effect.
     */
    private void togglePlayState() {
        if (playerState == IPlayer.started)
            pause();
        else if (playerState == IPlayer.paused || playerState == IPlayer.prepared || playerState == IPlayer.stopped) {
            start();
        }
    }

    /**
     * Passes the corner radius straight to the render view; the cover keeps its own fixed radius.
     */
    public void setRadius(int radius) {
        renderView.setRadius(radius);
    }

    public PlayerControlMarker getLockPortraitMode() {
        return lockPortraitMode;
    }
}
