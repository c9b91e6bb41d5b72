package com.aliyun.player.source;

/**
 * Stands for com.aliyun.player.source.VidAuth (Aliyun player SDK, not served here): a VOD video
 * id with its play credential and region.
 */
public class VidAuth {
    private String mVid;
    private String mPlayAuth;
    private String mRegion;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    public void setPlayAuth(String playAuth) {
        mPlayAuth = playAuth;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }
}
