/*
 * Drives a hot-feed screen: two banner requests and a feed that pages by item score instead of by
 * id. The feed keeps newScore and lastScore from the first and last items of each response and
 * sends them back with the next request. shownItems collects every item delivered since the last
 * page-1 request, so later pages can drop repeats before they reach the HotFeedView. Every
 * callback skips the view once the presenter is detached.
 */
package app.home.feed;

import com.brirato.yinge.bean.CommonFeedResult;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.NewMiniBanner;
import com.brirato.yinge.bean.RecommendBannerResult;
import com.velvania.comm.base.BBObject;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.EmptyUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HotFeedPresenter extends BasePresenter<HotFeedView> {
    /**
     * Score of the first item of the latest non-empty page-1 response. It is kept across page-1
     * loads and sent as new_item_score.
     */
    public float newScore;
    /**
     * Score of the last item of the latest non-empty response, sent as last_item_score;
     * loadHotFeedPage resets it to 0 for page 1.
     */
    public float lastScore;
    public int page = 1;
    /**
     * Items already handed to the view since the last page-1 request; removeSeenItems checks each
     * new batch against it.
     */
    public List<FeedModel> shownItems = new ArrayList<>();


    public HotFeedPresenter(HotFeedView view) {
        super(view);
    }

    public void loadNewBanner() {
        String url = AppUrls.getFullUrl("/api/home/newBanner");
        com.lzy.okgo.OkGo.<BBObject<NewMiniBanner>>get(url)
                .execute(new JsonCallback<BBObject<NewMiniBanner>>() {
                    @Override
                    public void handleData(BBObject<NewMiniBanner> data) {
                        if (isDetached()) {
                            return;
                        }
                        NewMiniBanner result = data.getData();
                        if (result != null) {
                            // An exception thrown by the view while it shows the banner is printed
                            // and swallowed, so it does not escape the callback.
                            try {
                                view.showNewBanner(data.getData());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void loadBanner() {
        String url = AppUrls.getFullUrl("/api/home/banner");

        com.lzy.okgo.OkGo.<BBObject<RecommendBannerResult>>get(url)
                .execute(new JsonCallback<BBObject<RecommendBannerResult>>() {
                    @Override
                    public void handleData(BBObject<RecommendBannerResult> data) {
                        if (isDetached()) {
                            return;
                        }
                        // The data is passed on even when it is null; only detachment stops the
                        // call.
                        view.showBanner(data.getData());
                    }
                });

    }

    public void loadHotFeedPage(int page) {
        if (page == 1) {
            // Page 1 restarts the lower cursor but keeps newScore, so the first request still
            // reports the top score seen on the previous load.
            this.lastScore = 0.0f;
        }
        requestHotFeeds(page, newScore, lastScore);
    }


    /**
     * Takes doubles, so the float fields widen when passed in. The log line and the request use
     * the values given here, not the fields.
     */
    public void requestHotFeeds(int page, double newScore, double lastScore) {
        LogUtils.error("page = " + page + "; newScore = " + newScore + "; lastScore = " + lastScore);
        if (page == 1) {
            // Clearing at request time means a page-1 batch is compared with nothing, and each
            // later page with everything shown since.
            shownItems.clear();
        }

        String url = AppUrls.getFullUrl("/api/home/hotLists");

        com.lzy.okgo.OkGo.<BBObject<CommonFeedResult>>get(url)
                .params("page", page)
                .params("last_item_score", lastScore)
                .params("new_item_score", newScore)
                .execute(new JsonCallback<BBObject<CommonFeedResult>>() {
                    @Override
                    public void onFinish() {
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadEnd();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BBObject<CommonFeedResult>, ? extends com.lzy.okgo.request.base.Request> request) {
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadStart();
                    }

                    @Override
                    public void onException(int code, String message) {
                        if (isDetached()) {
                            return;
                        }
                        view.onError(message);
                    }

                    @Override
                    public void handleData(BBObject<CommonFeedResult> data) {
                        if (isDetached()) {
                            return;
                        }
                        CommonFeedResult result = data.getData();
                        if (result == null) {
                            return;
                        }
                        List<FeedModel> items = result.getLists();
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        // Both cursors are read before repeats are removed, so they follow the
                        // server's edge items even when those were already shown.
                        if (!EmptyUtils.isCollectionEmpty(items)) {
                            if (page == 1) {
                                HotFeedPresenter.this.newScore = items.get(0).getItemScore();
                            }
                            HotFeedPresenter.this.lastScore = items.get((items.size() - 1)).getItemScore();
                        }

                        // Filtered in place, so the view and shownItems both get only unseen
                        // items, while the total page count still comes straight from the result.
                        removeSeenItems(items);
                        shownItems.addAll(items);
                        view.onRangeLoaded(page, result.getTotalPage(), items);
                    }
                });
    }


    // 去掉已经显示过的item
    public final void removeSeenItems(List<FeedModel> items) {
        // Walks the new list backwards so a removal does not shift elements still to be checked.
        // Repeats within one batch stay, because only shownItems is compared. With shown ids {1,
        // 2} and items [3, 2, 4], the result is [3, 4].
        for (FeedModel lastItem : shownItems) {
            for (int i = items.size() - 1; i >= 0; i--) {
                FeedModel topItem = items.get(i);
                if (lastItem.getId() == topItem.getId()) {
                    items.remove(i);
                }
            }
        }
    }
}
