package com.umeng.umverify.listener;

/**
 * Stand-in for the Umeng one-click login SDK (U-Verify, not served here):
 * com.umeng.umverify.listener.UMTokenResultListener. Both calls carry a UMTokenRet as JSON.
 */
public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
