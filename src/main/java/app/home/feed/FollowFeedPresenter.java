/*
 * Loads two things for a follow screen: a list of followed items, keeping at most ten per
 * response, and a paged feed that is walked with an id cursor. Each request goes through OkGo with
 * a JsonCallback, and the responses update the shared lists and id fields before handing results
 * to the FollowFeedView. Page 1 resets the feed list and records the first and last item ids.
 * Later pages send the stored lastId, so each one depends on the response before it.
 */
package app.home.feed;

import com.brirato.yinge.bean.CommonFeedResult;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.FollowedItem;
import com.lzy.okgo.model.HttpParams;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class FollowFeedPresenter extends BasePresenter<FollowFeedView> {
    /**
     * Live list, also returned by getFollowedItems; it is cleared before every follow-item request
     * and refilled by the response.
     */
    public final List<FollowedItem> followedItems = new ArrayList<>();
    public final List<FeedModel> feedItems = new ArrayList<>();

    /**
     * Sent as the page parameter of the follow-item request, and its value alone picks which view
     * method loadFollowItems calls; only refresh changes it here, back to 0.
     */
    public int followPage = 0;

    /**
     * Set only from a page-1 response that finds feedItems empty, then reported with every
     * onRangeLoaded call, later pages included.
     */
    public int totalPage;
    /**
     * Ids of the first and last feed items from recent responses; lastId is the cursor sent as
     * last_id for every page after the first.
     */
    public long firstId = 0;
    public long lastId = 0;

    public FollowFeedPresenter(FollowFeedView view) {
        super(view);
    }

    public void loadFollowItems() {
        followedItems.clear();

        String url = AppUrls.getFullUrl("/api/home/getFollowItem");
        com.lzy.okgo.OkGo.<BBObject<CommonListResult<FollowedItem>>>get(url)
                .params("page", followPage)
                .execute(new JsonCallback<BBObject<CommonListResult<FollowedItem>>>() {
                    @Override
                    public void handleData(BBObject<CommonListResult<FollowedItem>> data) {
                        CommonListResult<FollowedItem> result = data.getData();
                        if (result == null) {
                            return;
                        }
                        // Taken after the list was cleared at request time, so it is the size
                        // before this response adds anything, normally 0.
                        int currentIndex = followedItems.size();
                        List<FollowedItem> items = result.getLists();

                        int itemNum = items.size();

                        // Keeps at most ten items, while itemNum still carries the full count to
                        // the view: 15 returned items store 10 and report 15.
                        followedItems.addAll(items.subList(0, Math.min(itemNum, 10)));

                        // The branch depends only on followPage, not on how many items arrived.
                        if (followPage == 0) {
                            view.showEmptyFollowItems();
                        } else {
                            view.showFollowItems(result, currentIndex, itemNum);
                        }
                    }
                });
    }

    public void loadFollowFeedPage(final int page) {
        // Uses the ids saved by earlier responses, so asking for page 2 before any page-1 response
        // sends last_id 0.
        loadFollowFeeds(page, this.firstId, this.lastId);
    }

    public void loadFollowFeeds(final int page, long firstId, long lastId) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        // A first page drops the held feed and always sends first_id 0. Only later pages send the
        // lastId argument as their cursor.
        if (page == 1) {
            feedItems.clear();
            params.put("first_id", 0);
        } else {
            params.put("last_id", lastId);
        }

        String url = AppUrls.getFullUrl("/api/home/followLists");

        com.lzy.okgo.OkGo.<BBObject<CommonFeedResult>>get(url)
                .params(params)
                .execute(new JsonCallback<BBObject<CommonFeedResult>>() {
                    @Override
                    public void onFinish() {
                        // Each view call is skipped once the presenter is detached, so a late
                        // response does not reach a view that is gone.
                        if (!isDetached()) {
                            view.onLoadEnd();
                        }
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BBObject<CommonFeedResult>, ? extends com.lzy.okgo.request.base.Request> request) {
                        if (!isDetached()) {
                            view.onLoadStart();
                        }
                    }

                    @Override
                    public void onException(int code, String message) {
                        if (!isDetached()) {
                            view.onError(message);
                        }
                    }

                    @Override
                    public void handleData(BBObject<CommonFeedResult> data) {
                        if (!isDetached()) {
                            CommonFeedResult result = data.getData();
                            if (result == null) {
                                return;
                            }
                            List<FeedModel> items = result.getLists();

                            // On page 1 the new items come first and any held feed items follow.
                            // Because feedItems is cleared when the request is sent, this normally
                            // holds just the new page unless another response filled it in the
                            // meantime.
                            if (page == 1) {
                                if (feedItems.isEmpty()) {
                                    totalPage = result.getTotalPage();
                                }

                                if (items == null) {
                                    items = new ArrayList<>(feedItems);
                                } else {
                                    items.addAll(feedItems);
                                }

                                feedItems.clear();
                                feedItems.addAll(items);
                            }
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            // The cursor follows the last item of the list given to the view,
                            // which on page 1 is the merged list.
                            if (items.size() >= 1) {
                                FollowFeedPresenter.this.lastId = items.get(items.size() - 1).getId();

                                if (page == 1) {
                                    FollowFeedPresenter.this.firstId = items.get(0).getId();
                                }
                            }
                            // Pages after the first are handed over without being added to
                            // feedItems.
                            view.onRangeLoaded(page, totalPage, items);
                        }
                    }
                });
    }


    /**
     * Returns the field itself, so callers see later clears and additions.
     */
    public List<FollowedItem> getFollowedItems() {
        return followedItems;
    }

    /**
     * Resets paging to 0; loadFollowItems clears the list again on its own.
     */
    public void refresh() {
        followPage = 0;
        followedItems.clear();
        loadFollowItems();
    }
}
