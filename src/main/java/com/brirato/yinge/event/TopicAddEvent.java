/*
 * Event object holding one TopicListInfo in selectInfo, taken from the constructor's participate
 * argument.
 */
package com.brirato.yinge.event;

import com.brirato.yinge.bean.TopicListInfo;

public class TopicAddEvent {
    public TopicListInfo selectInfo;

    public TopicAddEvent(TopicListInfo participate) {
        this.selectInfo=participate;
    }
}
