package com.velvania.comm;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;

import app.bridge.SdkInitializer;
import app.util.SpUtils;

/**
 * The manifest's Application: keeps the instance that AppContextUtils hands out, and sets up the
 * router and the HTTP client. The common request headers are set here once the privacy policy has
 * been agreed (first agreement: CoverActivity; login: the login pages).
 */
public class AppApplication extends Application {

    public static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        OkGo.getInstance().init(this);
        if (SpUtils.getBoolean("setting", "usepriv", false)) {
            SdkInitializer.setDeviceHeaders();
            SdkInitializer.setUserHeaders();
        }
    }
}
