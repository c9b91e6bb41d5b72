package com.umeng.socialize.media;

import java.io.Serializable;

/**
 * Stand-in for the Umeng share SDK's media base (not served here): title, description and
 * thumbnail of what is shared.
 */
public abstract class BaseMediaObject implements Serializable {

    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
