package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform enum (com.umeng.umsdk share-core, not served here):
 * the platforms the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
