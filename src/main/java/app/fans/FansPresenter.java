/*
 * Loads paged fan or following lists for a user and sends follow requests, reporting results to a
 * FansView. loadUserList picks the endpoint from type, then relays OkGo's start, data, error and
 * finish stages to the view. followUser passes the server's new follow status back together with
 * the list position it was called for. Every callback checks isDetached() before touching the
 * view.
 */
package app.fans;

import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.bean.FollowResultBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.LogUtils;

public class FansPresenter extends BasePresenter<FansView> {

    public FansPresenter(FansView view) {
        super(view);
    }

    //关注用户
    public void followUser(long uid, final int followType, final int position) {
        OkGo.<BBObject<FollowResultBean>>post(AppUrls.getFullUrl("/api/member/followUser"))
                .params("uid", uid)
                .params("follow_type", followType)
                .execute(new JsonCallback<BBObject<FollowResultBean>>() {
                    @Override
                    public void handleData(BBObject<FollowResultBean> response) {
                        if (isDetached()) return;
                        // The status shown comes from the response rather than from followType, so
                        // the row reflects what the server recorded.
                        view.onFollowChanged(position, response.getData().getFollowStatus());
                    }
                });
    }

    public void loadUserList(final int page, long uid, int type) {
        LogUtils.debug("getList() called with: page = [" + page + "], uid = [" + uid + "]");

        // type 0 selects the fans list and type 1 the follow list.
        String fullUrl = null;
        switch (type){
            case 0: fullUrl = AppUrls.getFullUrl("/api/member/userFansList");break;
            case 1: fullUrl = AppUrls.getFullUrl("/api/member/userFollowList");break;
            default:break;
        }
        OkGo.<BBObject<CommonListResult<FansListInfo>>>get(fullUrl)
                .params("page", page)
                .params("uid", uid)
                .execute(new JsonCallback<BBObject<CommonListResult<FansListInfo>>>() {

                    @Override
                    public void handleData(BBObject<CommonListResult<FansListInfo>> result) {
                        if (isDetached()) return;
                        CommonListResult<FansListInfo> response = result.getData();
                        // With no data, the total is reported as equal to the page, e.g. a request
                        // for page 3 becomes onRangeLoaded(3, 3, null).
                        if (response == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            view.onRangeLoaded(page, response.getTotalPage(), response.getLists());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The super call runs first so JsonCallback's own handling of this stage
                        // still happens before the view is notified; the other overrides follow
                        // the same order.
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<FansListInfo>>> response) {
                        super.onError(response);
                        if (isDetached()) return;
                        view.onError(response.message());
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FansListInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onLoadStart();
                    }
                });
    }
}
