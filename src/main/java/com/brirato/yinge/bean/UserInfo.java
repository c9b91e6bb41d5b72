/*
 * User profile data parsed by fastjson, with JSONField mapping abstract, created_at and username
 * onto fields. It can also be built from a UserMainInfo, which copies every field except gid.
 * Fields are public as well as wrapped by getters and setters, and the class implements
 * Serializable.
 */
package com.brirato.yinge.bean;

import com.velvania.comm.bean.UserMainInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Public fields can be assigned directly, so setters are not the only way values change.
     */
    @JSONField(name = "abstract")
    public String abstr;
    @JSONField(name = "created_at")
    public long createdAt;
    public long uid;
    @JSONField(name = "username")
    public String userName;
    public String avatar;
    /**
     * Binds by its plain name; setGid takes a parameter named oid but stores it here.
     */
    public String gid;
    public int followStatus;
    public String telephone;

    public UserInfo() {
    }

    /**
     * Copies seven fields, taking the description into abstr, and leaves gid null; a null argument
     * throws NullPointerException at its first getter call.
     */
    public UserInfo(UserMainInfo userMainInfo) {
        uid = userMainInfo.getUid();
        userName = userMainInfo.getUserName();
        abstr = userMainInfo.getDesc();
        createdAt = userMainInfo.getCreatedAt();
        avatar = userMainInfo.getAvatar();
        followStatus = userMainInfo.getFollowStatus();
        telephone = userMainInfo.getTelephone();
    }

    public String getAbstr() {
        return abstr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getGid() {
        return gid;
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

    public void setAbstr(String abstr) {
        this.abstr = abstr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGid(String oid) {
        this.gid = oid;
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
}
