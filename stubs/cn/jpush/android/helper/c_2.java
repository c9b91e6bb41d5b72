package cn.jpush.android.helper;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's internal action reporter (cn.jpush.android.helper.c, named c_2 by
 * the decompiler; not served here). With no push server to report to, the action is logged.
 */
public class c_2 {

    public static void a(String msgId, int actionCode, Context context) {
        Logger.d("ActionHelper", "report action, msgId: " + msgId + ", code: " + actionCode);
    }
}
