/*
 * Drives the follow screen by loading the followed-items list and a recommendation list page by
 * page, and by toggling follows on goods or topic items. Each request goes through OkGo with a
 * JsonCallback. Its start, data, error and finish stages are forwarded to a FollowView only while
 * isDetached() is false. Follow changes are reported with the requested followType and the row
 * position, so the view can restyle a single row without reloading the list.
 */
package app.follow;

import android.text.TextUtils;

import com.brirato.yinge.bean.FollowedItem;
import com.brirato.yinge.bean.RecommendListInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.LogUtils;

import java.util.List;

public class FollowPresenter extends BasePresenter<FollowView> {

    public FollowPresenter(FollowView view) {
        super(view);
    }

    //关注
    public void followItem(int type, final int followType, final int position, long itemId) {
        LogUtils.debug("follow() called with: type = [" + type + "], followType = [" + followType + "], position = [" + position + "], itemId = [" + itemId + "]");

        String fullURL = null;
        switch (type) {
            case 0:
                fullURL = AppUrls.getFullUrl("/api/goods/followGoods");
                break;
            case 1:
                fullURL = AppUrls.getFullUrl("/api/topic/followTopic");
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(fullURL)) return;
        OkGo.<BBObject<Object>>post(fullURL)
                .params("id", itemId)
                .params("follow_type", followType)
                .execute(new JsonCallback<BBObject<Object>>() {
                    @Override
                    public void handleData(BBObject<Object> response) {
                        if (isDetached()) return;
                        // The view receives the followType that was requested, because the
                        // response body is typed only as Object and is not read.
                        view.updateFollowStatus(position,followType);
                    }
                });
    }

    //获取关注列表
    public void loadFollowItems(final int page, final int typeId) {
        LogUtils.debug("getList() called with: page = [" + page + "], typeId = [" + typeId + "]");

        final String fullUrl = AppUrls.getFullUrl("/api/home/getFollowItem");
        // typeId 0 maps to "goods", 1 maps to "topic", and every other value maps to "all".
        String type = typeId == 0 ? "goods" : typeId == 1 ? "topic" : "all";
        OkGo.<BBObject<CommonListResult<FollowedItem>>>get(fullUrl)
                .params("page", page)
                .params("type", type)
                .execute(new JsonCallback<BBObject<CommonListResult<FollowedItem>>>() {

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FollowedItem>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FollowedItem>> result) {
                        if (isDetached()) return;
                        CommonListResult<FollowedItem> response = result.getData();
                        if (response == null) {
                            // Without data the current and total page are both set to the
                            // requested page, e.g. page 2 becomes onRangeLoaded(2, 2, null).
                            view.onRangeLoaded(page, page, null);
                        } else {
                            // Unlike the other lists here, the page number is taken from the
                            // response, so the view sees the page the server says it returned.
                            view.onRangeLoaded(response.getPage(), response.getTotalPage(), response.getLists());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<FollowedItem>>> response) {
                        super.onError(response);
                        if (isDetached()) return;
                        view.onError(response.message());
                    }

                });
    }

    /**
     * This endpoint returns a bare list with no page count, so the total is inferred from whether
     * the page held any items.
     */
    public void loadRecommendList(final int page) {
        LogUtils.debug("getRecommendList() called with: page = [" + page + "]");
        OkGo.<BBObject<List<RecommendListInfo>>>get(AppUrls.getFullUrl("/api/home/recommendFollow"))
                .params("page", page)
                .execute(new JsonCallback<BBObject<List<RecommendListInfo>>>() {

                    @Override
                    public void handleData(BBObject<List<RecommendListInfo>> result) {
                        if (isDetached()) return;
                        List<RecommendListInfo> listInfos = result.getData();
                        // For example, a non-empty page 2 is reported with total 3, leaving room
                        // for another load. An empty or null page 2 is reported with total 2,
                        // making current and total equal.
                        if (listInfos == null || listInfos.isEmpty()) {
                            view.onRangeLoaded(page, page, listInfos);
                        } else {
                            view.onRangeLoaded(page, page + 1, listInfos);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) return;
                        view.onLoadEnd();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<List<RecommendListInfo>>> response) {
                        super.onError(response);
                        if (isDetached()) return;
                        view.onError(response.message());
                    }

                    @Override
                    public void onStart(Request<BBObject<List<RecommendListInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onLoadStart();
                    }

                });
    }
}
