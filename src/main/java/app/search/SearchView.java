/*
 * Callbacks the search presenter drives: loading start and end, paged feed or user results, follow
 * changes by list position, and error text.
 */
package app.search;

import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.bean.FeedModel;

import app.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {
    void showUserList(int page, int totalPage, List<FansListInfo> lists);

    void showFeedList(int page, int totalPage, List<FeedModel> lists);

    void onFollowChanged(int atPosition, int followType);

    void onError(String error);

    void onLoadEnd();

    void onLoadStart();
}
