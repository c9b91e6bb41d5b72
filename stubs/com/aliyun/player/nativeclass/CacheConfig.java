package com.aliyun.player.nativeclass;

/**
 * Stands for com.aliyun.player.nativeclass.CacheConfig (Aliyun player SDK, not served here): the
 * player's local cache settings.
 */
public class CacheConfig {
    public boolean mEnable = false;
    public int mMaxDurationS = 0;
    public String mDir = null;
    public int mMaxSizeMB = 0;
}
