package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * Stand-in for the Umeng one-click login SDK (U-Verify, not served here):
 * com.umeng.umverify.UMVerifyHelper. One-click login needs the carrier's network and a SIM, which
 * this device does not have: a token request is answered on the main thread with onTokenFailed,
 * code "600007" (no SIM), as the SDK answers on such a device; no login page is shown.
 */
public class UMVerifyHelper {

    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";

    private static UMVerifyHelper instance;

    private UMTokenResultListener tokenResultListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenResultListener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenResultListener;
        if (listener == null) {
            return;
        }
        UMTokenRet ret = new UMTokenRet();
        ret.setCode(CODE_ERROR_NO_SIM_FAIL);
        ret.setMsg("no SIM card");
        final String json = ret.toJsonString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(json);
            }
        });
    }

    /** Closes the one-click login page; none is ever open here. */
    public void quitLoginPage() {
    }
}
