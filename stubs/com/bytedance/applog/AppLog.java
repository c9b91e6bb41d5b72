package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog analytics SDK (not served here): events are taken and dropped, as the
 * SDK does before it is started.
 */
public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void setUserID(long id) {
    }

    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
