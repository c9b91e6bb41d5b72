/*
 * Loads a topic's details and toggles following it. Each method sends one OkGo request and
 * forwards the outcome to a single TopicView callback.
 */
package app.topic;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.Topic;
import com.lzy.okgo.OkGo;
import com.velvania.comm.base.BBObject;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class TopicPresenter extends BasePresenter<TopicView> {

    public List<FeedModel> feeds = new ArrayList<>();

    public TopicPresenter(TopicView view) {
        super(view);
    }

    public void followTopic(final long id, final int followType) {
        OkGo.<BBObject<Object>>post(AppUrls.getFullUrl("/api/topic/followTopic"))
                .params("id", id)
                .params("follow_type", followType)
                .execute(new JsonCallback<BBObject<Object>>() {
                    @Override
                    public void handleData(BBObject<Object> result) {
                        // On success the view receives the followType that was requested; the
                        // response itself is read only for isSuccess().
                        if(result.isSuccess())
                            view.onTopicFollowed(followType);
                    }
                });
    }

    public void loadTopicInfo(long id) {
        // Sends the topic id as a query parameter and hands the response data to showTopicInfo
        // without checking it.
        OkGo.<BBObject<Topic>>get(AppUrls.getFullUrl("/api/topic/topicInfo"))
                .params("id", id)
                .execute(new JsonCallback<BBObject<Topic>>() {
                    @Override
                    public void handleData(BBObject<Topic> result) {
                        view.showTopicInfo(result.getData());
                    }
                });
    }
}
