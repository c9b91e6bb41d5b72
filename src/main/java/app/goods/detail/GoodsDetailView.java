/*
 * Extends PageListener's paged-feed callbacks with goods-detail display and follow-state updates,
 * driven by GoodsDetailPresenter.
 */
package app.goods.detail;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsInfo;

import app.listener.PageListener;

public interface GoodsDetailView extends PageListener<FeedModel> {

    void showGoodsInfo(GoodsInfo goodsInfo);

    void updateFollowState(int followType);
}
