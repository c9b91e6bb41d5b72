/*
 * Holds a product card's image URL, title, link, SKU id and platform as plain strings with getters
 * and setters. It has no @JSONField and does not implement Serializable, so fastjson maps its keys
 * by the field names as written, such as imgUrl and skuId.
 */
package com.brirato.yinge.bean;

public class GoodsCardInfo {

    private String imgUrl;  //商品图片
    private String title;
    private String url;
    private String skuId;
    private String platform;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
