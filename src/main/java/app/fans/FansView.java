/*
 * Paged-list callbacks plus a follow-status update for one list position.
 */
package app.fans;

import app.listener.PageListener;

public interface FansView<T> extends PageListener<T> {
    void onFollowChanged(int position, int followStatus);
}
