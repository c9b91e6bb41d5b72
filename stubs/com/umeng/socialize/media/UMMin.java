package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's mini-program card media (not served here): the fallback web
 * URL, the mini-program page path and its original id.
 */
public class UMMin extends BaseMediaObject {

    public String path;
    public String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
