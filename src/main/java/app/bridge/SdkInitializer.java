/*
 * Starts the third-party SDKs and fills OkGo's shared request headers, each as its own static call
 * for the app to make. The Umeng pre-init, the AppLog config and the channel header all take the
 * same value from ChannelUtils. initUserId and setUserHeaders both read the UserManager singleton.
 * The device headers and the user headers go into the same OkGo instance's common headers.
 */
package app.bridge;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.tracker.Analytics;
import app.util.AppContextUtils;
import app.util.AppUtils;
import app.util.ChannelUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.UserManager;

/**
 * Sets up the third-party SDKs (Umeng, X5, AppLog) and the common request headers of OkGo.
 */
public class SdkInitializer {

    /**
     * Tag of the debug line logged when the X5 view setup finishes.
     */
    public static final String TAG = "SdkInitializer";

    /** 友盟 AppKey */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /** AppLog AppId */
    public static final String APPLOG_APP_ID = "YOUR_APPLOG_APP_ID";

    public static String getAppKey() {
        return UMENG_APP_KEY;
    }

    /** 友盟预初始化 */
    public static void initUmeng() {
        UMConfigure.preInit(AppContextUtils.getAppContext(), getAppKey(), ChannelUtils.getChannel());
    }

    /** X5 内核初始化 */
    public static void initX5() {
        // Only onViewInitFinished does anything: it logs whether isX5 came back true.
        // onCoreInitFinished is left empty.
        QbSdk.initX5Environment(AppContextUtils.getAppContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                LogUtils.debugTagged(TAG, "onViewInitFinished() called with: isX5 = [" + isX5 + "]");
            }
        });
    }

    /** 埋点 SDK 关联已登录的用户 */
    public static void initUserId() {
        UserManager userManager = UserManager.getInstance();
        // Does nothing when no one is logged in. Otherwise the same uid goes to AppLog twice, once
        // as a string and once as a number.
        if (userManager.isLogin()) {
            Analytics.setUserId(String.valueOf(userManager.getUid()));
            Analytics.setUserIdNum(userManager.getUid());
        }
    }

    /** 埋点 SDK 初始化 */
    public static void initAppLog() {
        // The config pairs the AppLog app id with the same channel that initUmeng and the channel
        // header use.
        InitConfig config = new InitConfig(APPLOG_APP_ID, ChannelUtils.getChannel());
        AppLog.init(AppContextUtils.getAppContext(), config);
    }

    /** 设备公共请求头 */
    public static void setDeviceHeaders() {
        Context context = AppContextUtils.getAppContext();
        HttpHeaders headers = new HttpHeaders();
        headers.put("deviceType", "android");
        headers.put("version", AppUtils.getVersionName(context));
        headers.put("channel", ChannelUtils.getChannel());
        headers.put("deviceId", DeviceUtils.getDeviceId());
        // These are added to OkGo's shared headers, so later requests carry them along with any
        // user headers.
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** 用户公共请求头: 登录后的 token */
    public static void setUserHeaders() {
        UserManager userManager = UserManager.getInstance();
        HttpHeaders headers = new HttpHeaders();
        // uid, token and auth are read as they stand at call time, so the headers only change when
        // this is called again.
        headers.put("uid", String.valueOf(userManager.getUid()));
        headers.put("token", userManager.getToken());
        headers.put("auth", userManager.getAuth());
        OkGo.getInstance().addCommonHeaders(headers);
    }
}
