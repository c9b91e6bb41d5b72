package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle (com.meituan.android.walle:library, not served here):
 * com.meituan.android.walle.WalleChannelReader. The APK carries no channel block, so the reader
 * answers the default, as the real one does for an APK that Walle did not write.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
