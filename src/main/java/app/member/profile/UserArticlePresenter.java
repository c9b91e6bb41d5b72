/*
 * Pages through a user's articles and reports each load to a PageListener of FeedModel items:
 * start, the loaded range, errors and the end. Set the user through the userId field or setUserId
 * before calling loadArticles, since each request sends the current value as uid.
 */
package app.member.profile;

import com.brirato.yinge.bean.FeedModel;
import com.lzy.okgo.request.GetRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;
import com.lzy.okgo.OkGo;

public class UserArticlePresenter extends BasePresenter<PageListener<FeedModel>> {
    /**
     * Read at request time, so changing it affects only later loadArticles calls.
     */
    public long userId;

    public UserArticlePresenter(PageListener<FeedModel> view) {
        super(view);
    }


    public void loadArticles(int page) {
        GetRequest<BBObject<CommonListResult<FeedModel>>> req = OkGo.<BBObject<CommonListResult<FeedModel>>>get(AppUrls.getFullUrl("/api/member/userArticleLists"))
                .params("page", page)
                .params("uid", userId);
        req.execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {
            @Override
            public void handleData(BBObject<CommonListResult<FeedModel>> response) {
                // A detached presenter drops every view callback, here and in the start, finish
                // and error handlers.
                if (isDetached())
                    return;
                CommonListResult<FeedModel> result = response.getData();
                // A null payload reports the requested page as both current and total with no
                // items. Otherwise the current page comes from the server's result rather than
                // from the requested page.
                if (result == null)
                    view.onRangeLoaded(page, page, null);
                else
                    view.onRangeLoaded(result.getPage(), result.getTotalPage(), result.getLists());
            }

            @Override
            public void onFinish() {
                if (isDetached())
                    return;
                view.onLoadEnd();
            }

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BBObject<CommonListResult<FeedModel>>, ? extends com.lzy.okgo.request.base.Request> request) {
                if (isDetached())
                    return;
                view.onLoadStart();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<FeedModel>>> response) {
                super.onError(response);
                if (isDetached())
                    return;
                view.onError(response.message());
            }
        });
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
