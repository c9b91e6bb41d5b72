/*
 * Loads the home article list page by page and hands each result to the fragment. loadFeed sends
 * the page number with a last_id cursor taken from the previous load. Its callback updates the
 * cursors firstId and lastId and the page totals, then passes the batch on through onRangeLoaded.
 * Every callback first checks isDetached, so nothing reaches the view once it has left.
 */
package app.home.feed;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.feature.home.NewFeedFragment;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedListPresenter extends BasePresenter<NewFeedFragment> {


    public List<FeedModel> feeds = new ArrayList<>();
    //下拉刷新id
    public long firstId = 0;
    //上啦加载id
    public long lastId = 0;
    public int totalPage;
    public int totalRecord;

    public FeedListPresenter(NewFeedFragment view) {
        super(view);
    }

    /**
     * Page 1 always sends last_id 0. Any other page sends the id of the last item from the most
     * recent non-empty load, so page 3 continues from where page 2 ended. first_id is always sent
     * as 0.
     */
    public void loadFeed(final int page) {
        long requestLastId = page == 1 ? 0 : lastId;
        ((GetRequest)((GetRequest)((GetRequest) OkGo.get(AppUrls.getFullUrl("/api/home/articleLists"))
                .params("first_id", 0L)).params("last_id", requestLastId)).params("page", page))
                .execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {
                    @Override
                    public void onError(Response<BBObject<CommonListResult<FeedModel>>> response) {
                        super.onError(response);
                        if (isDetached()) {
                            return;
                        }
                        view.onError(response.message());
                    }

                    @Override
                    public void onFinish() {
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(Request<BBObject<CommonListResult<FeedModel>>, ? extends Request> request) {
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadStart();
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FeedModel>> data) {
                        if (isDetached()) {
                            return;
                        }
                        CommonListResult<FeedModel> result = data.getData();
                        // Without a result body, the page number itself is passed as the total
                        // page count, with a null list.
                        if (result == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            List<FeedModel> feeds = result.getLists();
                            if (!EmptyUtils.isCollectionEmpty(feeds) && page == 1) {
                                firstId = feeds.get(0).getId();
                                // This tests the field list, not the local feeds that shadows it,
                                // so totals are only taken from a page 1 that arrives while the
                                // field list is empty.
                                if (EmptyUtils.isCollectionEmpty(FeedListPresenter.this.feeds)) {
                                    totalPage = result.getTotalPage();
                                    totalRecord = result.getTotalRecord();
                                }
                            }
                            if (!EmptyUtils.isCollectionEmpty(feeds)) {
                                lastId = feeds.get(feeds.size() - 1).getId();
                            }
                            // totalPage keeps its last stored value, which is 0 until a page 1 has
                            // set it.
                            view.onRangeLoaded(page, totalPage, feeds);
                        }
                    }
                });
    }
}
