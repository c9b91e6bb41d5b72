/*
 * Calls the hot-feed presenter makes for its two banners, added to the paged feed calls inherited
 * from PageListener.
 */
package app.home.feed;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.NewMiniBanner;
import com.brirato.yinge.bean.RecommendBannerResult;

import app.listener.PageListener;

public interface HotFeedView extends PageListener<FeedModel> {

    void showBanner(RecommendBannerResult recommendBannerResult);

    void showNewBanner(NewMiniBanner newMiniBanner);

}
