/*
 * Callbacks a publish screen implements so PublishPresenter can report goods lookups, publish
 * results and loading state.
 */
package app.publish;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsCardInfo;

import app.base.BaseView;

public interface PublishView extends BaseView {

    void onGoodsLoaded(GoodsCardInfo goodsCardInfo);

    void onGoodsError(String message);

    void onFeedPublished(FeedModel feedModel);

    void onPublishError(String message);

    void showLoading();

    void dismissLoading();
}
