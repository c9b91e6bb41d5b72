/*
 * Loads one page of tab goods for a category id and reports it to a PageListener of
 * GoodsInfoNewTab. The hooks run in request order: onStart calls onLoadStart, handleData or
 * onException gives onRangeLoaded or onError with the error message, and onFinish calls onLoadEnd.
 * onStart, onException and onFinish run the parent handling first, and every hook skips the view
 * once detached.
 */
package app.goods.list;

import com.brirato.yinge.bean.GoodsInfoNewTab;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;

public class GoodsTabPresenter extends BasePresenter<PageListener<GoodsInfoNewTab>> {

    public GoodsTabPresenter(PageListener<GoodsInfoNewTab> view) {
        super(view);
    }

    public void loadTabGoods(int page, String cateId) {
        OkGo.<BBObject<CommonListResult<GoodsInfoNewTab>>>get(AppUrls.getFullUrl("/api/tabGoods/index"))
                .params("page", page)
                .params("category_id", cateId)
                .execute(new JsonCallback<BBObject<CommonListResult<GoodsInfoNewTab>>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<GoodsInfoNewTab>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onException(int code, String errorMsg) {
                        super.onException(code, errorMsg);
                        if (isDetached()) return;
                        view.onError(errorMsg);
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<GoodsInfoNewTab>> result) {
                        if (isDetached()) return;
                        // The requested page is echoed back rather than a page from the server.
                        // With no data it also serves as the total, so page 2 gives
                        // onRangeLoaded(2, 2, null).
                        if (result.getData() == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            view.onRangeLoaded(page, result.getData().getTotalPage(),
                                    result.getData().getLists());
                        }
                    }
                });
    }
}
