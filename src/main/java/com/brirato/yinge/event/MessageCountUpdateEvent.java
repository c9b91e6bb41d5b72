/*
 * Event object carrying one int message count, set by its constructor.
 */
package com.brirato.yinge.event;

public class MessageCountUpdateEvent {

    public int messageCount;

    public MessageCountUpdateEvent(int messageCount) {
        this.messageCount = messageCount;
    }
}
