package com.aliyun.player.source;

/**
 * Stands for com.aliyun.player.source.UrlSource (Aliyun player SDK, not served here): a source
 * played from its URL.
 */
public class UrlSource {
    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
