package app.analytics.tracker;

import com.bytedance.applog.AppLog;

/**
 * Tells the analytics SDK (AppLog) who the signed-in user is, so later events are theirs.
 */
public class Analytics {

    public static void setUserId(String userId) {
        AppLog.setUserUniqueID(userId);
    }

    public static void setUserIdNum(long userId) {
        AppLog.setUserID(userId);
    }
}
