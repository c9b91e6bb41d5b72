/*
 * One entry of a recommended list, filled by fastjson from snake_case JSON keys through the
 * JSONField annotations and otherwise by matching names. An entry carries an item id, an item type
 * code (0 and 1 are named by TYPE_GOODS and TYPE_TOPIC), display text, an image and a nested list
 * of articles.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendListInfo {

    /**
     * Codes for itemType; nothing in this class checks that a parsed value is one of them.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_TOPIC = 1;

    private String description;
    private String image;
    /**
     * The JSON key is the Java keyword "abstract", so it is bound to abstractX; unlike the other
     * fields it is public, so code can also write it without setAbstractX.
     */
    @JSONField(name = "abstract")
    public String abstractX;
    @JSONField(name = "item_id")
    private long itemId;
    @JSONField(name = "item_type")
    private int itemType;
    private String title;
    /**
     * Stays null when the JSON has no articles key, so callers must check before iterating.
     */
    private List<RecommendArticleList> articles;
    /**
     * Has no JSONField, so it only binds to a key spelled followStatus and otherwise keeps its
     * initial 0.
     */
    private int followStatus = 0;

    public String getAbstractX() {
        return abstractX;
    }

    public List<RecommendArticleList> getArticles() {
        return articles;
    }

    public String getDescription() {
        return description;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImage() {
        return image;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setArticles(List<RecommendArticleList> articles) {
        this.articles = articles;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemId(long item_id) {
        this.itemId = item_id;
    }

    public void setItemType(int item_type) {
        this.itemType = item_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
