/*
 * Holds one notification as parsed by fastjson, with message kind codes and target names kept as
 * constants. A message records who sent it (from_uid, user_info) and what it refers to (aid,
 * item_id and item_type, operation_id). It also carries display text in content and msg, an image
 * and a comment image, a URL, a click type and a target_type string. The fields are public and
 * also have accessors, and no method derives anything. Unlike most beans here it does not
 * implement Serializable.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 消息
 */
public class Message{

    /**
     * Message kind codes numbered 0 to 14 with no gaps. SYSTEM and SYSTEM_2 are distinct values, 0
     * and 10, so matching system messages means checking both.
     */
    public static final int SYSTEM = 0;
    public static final int COMMENT = 1;
    public static final int FOLLOW = 2;
    public static final int REPLY = 3;
    public static final int ARTICLE_LIKE = 4;
    public static final int COMMENT_LIKE = 5;
    public static final int REPLY_LIKE = 6;
    public static final int FAV = 7;
    public static final int ARTICLE_GOOD = 8;
    public static final int APPROVED = 9;
    public static final int SYSTEM_2 = 10;
    public static final int ARTICLE_TOPIC = 11;
    public static final int ARTICLE_AT_USER = 12;
    public static final int COMMENT_AT_USER = 13;
    public static final int REPLY_AT_USER = 14;

    /**
     * Names for the target_type string. Four of them equal the BANNER_TYPE_ constants in
     * RecommendBannerResult.Banner, so a comparison written against one set also matches the
     * other. TARGET_USER has no banner counterpart.
     */
    public static final String TARGET_USER = "user";
    public static final String TARGET_STATION = "stationWillSee";
    public static final String TARGET_GOODS = "goods";
    public static final String TARGET_ARTICLE = "article";
    public static final String TARGET_TOPIC = "topic";

    /**
     * operation_id, aid, item_id and id are four separate longs, each read from its own key.
     */
    @JSONField(name = "operation_id")
    public long operationId;
    public long aid;
    @JSONField(name = "comment_image")
    public String commentImage;
    public String content;

    /**
     * status is an int taken as sent, and its values are not checked here.
     */
    public int status;

    @JSONField(name = "user_info")
    public UserInfo userInfo;

    @JSONField(name = "created_at")
    public long createdAt;

    @JSONField(name = "from_uid")
    public long fromUid;
    @JSONField(name = "follow_status")
    public int followStatus;
    /**
     * click_type is an int while target_type is a String, so a target check uses equals against
     * the TARGET_ constants, not ==.
     */
    @JSONField(name = "click_type")
    public int clickType;
    @JSONField(name = "item_id")
    public long itemId;
    @JSONField(name = "item_type")
    public int itemType;
    /**
     * msg and content are separate text fields, each read from its own key.
     */
    public String msg;
    public long id;
    public String url;
    @JSONField(name = "target_type")
    public String targetType;
    public String image;

    public boolean isFirstHistory = false;

    public boolean isFirstNew = false;

    public long getAid() {
        return aid;
    }

    public int getClickType() {
        return clickType;
    }

    public String getCommentImage() {
        return commentImage;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getId() {
        return id;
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

    public String getMsg() {
        return msg;
    }

    public long getOperationId() {
        return operationId;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isFirstHistory() {
        return isFirstHistory;
    }

    public boolean isFirstNew() {
        return isFirstNew;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setCommentImage(String commentImage) {
        this.commentImage = commentImage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The setter names drop the is prefix to match the getters isFirstHistory and isFirstNew,
     * while the fields keep it.
     */
    public void setFirstHistory(boolean firstHistory) {
        isFirstHistory = firstHistory;
    }

    public void setFirstNew(boolean firstNew) {
        isFirstNew = firstNew;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
