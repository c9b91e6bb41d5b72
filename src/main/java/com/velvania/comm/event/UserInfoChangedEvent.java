/*
 * A plain class holding one int, changeFrom, which stays 0 unless a value is passed in.
 */
package com.velvania.comm.event;

public class UserInfoChangedEvent {
    /**
     * 0 默认
     */
    public int changeFrom = 0;

    public UserInfoChangedEvent() {
    }

    public UserInfoChangedEvent(int changeFrom) {
        this.changeFrom = changeFrom;
    }
}
