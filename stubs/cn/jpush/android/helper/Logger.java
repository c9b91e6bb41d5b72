package cn.jpush.android.helper;

import android.util.Log;

/**
 * Stand-in for the JPush SDK's internal logger (not served here): writes to the Android log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
