/*
 * Prepares the WebView cookie store for a URL. getBaseUrl trims a URL to its scheme and host, and
 * syncCookies turns cookie acceptance on, writes any collected cookies under that base as one
 * string, then flushes the store.
 */
package app.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class CookieUtils {
    public static final String TAG = "i";

    public static String getBaseUrl(String oldUrl) {
        if (StringUtils.isBlank(oldUrl)) {
            return null;
        }
        String baseUrl = null;

        int httpPos = oldUrl.indexOf('/', 8);
        if (httpPos != -1 && httpPos != oldUrl.length() - 1) {
            baseUrl = oldUrl.substring(0, httpPos + 1);
            return baseUrl;
        }

        return oldUrl;
    }

    public static void syncCookies(Context context, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        // The legacy sync manager must be created before getInstance() is used by the final sync()
        // call.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        List<HttpCookie> cookies = new ArrayList<>();
        if (!cookies.isEmpty()) {
            long maxAge = 0;
            String baseUrl = CookieUtils.getBaseUrl(url);
            StringBuffer cookieBuffer = new StringBuffer();

            for (HttpCookie httpCookie : cookies) {
                if (httpCookie == null || httpCookie.hasExpired()) {
                    continue;
                }
                if (maxAge < httpCookie.getMaxAge()) {
                    maxAge = httpCookie.getMaxAge();
                }
                cookieBuffer.append(httpCookie.getName()).append("=").append(httpCookie.getValue()).append(";");
            }
            long absAge = DateUtils.getServerTime() + maxAge * 1000;
            cookieBuffer.append("expires=").append(absAge).append(";");
            cookieManager.removeAllCookie();
            cookieManager.setCookie(baseUrl, cookieBuffer.toString());
            LogUtils.debugTagged(TAG, "setCookies() called with: baseUrl = [" + baseUrl + "], cookie = [" + cookieBuffer.toString() + "]");
        }
        CookieSyncManager.getInstance().sync();
    }
}
