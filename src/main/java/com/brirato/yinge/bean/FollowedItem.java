/*
 * Describes one followed item as parsed by fastjson: its id, title, description and image, the
 * target's item id and type, and the current follow status. The fields are public and also have
 * accessors, so code can write them directly without going through the setters.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 关注
 */
public class FollowedItem implements Serializable {

    public long id;
    public String title;
    public String description;
    public String image;
    /**
     * item_id and item_type identify the followed target apart from id. Both are stored exactly as
     * received, with no check.
     */
    @JSONField(name = "item_id")
    public long itemId;
    @JSONField(name = "item_type")
    public int itemType;
    /**
     * follow_status is read from the same key name that FeedModel and FollowResultBean use, and is
     * kept as an int.
     */
    @JSONField(name = "follow_status")
    public int followStatus;

    public String getDescription() {
        return description;
    }

    public int getFollowStatus() {
        return followStatus;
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

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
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

    public void setTitle(String title) {
        this.title = title;
    }
}
