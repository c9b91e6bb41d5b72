/*
 * Fetches one page of the users who liked an article with an OkGo GET and relays each stage of
 * that request to a PageListener view. Every callback first checks isDetached() and does nothing
 * once it reports true. While attached, the view sees onLoadStart, then onRangeLoaded or onError,
 * then onLoadEnd.
 */
package app.article.like;

import com.brirato.yinge.bean.UserInfo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;

public class LikeUsersPresenter extends BasePresenter<PageListener<UserInfo>> {

    public LikeUsersPresenter(PageListener<UserInfo> view) {
        super(view);
    }

    /**
     * page and aid go out as query parameters, and the same page value is echoed back to the view
     * rather than read from the response.
     */
    public void loadLikeUsers(int page, long aid) {
        com.lzy.okgo.OkGo.<BBObject<CommonListResult<UserInfo>>>get(AppUrls.getFullUrl("/api/article/getArticleLikeUsers"))
                .params("page", page)
                .params("aid", aid)
                .execute(new JsonCallback<BBObject<CommonListResult<UserInfo>>>() {
                    @Override
                    public void handleData(BBObject<CommonListResult<UserInfo>> response) {
                        if (isDetached()) return;
                        // A response without data skips onRangeLoaded entirely, so the view only
                        // gets the start and end calls around it.
                        if (response.getData()==null) return;
                        view.onRangeLoaded(page,response.getData().getTotalPage(),response.getData().getLists());
                    }

                    @Override
                    public void onException(int statusCode, String msg) {
                        if (isDetached()) return;
                        view.onError(msg);
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<UserInfo>>, ? extends Request> request) {
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }
                });
    }
}
