/*
 * Paged-list callbacks plus a follow-status update for one list row.
 */
package app.follow;

import app.listener.PageListener;

public interface FollowView<T> extends PageListener<T> {
    void updateFollowStatus(int position, int followStatus);
}
