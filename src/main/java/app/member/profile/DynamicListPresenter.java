/*
 * Loads one page of a user's activity list and reports each stage to a PageListener. It calls
 * onLoadStart when the request starts, onRangeLoaded with the parsed items, onError with the
 * failure message, and onLoadEnd when it finishes. Every view call is skipped once the presenter
 * reports itself detached.
 */
package app.member.profile;

import com.brirato.yinge.bean.DongTaiListInfo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.LogUtils;
import com.lzy.okgo.OkGo;

public class DynamicListPresenter extends BasePresenter<PageListener> {

    public DynamicListPresenter(PageListener v) {
        super(v);
    }

    public void loadList(long userId, int page, boolean append, long id) {
        LogUtils.debug("getList() called with: uid = [" + userId + "], page = [" + page + "], loadMore = [" + append + "], itemId = [" + id + "]");
        HttpParams params = new HttpParams();
        params.put("uid", userId);
        params.put("page", page);
        // The id is the paging anchor: when appending it is sent as last_id, otherwise as
        // first_id; for example, append true with id 42 sends last_id=42.
        if (append)
            params.put("last_id", id);
        else
            params.put("first_id", id);
        GetRequest<BBObject<CommonListResult<DongTaiListInfo>>> req = OkGo.<BBObject<CommonListResult<DongTaiListInfo>>>get(AppUrls.getFullUrl("/api/member/dynamicLists"))
                .params(params);

        req.execute(new JsonCallback<BBObject<CommonListResult<DongTaiListInfo>>>() {
            @Override
            public void handleData(BBObject<CommonListResult<DongTaiListInfo>> response) {
                LogUtils.debugTagged("TAG", "onSuccess() called with: response = [" + response + "]");
                if (isDetached())
                    return;
                CommonListResult<DongTaiListInfo> result = response.getData();
                // A null payload reports the requested page as both current and total page with
                // null items, so page 3 gives onRangeLoaded(3, 3, null). Otherwise the requested
                // page, not a page from the server, is passed as current.
                if (result == null)
                    view.onRangeLoaded(page, page, null);
                else
                    view.onRangeLoaded(page, result.getTotalPage(), result.getLists());
            }

            @Override
            public void onFinish() {
                // The base implementation is called before the detached check, so it runs even
                // when the view is gone.
                super.onFinish();
                if (isDetached())
                    return;
                view.onLoadEnd();
            }

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BBObject<CommonListResult<DongTaiListInfo>>, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                if (isDetached())
                    return;
                view.onLoadStart();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<DongTaiListInfo>>> response) {
                super.onError(response);
                if (isDetached())
                    return;
                view.onError(response.message());
            }
        });
    }
}
