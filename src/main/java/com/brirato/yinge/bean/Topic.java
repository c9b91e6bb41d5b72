/*
 * A topic record parsed by fastjson, with JSONField mapping snake_case keys such as article_num
 * and is_follow onto camelCase fields. It holds counters, three category ids, a follow flag,
 * timestamps and text. It implements Serializable, so it can be written with Java serialization.
 * Every field is private and reached only through its getter and setter, whose parameter names
 * repeat the JSON keys.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Topic implements Serializable {

    /**
     * The JSON key is the Java keyword "abstract", so the field is named abstr.
     */
    @JSONField(name = "abstract")
    private String abstr;
    @JSONField(name = "article_num")
    private int articleNum;
    /**
     * The three category levels arrive as separate keys category_1 to category_3 and are kept as
     * three longs rather than a list; a missing key leaves 0.
     */
    @JSONField(name = "category_1")
    private long category1;
    @JSONField(name = "category_2")
    private long category2;
    @JSONField(name = "category_3")
    private long category3;
    @JSONField(name = "created_at")
    private long createdAt;
    private String description;
    /**
     * Counts are plain ints copied from JSON; nothing here keeps them in step with follow or
     * unfollow actions.
     */
    @JSONField(name = "follow_num")
    private int followNum;
    private long id;
    private String image;
    /**
     * The follow flag is an int code rather than a boolean, so callers compare its value
     * themselves.
     */
    @JSONField(name = "is_follow")
    private int isFollow;
    @JSONField(name = "item_id")
    private long itemId;
    /**
     * Held as a String here, while RecommendListInfo keeps item_type as an int with TYPE_GOODS and
     * TYPE_TOPIC, so comparing the two needs an explicit conversion.
     */
    @JSONField(name = "item_type")
    private String itemType;
    private int status;
    private String title;
    @JSONField(name = "updated_at")
    private long updatedAt;

    public String getAbstr() {
        return abstr;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public long getCategory1() {
        return category1;
    }

    public long getCategory2() {
        return category2;
    }

    public long getCategory3() {
        return category3;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getFollowNum() {
        return followNum;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAbstr(String abstr) {
        this.abstr = abstr;
    }

    public void setArticleNum(int article_num) {
        this.articleNum = article_num;
    }

    public void setCategory1(long category_1) {
        this.category1 = category_1;
    }

    public void setCategory2(long category_2) {
        this.category2 = category_2;
    }

    public void setCategory3(long category_3) {
        this.category3 = category_3;
    }

    public void setCreatedAt(long created_at) {
        this.createdAt = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowNum(int follow_num) {
        this.followNum = follow_num;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsFollow(int is_follow) {
        this.isFollow = is_follow;
    }

    public void setItemId(long item_id) {
        this.itemId = item_id;
    }

    public void setItemType(String item_type) {
        this.itemType = item_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updated_at) {
        this.updatedAt = updated_at;
    }
}
