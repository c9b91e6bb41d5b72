package app.util;

import android.util.Log;

/**
 * The app's log: android.util.Log under the tag "yinge" or the caller's tag. Debug and info lines
 * are written only while debug logging is on.
 */
public class LogUtils {

    public static final String TAG = "yinge";

    /** Logcat cuts a line at about 4000 characters; warnLong splits longer text into pieces. */
    public static final int MAX_LINE = 4000;

    public static boolean debugEnabled = true;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String msg) {
        debugTagged(TAG, msg);
    }

    public static void error(String msg) {
        errorTagged(TAG, msg);
    }

    public static void debugTagged(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void infoTagged(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warnTagged(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warnLong(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += MAX_LINE) {
            Log.w(tag, text.substring(start, Math.min(text.length(), start + MAX_LINE)));
        }
    }
}
