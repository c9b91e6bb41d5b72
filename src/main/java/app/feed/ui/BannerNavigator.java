/*
 * Opens the screen that a recommended banner points to. openBannerTarget uses the click type and
 * item type to pick a native screen by item id, or hands off to openBannerLink. openBannerLink
 * shows the banner URL in a web page, with sharing set up when the banner asks for it.
 */
package app.feed.ui;

import android.content.Context;

import com.brirato.share.ShareInfo;
import com.brirato.yinge.activity.ShareWebActivity;
import com.brirato.yinge.bean.RecommendBannerResult;
import com.brirato.yinge.feature.goodsMain.GoodsDetailActivity;
import com.velvania.comm.base.CommWebActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class BannerNavigator {
    public static void openBannerTarget(Context context, RecommendBannerResult.Banner bannerOrSubject) {
        if (bannerOrSubject == null) {
            return;
        }

        // Click type 2 dispatches on the item type. Goods, topic and article open by item id,
        // "stationWillSee" breaks out to the link, and any other type does nothing. Click type 1
        // goes straight to the link, and every other click type returns with no action.
        if (bannerOrSubject.getClickType() == 2) {
            switch (bannerOrSubject.getItemType()) {
                case "stationWillSee":
                    // opened as a link banner below
                    break;
                case "goods":
                    GoodsDetailActivity.launch(context, bannerOrSubject.getItemId());
                    return;
                case "topic":
                    ARouter.getInstance().build("/app/topic").withLong("topic_id", bannerOrSubject.getItemId()).navigation(context);
                    return;
                case "article":
                    ARouter.getInstance().build("/app/article").withLong("aid", bannerOrSubject.getItemId()).navigation(context);
                    return;
                default:
                    return;
            }
        } else if (bannerOrSubject.getClickType() != 1) return;
        openBannerLink(context, bannerOrSubject);
    }

    public static void openBannerLink(Context context, RecommendBannerResult.Banner bannerOrSubject) {
        // Expects a non-null banner, which openBannerTarget checks before calling here. When
        // isShare is 1, the web page gets a ShareInfo built from the banner's title, description,
        // URL and share image.
        if (bannerOrSubject.getIsShare() == 1) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setContentType(1);
            shareInfo.setTitle(bannerOrSubject.getTitle());
            shareInfo.setSubTitle(bannerOrSubject.getDescription());
            shareInfo.setShareUrl(bannerOrSubject.getUrl());
            shareInfo.setIcon(bannerOrSubject.getShareImage());
            ShareWebActivity.start(context, bannerOrSubject.getUrl(), shareInfo);
        } else {
            CommWebActivity.start(context, bannerOrSubject.getUrl());
        }
    }
}
