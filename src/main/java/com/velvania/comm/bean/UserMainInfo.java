/*
 * Holds a user's profile as a mix of public fields and private fields with getters and setters.
 * Several of these fields are mapped to snake_case JSON keys by Fastjson annotations. String
 * fields start as empty strings and numeric fields start at zero, so a payload that omits a key
 * leaves a usable default.
 */
package com.velvania.comm.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserMainInfo implements Serializable {

    /**
     * Uses the JSON key abstract, which is a Java keyword and so cannot be the field name; it
     * defaults to an empty string.
     */
    @JSONField(name = "abstract")
    public String desc = "";
    /**
     * Has no annotation, so it is keyed by its own name, followStatus.
     */
    public int followStatus;
    /**
     * Read from created_at and kept as a long; nothing here converts it.
     */
    @JSONField(name = "created_at")
    public long createdAt;
    @JSONField(name = "follow_num")
    public int followNum;
    @JSONField(name = "zan_num")
    public int zanNum;
    @JSONField(name = "article_num")
    public int articleNum;
    @JSONField(name = "fans_num")
    public int fansNum;
    /**
     * Has no initializer, so a payload without it leaves 0.
     */
    private long uid;
    private String telephone = "";
    @JSONField(name = "username")
    private String userName = "";
    private String avatar = "";
    /**
     * Read from is_back and exposed through getBack and setBack as a plain int.
     */
    @JSONField(name = "is_back")
    private int back;

    public int getArticleNum() {
        return articleNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBack() {
        return back;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    @Override
    public String toString() {
        // Labels the text UserInfo and lists all twelve fields in declaration order, telephone
        // included.
        return "UserInfo{" +
                "desc='" + desc + '\'' +
                ", followStatus=" + followStatus +
                ", createdAt=" + createdAt +
                ", followNum=" + followNum +
                ", zanNum=" + zanNum +
                ", articleNum=" + articleNum +
                ", fansNum=" + fansNum +
                ", uid=" + uid +
                ", telephone='" + telephone + '\'' +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", back=" + back +
                '}';
    }
}
