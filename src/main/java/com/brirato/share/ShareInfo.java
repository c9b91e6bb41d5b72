/*
 * Serializable share payload passed to the share dialogs through a Bundle and handed to
 * ShareHelper. It holds link fields, mini-program fields, an image, a content type and two channel
 * values. shareChannel is a bit mask of the channels the content allows and defaults to -1, so
 * every bit is set. curChannel holds the single channel of the share in progress.
 */
package com.brirato.share;

import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public static final int TYPE_FEED_ANSWER = 1;
    public static final int TYPE_PAPER_DETAIL = 2;

    /**
     * The dialogs overwrite this on click. Their dispatch reads 1 as link, 2 as image and 3 as
     * mini program.
     */
    private int contentType;//分享内容类型
    private String shareUrl, icon, title, subTitle;//分享链接，图标，标题，子标题
    private String appletThumbnail, appletUrl;//小程序封面，跳转路径
    private int shareChannel = -1, curChannel;//内容支持的分享渠道，当前分享渠道
    /**
     * Stored as a field of this Serializable payload, so serializing the payload into a Bundle
     * also serializes this image.
     */
    private UMImage umImage;

    public ShareInfo() {

    }

    public String getAppletThumbnail() {
        return appletThumbnail;
    }

    public String getAppletUrl() {
        return appletUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public int getCurChannel() {
        return curChannel;
    }

    public String getIcon() {
        return icon;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getUmImage() {
        return umImage;
    }

    public void setAppletThumbnail(String appletThumbnail) {
        this.appletThumbnail = appletThumbnail;
    }

    public void setAppletUrl(String appletUrl) {
        this.appletUrl = appletUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCurChannel(int curChannel) {
        this.curChannel = curChannel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUmImage(UMImage umImage) {
        this.umImage = umImage;
    }
}
