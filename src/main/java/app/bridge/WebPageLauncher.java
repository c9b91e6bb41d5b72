package app.bridge;

import android.content.Context;
import android.os.Bundle;

import com.brirato.yinge.activity.WebActivity;

/**
 * Opens an in-app web page (WebActivity).
 */
public class WebPageLauncher {

    /**
     * @param title 标题; null shows the page's own title
     */
    public static void openWebPage(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        if (title != null) {
            bundle.putString("web_title", title);
        }
        WebActivity.start(context, bundle);
    }
}
