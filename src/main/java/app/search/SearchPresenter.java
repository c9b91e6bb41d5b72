/*
 * Runs keyword searches for feeds and users, and a follow toggle, sending each request through
 * OkGo to a path resolved by AppUrls.getFullUrl. Results go back through the SearchView the
 * presenter was built with. Both searches share one lifecycle: onStart shows loading, then
 * handleData or onError delivers the outcome, and onFinish ends loading. Every callback checks
 * isDetached() before touching the view and drops the event when it is true, so responses that
 * arrive after detachment never reach the screen.
 */
package app.search;

import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.FollowResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.LogUtils;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(SearchView view) {
        super(view);
    }

    /**
     * Posts uid and follow_type to the follow endpoint. position is never sent; the callback keeps
     * it so the view can update the row that started the request. The status handed to the view
     * comes from the response data, not from the requested followType.
     */
    public void followUser(final long uid, final int followType, final int position) {
        OkGo.<BBObject<FollowResultBean>>post(AppUrls.getFullUrl("/api/member/followUser"))
                .params("uid", uid)
                .params("follow_type", followType)
                .execute(new JsonCallback<BBObject<FollowResultBean>>() {
                    @Override
                    public void handleData(BBObject<FollowResultBean> result) {
                        if(isDetached())
                            return;
                        view.onFollowChanged(position, result.getData().getFollowStatus());
                    }
                });
    }

    /**
     * Requests one page of feeds matching keywords, with page and keywords sent as query
     * parameters. The result arrives later through the view callbacks.
     */
    public void searchFeeds(final int page, String keywords) {
        LogUtils.debug("getList() called with: page = [" + page + "], keywords = [" + keywords + "]");
        OkGo.<BBObject<CommonListResult<FeedModel>>>get(AppUrls.getFullUrl("/api/home/searchLists"))
                .params("page", page)
                .params("keywords", keywords)
                .execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FeedModel>>, ? extends Request> request) {
                        // The base onStart runs first and runs even when detached; only the view
                        // call is skipped.
                        super.onStart(request);
                        if(isDetached())
                            return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(isDetached())
                            return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FeedModel>> result) {
                        if(isDetached())
                            return;
                        CommonListResult<FeedModel> data = result.getData();
                        // A response without data still closes paging. For page 3 the view gets
                        // showFeedList(3, 3, null), so it treats the current page as the last one.
                        if (data == null) {
                            view.showFeedList(page, page, null);
                        } else {
                            // Uses the page number the server reports, whereas searchUsers echoes
                            // the requested page.
                            view.showFeedList(data.getPage(), data.getTotalPage(), data.getLists());
                        }
                    }

                    @Override
                    public void onError(Response<BBObject<CommonListResult<FeedModel>>> response) {
                        super.onError(response);
                        if(isDetached())
                            return;
                        // After the base handler has run, the response's message text is passed to
                        // the view as the error.
                        view.onError(response.message());
                    }
                });
    }


    /**
     * Follows the same flow as searchFeeds against the user search endpoint and delivers
     * FansListInfo rows through showUserList.
     */
    public void searchUsers(final int page, String keywords) {
        LogUtils.debug("getUserList() called with: page = [" + page + "], keyword = [" + keywords + "]");
        OkGo.<BBObject<CommonListResult<FansListInfo>>>get(AppUrls.getFullUrl("/api/home/searchUser"))
                .params("page", page)
                .params("keywords", keywords)
                .execute(new JsonCallback<BBObject<CommonListResult<FansListInfo>>>() {

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FansListInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if(isDetached())
                            return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(isDetached())
                            return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FansListInfo>> result) {
                        if(isDetached())
                            return;
                        CommonListResult<FansListInfo> data = result.getData();
                        // Null data reports page as totalPage, so page 2 becomes showUserList(2,
                        // 2, null) and paging ends.
                        if (data == null) {
                            view.showUserList(page, page, null);
                        } else {
                            // Passes back the requested page together with the server's totalPage.
                            view.showUserList(page, data.getTotalPage(), data.getLists());
                        }
                    }

                    @Override
                    public void onError(Response<BBObject<CommonListResult<FansListInfo>>> response) {
                        super.onError(response);
                        if(isDetached())
                            return;
                        view.onError(response.message());
                    }
                });
    }
}
