/*
 * Loads one category's feed in pages, using item creation times as cursors. A page-1 request sends
 * firstCreatedAt, and its response is merged in front of topItems, which is never cleared here.
 * Later pages send lastCreatedAt instead. Results and load state go to any PageListener, and every
 * callback skips the view once the presenter is detached.
 */
package app.home.feed;

import com.brirato.yinge.bean.FeedModel;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class TabFeedPresenter extends BasePresenter<PageListener<FeedModel>> {
    /**
     * Creation time of the first item of the latest non-empty page-1 response; it stays 0 until
     * one arrives.
     */
    public long firstCreatedAt = 0;
    /**
     * Creation time of the last item in the latest list handed to the view, which on page 1 is the
     * merged list.
     */
    public long lastCreatedAt = 0;

    /**
     * Both are set only while topItems is still empty, so later refreshes keep the first totals.
     */
    public int totalPage;
    public int totalRecord;

    public List<FeedModel> topItems = new ArrayList<>();

    public TabFeedPresenter(PageListener<FeedModel> view) {
        super(view);
    }

    public void loadTabFeeds(String category, final int page) {
        long firstAt = firstCreatedAt;
        long lastAt = lastCreatedAt;

        // Only one cursor is non-zero per request: page 1 sends last_created_at 0, and other pages
        // send first_created_at 0.
        if (page == 1) {
            lastAt = 0;
        } else {
            firstAt = 0;
        }

        String url = AppUrls.getFullUrl("/api/home/newTabLists");
        com.lzy.okgo.OkGo.<BBObject<CommonListResult<FeedModel>>>get(url)
                .params("first_created_at", firstAt)
                .params("last_created_at", lastAt)
                .params("category_type", category)
                .params("page", page)
                .execute(new JsonCallback<BBObject<CommonListResult<FeedModel>>>() {

                    // Calls super first, then forwards the response message to the view.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<CommonListResult<FeedModel>>> response) {
                        super.onError(response);
                        if (!isDetached()) {
                            view.onError(response.message());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isDetached()) {
                            view.onLoadEnd();
                        }
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BBObject<CommonListResult<FeedModel>>, ? extends com.lzy.okgo.request.base.Request> request) {
                        if (!isDetached()) {
                            view.onLoadStart();
                        }
                    }

                    @Override
                    public void handleData(BBObject<CommonListResult<FeedModel>> data) {
                        if (!isDetached()) {
                            CommonListResult<FeedModel> result = data.getData();
                            if (result == null) {
                                // With no result the page number itself is reported as the total
                                // page count, and the item list is null.
                                view.onRangeLoaded(page, page, null);
                                return;
                            }
                            List<FeedModel> items = result.getLists();

                            if (!EmptyUtils.isCollectionEmpty(items) && page == 1) {
                                firstCreatedAt = items.get(0).getCreatedAt();

                                if (EmptyUtils.isCollectionEmpty(topItems)) {
                                    totalPage = result.getTotalPage();
                                    totalRecord = result.getTotalRecord();
                                }
                            }

                            // Example: topItems holds [C at 30, D at 20] and a refresh returns [A
                            // at 50, B at 40]. items becomes [A, B, C, D], firstCreatedAt becomes
                            // 50 and lastCreatedAt becomes 20.
                            if (page == 1) {
                                if (items != null) {
                                    //把之前已加载的item合并到新数据后面
                                    items.addAll(topItems);
                                    topItems.clear();
                                    topItems.addAll(items);
                                } else {
                                    // A null page-1 list still hands the view a copy of what is
                                    // already held.
                                    items = new ArrayList<>(topItems);
                                }
                            }

                            if (!EmptyUtils.isCollectionEmpty(items)) {
                                lastCreatedAt = items.get(items.size() - 1).getCreatedAt();
                            }
                            view.onRangeLoaded(page, totalPage, items);
                        }
                    }
                });
    }
}
