package com.aliyun.player.nativeclass;

/**
 * Stands for com.aliyun.player.nativeclass.MediaInfo (Aliyun player SDK, not served here): what
 * the player knows of the prepared media (its duration in ms).
 */
public class MediaInfo {
    private int mDuration;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
