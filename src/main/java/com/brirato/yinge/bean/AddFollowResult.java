/*
 * Holds one integer read from the JSON key follow_status by fastjson, exposed through a plain
 * getter and setter.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddFollowResult implements Serializable {

    @JSONField(name = "follow_status")
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
