/*
 * Turns a SkipInfo into navigation. Click type "2" opens an in-app page through ARouter by item
 * type and id, and type "1" opens the URL in CommWebActivity. Any other type, and null input, does
 * nothing.
 */
package app.shared;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvania.comm.base.CommWebActivity;
import com.velvania.comm.bean.SkipInfo;

import app.util.AppContextUtils;

public class SkipRouter {

    public static void route(SkipInfo skip) {
        if (skip == null) {
            return;
        }

        String clickType = skip.getClick_type();
        // TextUtils.equals is null-safe, so a missing click type falls through both checks and
        // nothing happens.
        if (TextUtils.equals(clickType, "2")) { // 内部
            navigateToItem(skip.getItem_type(), skip.getItem_id());
            return;
        }
        if (TextUtils.equals(clickType, "1")) { // 外部
            String url = skip.getUrl();
            // A null or empty URL returns before the web activity is started.
            if (TextUtils.isEmpty(url)) return;
            CommWebActivity.start(AppContextUtils.getAppContext(), url);
        }
    }

    /**
     * Each known type parses itemId with Long.parseLong, which throws NumberFormatException for a
     * null or non-numeric id such as "12a". Unrecognised item types are ignored.
     */
    public static void navigateToItem(String itemType, String itemId) {
        if (TextUtils.equals(itemType, "article")) {
            ARouter.getInstance().build("/app/article")
                    .withLong("aid", Long.parseLong(itemId))
                    .navigation();
            return;
        }
        if (TextUtils.equals(itemType, "goods")) {
            ARouter.getInstance().build("/app/goods")
                    .withLong("goods_id", Long.parseLong(itemId))
                    .navigation();
            return;
        }
        if (TextUtils.equals(itemType, "topic")) {
            ARouter.getInstance().build("/app/topic")
                    .withLong("topic_id", Long.parseLong(itemId))
                    .navigation();
            return;
        }
        if (TextUtils.equals(itemType, "user")) {
            ARouter.getInstance().build("/app/user")
                    .withLong("uid", Long.parseLong(itemId))
                    .navigation();
            return;
        }
    }
}
