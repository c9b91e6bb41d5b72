/*
 * Exposes the UTDevice identifier and an OAID cached in the "setting" preferences.
 */
package app.util;

import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class DeviceUtils {
    public static final String TAG = "l";

    public static String getDeviceId() {
        String deviceId = UTDevice.getUtdid(AppContextUtils.getAppContext());
        LogUtils.debugTagged(TAG, "getDeviceId() called deviceId: " + deviceId);
        return deviceId;
    }

    public static String getOaid() {
        String oaid = SpUtils.getString("setting", "setoaid", "");
        // When nothing is cached, this call still returns the empty string. The Umeng callback
        // stores the OAID later, so only a later call sees it.
        if (TextUtils.isEmpty(oaid)) {
            // 若未获取到oaid则再请求一次后从SP中获取
            UMConfigure.getOaid(AppContextUtils.getAppContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String s) {
                    LogUtils.debug("onGetOaid() called with: s = [" + s + "]");
                    SpUtils.putString("setting", "setoaid", s);
                }
            });
        }
        return oaid;
    }
}
