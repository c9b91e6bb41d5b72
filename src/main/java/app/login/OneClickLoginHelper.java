package app.login;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import app.util.AppContextUtils;

/**
 * One-click (carrier token) login through Umeng U-Verify. The listener gets the token, or a
 * failure after which the page falls back to SMS login.
 */
public class OneClickLoginHelper {

    /** How long the SDK may take to get a token, in ms. */
    public static final int TOKEN_TIMEOUT = 5000;

    public static UMVerifyHelper verifyHelper;

    public static void startLogin(UMTokenResultListener listener) {
        verifyHelper = UMVerifyHelper.getInstance(AppContextUtils.getAppContext(), listener);
        verifyHelper.getLoginToken(AppContextUtils.getAppContext(), TOKEN_TIMEOUT);
    }

    /** Closes the SDK's login page, if one is open. */
    public static void closePage() {
        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
        }
    }
}
