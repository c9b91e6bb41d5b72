package cn.jpush.android.u;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

/**
 * Stand-in for the JPush SDK's in-app download helper (cn.jpush.android.u.d, named d_2 by the
 * decompiler; not served here): it asks before an APK download on a mobile network (the prompt is
 * d_2$1 with the buttons d_2$1$1 / d_2$1$2 in the app's sources). Nothing opens the prompt unless
 * a test hands one in through showNoWifiPrompt. No anonymous classes here: d_2$1 is a top-level
 * name.
 */
public class d_2 {

    public static void showNoWifiPrompt(Activity activity, int netType, String msgId, String url,
                                        Runnable afterCancel, Runnable afterDownload) {
        activity.runOnUiThread(new d_2$1(activity, netType, msgId, activity.getApplicationContext(), url,
                afterCancel, afterDownload));
    }

    /**
     * The user's answer: a cancel drops the download, otherwise the APK download starts.
     */
    public static void a(Context context, String url, boolean cancelled) {
        if (cancelled || TextUtils.isEmpty(url)) {
            Logger.d("InAppHelper", "download dropped: " + url);
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)));
        }
    }

    /**
     * Runs what comes after the answer, unless the activity has gone.
     */
    public static void a(Activity activity, Runnable next) {
        if (next != null && activity != null && !activity.isFinishing()) {
            next.run();
        }
    }
}
