/*
 * Reads the distribution channel that the Walle library wrote into the package. It falls back to
 * "develop" when none is found or the read throws, and logs the result.
 */
package app.util;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {
    public static final String TAG = "e";

    public static String getChannel() {
        String channel = "develop";
        try {
            channel = WalleChannelReader.getChannel(AppContextUtils.getAppContext(), "develop");
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "getChannel() e: " + e);
        }
        LogUtils.debugTagged(TAG, "getChannel() called channel: " + channel);
        return channel;
    }
}
