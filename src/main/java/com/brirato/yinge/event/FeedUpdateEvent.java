/*
 * Describes a change to the feed item with the given id: updateType holds one of the TYPE_
 * constants and the other public fields carry the changed values.
 */
package com.brirato.yinge.event;

public class FeedUpdateEvent {
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_FAV = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_FOLLOW = 4;

    public long id;

    public int updateType;

    public int followStatus;
    public int isLike;
    public int isFav;
    public int favNum;

    public int addCommentCount;

    public FeedUpdateEvent(long id) {
        this.id = id;
    }
}
