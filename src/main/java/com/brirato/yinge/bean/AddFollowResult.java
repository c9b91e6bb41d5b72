package com.brirato.yinge.bean;

import e.b.b.h.b_2;

import java.io.Serializable;

/**
 * Carries only follow_status. FansListInfo defines 0, 1 and 2 for a field of that name.
 */
public class AddFollowResult implements Serializable {

    @b_2(name = "follow_status")
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
