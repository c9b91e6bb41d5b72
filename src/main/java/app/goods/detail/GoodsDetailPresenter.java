/*
 * Loads one goods item and its paged article feed, and posts follow changes, pushing each result
 * into a GoodsDetailView. loadArticles is the stateful path: every request carries the current
 * lastId as last_id, and each non-empty page moves lastId to its final article's id, so pages must
 * be requested in order. The feed hooks run onLoadStart, then onRangeLoaded or onError, then
 * onLoadEnd, and each is skipped once the presenter is detached.
 */
package app.goods.detail;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsInfo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;

import java.util.List;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    /**
     * Cursor sent as last_id with each article request. It starts at 0 and only a non-empty page
     * moves it.
     */
    public long lastId;

    public GoodsDetailPresenter(GoodsDetailView view) {
        super(view);
    }

    public void loadGoodsInfo(final long id) {
        OkGo.<BBObject<GoodsInfo>>get(AppUrls.getFullUrl("/api/goods/goodsInfo"))
                .params("id", id)
                .execute(new JsonCallback<BBObject<GoodsInfo>>() {
                    @Override
                    public void handleData(BBObject<GoodsInfo> result) {
                        // Only a response that reports success reaches the view; otherwise nothing
                        // is shown.
                        if (result.isSuccess()) {
                            view.showGoodsInfo(result.getData());
                        }
                    }
                });
    }

    public void loadArticles(long goodsId, int page) {
        HttpParams params = new HttpParams();
        params.put("goods_id", goodsId);
        params.put("page", page);
        params.put("last_id", lastId);

        OkGo.<BBObject<CommonListResult<FeedModel>>>get(AppUrls.getFullUrl("/api/goods/goodsArticles"))
                .params(params)
                .execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FeedModel>>, ? extends Request> request) {
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onException(int code, String errorMsg) {
                        if (isDetached()) return;
                        view.onError(errorMsg);
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FeedModel>> result) {
                        if (isDetached()) return;
                        // With no data, the requested page is passed as both the current and the
                        // total page, so page 3 yields onRangeLoaded(3, 3, null) and the current
                        // page equals the page count.
                        if (result.getData() == null) {
                            view.onRangeLoaded(page, page, null);
                            return;
                        }
                        List<FeedModel> data = result.getData().getLists();
                        // An empty list leaves lastId as it is. Ids 40, 39, 38 set it to 38, and
                        // the next call sends last_id=38.
                        int length = data.size();
                        // remember the last article id for the next page request
                        if (length != 0) lastId = data.get(length - 1).getId();
                        view.onRangeLoaded(page, result.getData().getTotalPage(), data);
                    }
                });
    }

    public void followGoods(long goodsId, int followType) {
        OkGo.<BBObject<Object>>post(AppUrls.getFullUrl("/api/goods/followGoods"))
                .params("id", goodsId)
                .params("follow_type", followType)
                .execute(new JsonCallback<BBObject<Object>>() {
                    @Override
                    public void handleData(BBObject<Object> result) {
                        // The view receives the followType that was sent; the response body is not
                        // read.
                        view.updateFollowState(followType);
                    }
                });
    }
}
