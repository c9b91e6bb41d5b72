package app.bridge;

import com.velvania.comm.view.X5WebView;

/**
 * Calls into the page's JavaScript.
 */
public class JsBridge {

    /**
     * @param js a call such as "seedContentText({...})"
     */
    public static void sendJs(X5WebView webView, String js) {
        webView.evaluateJavascript("javascript:" + js, null);
    }
}
