/*
 * Pages through a topic's articles and keeps a paging cursor in public fields between requests.
 * Callers set topicId and type, and optionally subType (default "article"), then call loadPage
 * starting with page 1. Each non-empty response stores its last item's score and id, and the next
 * request sends them so the server continues after that item. The cursor is shared state written
 * from callbacks, so a later page should be requested only after the previous response has
 * arrived; otherwise it reuses a stale cursor.
 */
package app.topic;

import com.brirato.yinge.bean.FeedModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.EmptyUtils;

import java.util.List;

public class TopicArticlesPresenter extends BasePresenter<PageListener<FeedModel>> {

    public long topicId;
    /**
     * firstScore is the first item's score from the latest page-1 response. lastScore and lastId
     * are the last item's score and id from the latest non-empty response.
     */
    public double firstScore;
    public double lastScore;
    public long lastId;
    public String type;
    public String subType = "article";

    public TopicArticlesPresenter(PageListener<FeedModel> view) {
        super(view);
    }

    public void loadPage(int page) {
        double firstItemScore = 0;
        double lastItemScore = 0;
        // Page 1 zeroes the cursor so the request starts the list from the top: type "new" sends
        // last_id=0, and any other type sends last_item_score=0.
        if (page == 1) {
            lastScore = 0;
            lastId = 0;
            firstItemScore = firstScore;
        } else {
            lastItemScore = lastScore;
        }
        // The cursor actually sent is read from the lastScore and lastId fields. The type passed
        // here is the field set by setType.
        requestArticles(topicId, page, firstItemScore, lastItemScore, type);
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void requestArticles(final long topicId, final int page, double firstItemScore, double lastItemScore
            , final String type) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("topic_id", topicId);
        params.put("type", type);
        // sub_type is omitted whenever EmptyUtils.isBlank reports subType as blank.
        if (!EmptyUtils.isBlank(subType)) {
            params.put("sub_type", subType);
        }
        // The cursor depends on the sort. "new" pages by item id; every other type, null included,
        // pages by item score.
        if ("new".equals(type)) {
            params.put("last_id", lastId);
        } else {
            params.put("last_item_score", lastScore);
        }

        OkGo.<BBObject<CommonListResult<FeedModel>>>get(AppUrls.getFullUrl("/api/topic/topicArticle"))
                .params(params)
                .execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FeedModel>>, ? extends Request> request) {
                        if(isDetached())
                            return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        if(isDetached())
                            return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FeedModel>> result) {
                        CommonListResult<FeedModel> data = result.getData();
                        if(isDetached())
                            return;
                        // With no data the request ends without notifying the view, and the cursor
                        // stays where it was.
                        if (data == null) {
                            return;
                        }
                        List<FeedModel> lists = data.getLists();
                        // For example, if page 2's last item has score 7.2 and id 880, the next
                        // loadPage(3) sends last_item_score=7.2, or last_id=880 for type "new". An
                        // empty list leaves the cursor unchanged but is still passed to the view.
                        if (!EmptyUtils.isCollectionEmpty(lists)) {
                            if (page == 1) {
                                firstScore = lists.get(0).getItemScore();
                            }
                            lastScore = lists.get(lists.size() - 1).getItemScore();
                            lastId = lists.get(lists.size() - 1).getId();
                        }
                        view.onRangeLoaded(page, data.getTotalPage(), data.getLists());

                    }

                    @Override
                    public void onException(int code, String error) {
                        // The base handler runs first, then the error text is shown through the
                        // view.
                        super.onException(code, error);
                        if (isDetached())
                            return;
                        view.onError(error);
                    }

                    @Override
                    public void onError(Response<BBObject<CommonListResult<FeedModel>>> response) {
                        // The base error handler runs only while attached, and this callback does
                        // not call the view itself.
                        if (isDetached()) {
                            return;
                        }
                        super.onError(response);
                    }
                });
    }
}
