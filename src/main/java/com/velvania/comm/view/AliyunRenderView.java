/*
 * Wraps one AliPlayer in a FrameLayout so callers can treat playback as a view. The player is
 * created with the view, and setSurfaceType adds a display child whose surface callbacks attach
 * the surface to the player, detach it, and report size changes. Most other methods pass straight
 * through to that player, so calls and listeners set here act on the same instance that
 * getAliPlayer returns. setRadius clips the whole frame, display child included, by its outline.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;

/**
 * The view an Aliyun player draws into: it owns the AliPlayer, gives it the surface of a
 * SurfaceView or TextureView child, and passes the controls and listeners on to it.
 */
public class AliyunRenderView extends FrameLayout {

    /**
     * Created once per view with the application context rather than the view's own. It is final,
     * so listeners set through this view stay on the same player for the view's whole life.
     */
    private final AliPlayer aliPlayer;
    /**
     * The current display child, null until setSurfaceType runs. It is kept so that a later call
     * can remove it before adding its replacement.
     */
    private View displayView;

    public AliyunRenderView(Context context) {
        super(context);
        aliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
    }

    public AliPlayer getAliPlayer() {
        return aliPlayer;
    }

    /**
     * Replaces the display child with one of the given type and hands its surface to the player.
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        // Removing the old child first keeps at most one display child in the frame when the
        // surface type is switched.
        if (displayView != null) {
            removeView(displayView);
        }
        // Only TEXTURE_VIEW chooses a TextureView; SURFACE_VIEW and null both fall through to the
        // SurfaceView branch.
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                // The Surface wrapping the texture is created and released by this listener, so it
                // is held here between the two callbacks.
                private Surface textureSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // A TextureView offers a SurfaceTexture rather than a Surface, so one is
                    // wrapped for the player.
                    textureSurface = new Surface(surface);
                    aliPlayer.setSurface(textureSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Tells the player the drawing area changed size, so it can adapt its
                    // rendering.
                    aliPlayer.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The player lets go of the surface before it is released, so it does not keep
                    // drawing into it. Returning true lets the TextureView release its
                    // SurfaceTexture itself.
                    aliPlayer.setSurface(null);
                    if (textureSurface != null) {
                        textureSurface.release();
                        textureSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            displayView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The holder owns this Surface, so surfaceDestroyed only detaches it from the
                    // player and releases nothing.
                    aliPlayer.setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    aliPlayer.surfaceChanged();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    aliPlayer.setSurface(null);
                }
            });
            displayView = surfaceView;
        }
        // The child fills the frame. Nothing is drawn until it is attached and its surface
        // callback has handed a surface to the player.
        addView(displayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Clips the view (and the video in it) to rounded corners of the given radius in px.
     */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The width and height are read each time the outline is requested, so the
                // rounding follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // A radius of 0 or less turns clipping off instead of clipping to a square outline.
        setClipToOutline(radius > 0);
    }

    public void start() {
        aliPlayer.start();
    }

    public void pause() {
        aliPlayer.pause();
    }

    public void stop() {
        aliPlayer.stop();
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        aliPlayer.seekTo(position, seekMode);
    }

    public long getDuration() {
        return aliPlayer.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return aliPlayer.getMediaInfo();
    }

    public void setLoop(boolean loop) {
        aliPlayer.setLoop(loop);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        aliPlayer.setScaleMode(scaleMode);
    }

    /**
     * The listener is set on the player itself, just as if it were set through getAliPlayer().
     */
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        aliPlayer.setOnPreparedListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        aliPlayer.setOnInfoListener(listener);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        aliPlayer.setOnStateChangedListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        aliPlayer.setOnLoadingStatusListener(listener);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        aliPlayer.setOnRenderingStartListener(listener);
    }

    public void setOnVideoRenderedListener(IPlayer.OnVideoRenderedListener listener) {
        aliPlayer.setOnVideoRenderedListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        aliPlayer.setOnSeekCompleteListener(listener);
    }

    /**
     * Chooses which kind of child setSurfaceType adds for the player to draw into.
     */
    public enum SurfaceType {
        TEXTURE_VIEW, SURFACE_VIEW
    }
}
