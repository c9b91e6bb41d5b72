/*
 * Loads one page of topics from a URL and query map supplied by the caller, and reports start, the
 * page range with its items, the error message and the end to a PageListener. Because the caller
 * passes in the URL, one presenter can serve several list endpoints. Each callback returns early
 * once the presenter is detached.
 */
package app.topic2;

import com.brirato.yinge.bean.TopicListInfo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.LogUtils;

import com.lzy.okgo.OkGo;

import java.util.HashMap;

public class TopicListPresenter extends BasePresenter<PageListener> {
    public static final String TAG = "e";

    public TopicListPresenter(PageListener view) {
        super(view);
    }

    /**
     * The map entries are copied into HttpParams and then the page number is added as the page
     * parameter. The page number is also captured by the callback for the case with no result.
     */
    public void loadList(String url, int page, HashMap<String, String> map) {
        LogUtils.debugTagged(TAG, "getList() called with: page = [" + page + "], url = [" + url + "], map = [" + map + "]");
        HttpParams params = new HttpParams();
        params.put(map);
        OkGo.<BBObject<CommonListResult<TopicListInfo>>>get(url)
                .params(params)
                .params("page", page)
                .execute(new JsonCallback<BBObject<CommonListResult<TopicListInfo>>>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<TopicListInfo>>> response) {
                        super.onError(response);
                        if (isDetached()) {
                            return;
                        }
                        // Only the response message reaches the listener, not the error code or
                        // body.
                        view.onError(response.message());
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<TopicListInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadStart();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<TopicListInfo>> response) {
                        LogUtils.debugTagged("TAG", "onSuccess() called with: response = [" + response + "]");
                        if (isDetached()) {
                            return;
                        }
                        CommonListResult<TopicListInfo> data = response.getData();
                        // With no data object, the requested page is reported as both the current
                        // and the total page with a null list, e.g. page 3 gives onRangeLoaded(3,
                        // 3, null). Otherwise the server's page, totalPage and lists are
                        // forwarded.
                        if (data == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            view.onRangeLoaded(data.getPage(), data.getTotalPage(), data.getLists());
                        }
                    }
                });
    }

}
