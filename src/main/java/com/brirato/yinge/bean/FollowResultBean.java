/*
 * Wraps the single follow_status integer that fastjson parses from a response, with one getter and
 * one setter.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 关注状态
 */

public class FollowResultBean {

    @JSONField(name = "follow_status")
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
