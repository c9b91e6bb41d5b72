package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for the Umeng U-Link SDK's callback (not served here): the SDK reports a resolved deep
 * link (onLink), the parameters of an install that came from a link (onInstall), or a failure.
 */
public interface UMLinkListener {

    void onLink(String path, HashMap<String, String> queryParams);

    void onInstall(HashMap<String, String> installParams, Uri uri);

    void onError(String error);
}
