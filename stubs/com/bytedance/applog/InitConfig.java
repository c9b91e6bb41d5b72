package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's start settings (not served here): the app id and channel.
 */
public class InitConfig {

    public final String appId;

    public final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
