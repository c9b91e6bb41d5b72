package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the Umeng share SDK's share builder (not served here). share() does not leave the
 * app: it reports the share to the listener on the main thread, onStart then onResult, or
 * onError when there is no media or no platform to share.
 */
public class ShareAction {

    public final Activity activity;
    public BaseMediaObject media;
    public SHARE_MEDIA platform;
    public UMShareListener listener;

    /**
     * The last share made, for whoever wants to see what was shared.
     */
    public static ShareAction lastShare;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastShare = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (media == null || platform == null) {
                    listener.onError(platform, new IllegalArgumentException("nothing to share"));
                    return;
                }
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
