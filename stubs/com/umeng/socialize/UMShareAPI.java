package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's entry point (not served here). Shares are simulated by
 * ShareAction, so every platform counts as installed and the share goes on to the app's listener.
 */
public class UMShareAPI {

    /** The served common SDK (9.x) takes a share SDK without this field for one older than 7.1.0. */
    public static boolean isZyb = false;

    private static UMShareAPI instance;

    public final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform != null;
    }
}
