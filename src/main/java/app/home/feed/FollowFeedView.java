/*
 * View side of the follow screen: the paged feed calls from PageListener plus the two calls
 * loadFollowItems chooses between.
 */
package app.home.feed;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.FollowedItem;
import com.velvania.comm.bean.CommonListResult;

import app.listener.PageListener;

public interface FollowFeedView extends PageListener<FeedModel> {

    void showFollowItems(CommonListResult<FollowedItem> result, int currentNum, int addCount);

    void showEmptyFollowItems();

}
