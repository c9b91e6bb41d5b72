package com.brirato.yinge.bean;

import e.b.b.h.b_2;

/**
 * 关注状态
 */

public class FollowResultBean {

    /**
     * Holds only the follow status; a missing value leaves it at 0.
     */
    @b_2(name = "follow_status")
    private int followStatus;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
