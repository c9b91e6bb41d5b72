package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

/**
 * Stands for com.aliyun.player.UrlPlayer (Aliyun player SDK, not served here): a player of a
 * direct URL.
 */
public interface UrlPlayer extends IPlayer {
    void setDataSource(UrlSource urlSource);
}
