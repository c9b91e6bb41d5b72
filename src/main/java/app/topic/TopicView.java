/*
 * Receives topic details and the follow status after a successful follow.
 */
package app.topic;

import com.brirato.yinge.bean.Topic;

import app.base.BaseView;

public interface TopicView extends BaseView {

    void showTopicInfo(Topic topic);

    void onTopicFollowed(int status);
}
