/*
 * Event object carrying one Comment in a public field set by its constructor.
 */
package com.brirato.yinge.event;

import com.brirato.yinge.bean.Comment;

public class CommentSendEvent {
    public Comment comment;

    public CommentSendEvent(Comment comment) {
        this.comment=comment;
    }
}
