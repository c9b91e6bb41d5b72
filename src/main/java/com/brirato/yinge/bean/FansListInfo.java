/*
 * Holds one user row of a fan list as fastjson reads it: uid, username, avatar, a short text under
 * the abstract key, and the follow relation.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FansListInfo {
    /**
     * Integer codes 0, 1 and 2 for the follow relation; followStatus is a plain int with no check,
     * so other values pass through unchanged.
     */
    public static final int FANS_UNFLOWER = 0;//未关注
    public static final int FANS_FLOWER = 1;//已关注
    public static final int FANS_MUTUAL_FLOWER = 2;//相互关注

    /**
     * abstract is a Java keyword and cannot name a field, so the field is abstractX and this
     * annotation maps it back to the abstract key.
     */
    @JSONField(name = "abstract")
    private String abstractX;
    private String avatar;
    @JSONField(name = "follow_status")
    private int followStatus;
    private long uid;
    private String username;

    public String getAbstractX() {
        return abstractX;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
