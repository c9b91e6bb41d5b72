/*
 * Carries one product as parsed by fastjson: its text and images, brand and price range, counters,
 * is_hot, is_new and is_follow flags, timestamps, parameter text and link, a description list and
 * its shops. @JSONField maps snake_case keys onto camelCase fields, and fields without it use
 * their own names. selected sits beside the parsed data as per-item state. Java serialization also
 * requires every ShopInfo in shops to be Serializable.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class GoodsInfo implements Serializable {

    private long id;
    private String title;
    private String content;
    private String image;
    /**
     * images is a List<String> here, while FeedModel holds its images as a String[]. The getter
     * returns the stored list itself, so changing that list changes this object.
     */
    private List<String> images;
    private long uid;
    @JSONField(name = "brand_id")
    private long brandId;
    /**
     * min_price and max_price are kept as doubles. Nothing here enforces minPrice <= maxPrice, so
     * a caller showing the range takes the two values as they came.
     */
    @JSONField(name = "min_price")
    private double minPrice;
    @JSONField(name = "max_price")
    private double maxPrice;
    @JSONField(name = "article_num")
    private int articleNum;
    /**
     * is_hot, is_follow, is_new and status are ints, not booleans, and none of their values is
     * checked here.
     */
    @JSONField(name = "is_hot")
    private int isHot;
    private int status;
    @JSONField(name = "created_at")
    private long createdAt;
    @JSONField(name = "updated_at")
    private long updatedAt;
    /**
     * goods_id is a separate field from id. Each is set from its own key, and nothing keeps the
     * two equal.
     */
    @JSONField(name = "goods_id")
    private long goodsId;
    @JSONField(name = "follow_num")
    private int followNum;
    @JSONField(name = "is_follow")
    private int isFollow;
    /**
     * parameter holds text and parameter_url a link, and both are passed through unchanged.
     */
    private String parameter;
    @JSONField(name = "parameter_url")
    private String parameterUrl;
    @JSONField(name = "is_new")
    private int isNew;
    /**
     * description is a list of strings while content is one string, and both are stored as
     * received. When a key such as shops is missing from the JSON, fastjson leaves the field at
     * its default of null.
     */
    private List<String> description;
    private List<ShopInfo> shops;
    /**
     * selected starts false and changes only through setSelected. Because isSelected and
     * setSelected exist, fastjson also reads and writes it under the key selected.
     */
    private boolean selected;   //item是否选中


    public int getArticleNum() {
        return articleNum;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<String> getDescription() {
        return description;
    }

    public int getFollowNum() {
        return followNum;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getParameter() {
        return parameter;
    }

    public String getParameterUrl() {
        return parameterUrl;
    }

    public List<ShopInfo> getShops() {
        return shops;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setParameterUrl(String parameterUrl) {
        this.parameterUrl = parameterUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShops(List<ShopInfo> shops) {
        this.shops = shops;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
