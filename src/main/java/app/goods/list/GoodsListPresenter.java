/*
 * Requests one page of goods matching a keyword string and reports it to a PageListener. The call
 * is logged, then the callback hooks reach the view in order: onLoadStart, then onRangeLoaded or
 * onError, then onLoadEnd, each skipped once the presenter is detached. Errors arrive through
 * OkGo's onError, and the view receives the Response message.
 */
package app.goods.list;

import com.brirato.yinge.bean.GoodsInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.LogUtils;

/**
 * Uses the raw PageListener type, so onRangeLoaded accepts the GoodsInfo list without a type
 * argument.
 */
public class GoodsListPresenter extends BasePresenter<PageListener> {
    public GoodsListPresenter(PageListener view) {
        super(view);
    }

    public void loadGoodsList(int page, String keywords) {
        LogUtils.debug("getList() called with: page = [" + page + "], keywords = [" + keywords + "]");
        OkGo.<BBObject<CommonListResult<GoodsInfo>>>get(AppUrls.getFullUrl("/api/goods/goodsLists"))
                .params("page", page)
                .params("keywords", keywords)
                .execute(new JsonCallback<BBObject<CommonListResult<GoodsInfo>>>() {

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<GoodsInfo>>> response) {
                        // The parent handling runs first, then the view gets the message from message().
                        super.onError(response);
                        if (isDetached()) return;
                        view.onError(response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<GoodsInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<GoodsInfo>> result) {
                        if (isDetached()) return;
                        // With no data, the requested page is sent as both the page and the total
                        // page. Otherwise the page number comes from the server's result, not from
                        // the page argument.
                        if (result.getData() == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            view.onRangeLoaded(result.getData().getPage(),
                                    result.getData().getTotalPage(), result.getData().getLists());
                        }
                    }
                });
    }
}
