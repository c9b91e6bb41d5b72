package com.aliyun.player;

import com.aliyun.player.source.VidAuth;

/**
 * Stands for com.aliyun.player.AliPlayer (Aliyun player SDK, not served here): a player of a URL
 * or of a VOD video id with its play credential.
 */
public interface AliPlayer extends UrlPlayer {
    void setDataSource(VidAuth vidAuth);
}
