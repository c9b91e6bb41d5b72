package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;

import app.player.VodPlayerView;

/**
 * The app's video view on the VOD player: it keeps the video's aspect ratio (height follows the
 * width) unless it is in full screen, where it fills what its parent gives it.
 */
public class YingeVideoView extends VodPlayerView {

    private int ratioWidth;
    private int ratioHeight;
    private boolean fullScreen;

    public YingeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches the play credential for the set vid and starts playing.
     */
    public void startPlay() {
        playVideo();
    }

    public void setCover(String url, int placeHolder) {
        showCover(url, placeHolder);
    }

    public void release() {
        releasePlayer();
    }

    /**
     * The video's own size; the view takes its aspect ratio.
     */
    public void setVideoSize(int width, int height) {
        setSizeRatio(width, height);
    }

    /**
     * Width to height ratio of the view; a zero part leaves the layout's own height.
     */
    public void setSizeRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fullScreen && ratioWidth > 0 && ratioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * ratioHeight / ratioWidth);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
