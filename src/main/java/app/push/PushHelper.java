/*
 * Wraps the JPush SDK. initPush turns off the SDK's debug mode, initializes it with the
 * application context and tags the install with the build channel. getPushId returns the
 * registration id, and setAlias binds a user id as the alias.
 */
package app.push;

import cn.jpush.android.api.JPushInterface;

import app.util.AppContextUtils;
import app.util.ChannelUtils;
import app.util.LogUtils;
import app.util.SpUtils;

public class PushHelper {

    public static String getPushId() {
        //获取推送的id
        String pushId = JPushInterface.getRegistrationID(AppContextUtils.getAppContext());
        LogUtils.debug("getPushId() called registrationID: " + pushId);
        return pushId;
    }

    public static void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(AppContextUtils.getAppContext());
        JPushInterface.setChannel(AppContextUtils.getAppContext(), ChannelUtils.getChannel());
    }

    public static void setAlias(final long uid) {
        LogUtils.debug("setAlias() called with: uid = [" + uid + "]");
        // Skipped for a uid of 0 or below, or when the "user" preference usbinals is true; a
        // missing preference counts as false.
        if (uid > 0 && !SpUtils.getBoolean("user", "usbinals", false)) {
            JPushInterface.setAlias(AppContextUtils.getAppContext(),
                    ((int) System.currentTimeMillis()),
                    String.valueOf(uid));
        }
    }
}
