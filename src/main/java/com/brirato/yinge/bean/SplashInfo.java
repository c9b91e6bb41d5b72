/*
 * Settings for one splash screen: image, target url or deeplink, ad flag, skip options and expiry.
 * Fields are named exactly like their snake_case JSON keys, so they bind without annotations. It
 * implements Serializable, so it can be stored with Java serialization.
 */
package com.brirato.yinge.bean;

import java.io.Serializable;

public class SplashInfo implements Serializable {

    private String deeplink_id;
    private String deeplink_type;
    /**
     * Stored as a raw long; no check against the current time happens here, so expiry is decided
     * by the caller.
     */
    private long expire_time;
    private String image;
    private boolean is_ad;
    private String skip_type;
    private boolean show_skip;
    private String url;

    public String getDeeplink_id() {
        return deeplink_id;
    }

    public String getDeeplink_type() {
        return deeplink_type;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getImage() {
        return image;
    }

    public String getSkip_type() {
        return skip_type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Bean naming turns the field is_ad into the getter isIs_ad; renaming either changes the
     * property name that bean-based tools see.
     */
    public boolean isIs_ad() {
        return is_ad;
    }

    public boolean isShow_skip() {
        return show_skip;
    }

    public void setDeeplink_id(String deeplink_id) {
        this.deeplink_id = deeplink_id;
    }

    public void setDeeplink_type(String deeplink_type) {
        this.deeplink_type = deeplink_type;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    public void setShow_skip(boolean show_skip) {
        this.show_skip = show_skip;
    }

    public void setSkip_type(String skip_type) {
        this.skip_type = skip_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
