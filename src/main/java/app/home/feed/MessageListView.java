/*
 * Paged message view that also receives the unread count.
 */
package app.home.feed;

import com.brirato.yinge.bean.Message;

import app.listener.PageListener;

public interface MessageListView extends PageListener<Message> {
    void showNewCount(int count);
}
