/*
 * Plays one video URL full screen with ExoPlayer and closes when the close button is tapped. The
 * URL comes from saved state or the launching intent, and the screen finishes if it is empty.
 * initPlayer builds the player and releasePlayer frees it, paired with onStart/onStop above API 23
 * and with onResume/onPause at 23 and below. A sound button toggles mute, and a player listener
 * keeps its icon in step.
 */
package com.velvania.comm.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.base.BaseActivity;
import app.cache.VideoCacheManager;
import app.util.StringUtils;
import com.bytedance.applog.tracker.Tracker;

public class VideoExoActivity extends BaseActivity implements View.OnClickListener {
    public String videoUrl;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ImageView closeButton;

    /**
     * Only a volume of exactly 0 counts as muted, so a volume of 0.5 becomes 0 and 0 becomes 1.
     */
    private void toggleMute(View view) {
        player.setVolume(player.getVolume() == 0 ? 1f : 0f);
    }

    /**
     * A null context returns without starting anything; the URL is stored under "url", the key
     * readUrl reads back.
     */
    public static void start(Context context, String url) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        Intent intent = new Intent(context, VideoExoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every click routed here closes the screen; only closeButton registers this activity as its
     * listener.
     */
    @Override
    public void onClick(View view) {
//        AOP插桩开始
        Tracker.onClick(view);
//        AOP插桩结束
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏,单独去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityVideoExo);

        initViews();
        readUrl(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At 23 and below onPause released the player, so it is rebuilt here; above 23 this runs
        // only if onStart left it null.
        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // readUrl restores the URL from this key when the activity is recreated.
        outState.putString("url", videoUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * Saved state takes priority over the intent, and the activity finishes if neither gives a
     * non-empty URL.
     */
    public final void readUrl(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            videoUrl = bundle.getString("url");
        }
        if (StringUtils.isEmpty(videoUrl)) {
            finish();
        }
    }

    public final void initViews() {
        closeButton = findViewById(IdRes.closeButton);
        closeButton.setOnClickListener(this);

        playerView = findViewById(IdRes.playerView);
    }

    public final void initPlayer() {
        if (player == null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
            player = builder.build();
            // 4 即 C.TYPE_OTHER：非 DASH/SS/HLS/RTSP 的普通媒体
            if (Util.inferContentType(Uri.parse(videoUrl)) == 4) {
                MediaSource videoSource = VideoCacheManager.Companion.getInstance().createMediaSource(getBaseContext(), videoUrl);
                player.setMediaSource(videoSource, false);
                player.prepare();
            }
            // 0 is Player.REPEAT_MODE_OFF, so playback stops at the end.
            player.setRepeatMode(0);
            ImageView enableSound = findViewById(IdRes.soundButton);
            // The icon changes only when the volume changes, so the layout's initial icon stays
            // until the first toggle.
            player.addListener(new Player.Listener() {
                @Override
                public void onVolumeChanged(float volume) {
                    enableSound.setImageResource(
                            volume == 0 ? IconRes.volumeOff : IconRes.volumeOn);
                }
            });
            enableSound.setOnClickListener(view -> toggleMute(view));
        }

        // Runs on every call, even when the player already exists, so coming back to the screen
        // resumes playback.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        playerView.onResume();
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
