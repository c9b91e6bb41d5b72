package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Umeng U-Link SDK's entry point (not served here). The link service has no deep
 * link for any URI, so handling one reports that to the listener as an error, as the SDK does
 * when its service finds nothing for the link.
 */
public class MobclickLink {

    public static final String NO_LINK = "no deep link for this uri";

    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener != null) {
            listener.onError(NO_LINK);
        }
    }
}
