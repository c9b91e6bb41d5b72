/*
 * Receives JPush callbacks. Most callbacks only log. A failed alias result schedules a delayed
 * retry with the current user id. A successful one sets a preference flag. An opened notification
 * whose extras parse into a SkipInfo opens the main route with that SkipInfo attached.
 */
package com.brirato.push;

import android.content.Context;
import android.content.Intent;

import app.util.AppContextUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.UserManager;
import app.push.PushHelper;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.velvania.comm.bean.SkipInfo;

import com.alibaba.android.arouter.launcher.ARouter;

public class MPushReceiver extends JPushMessageReceiver {

    public static final String TAG = MPushReceiver.class.getSimpleName();

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.debugTagged(TAG, "onAliasOperatorResult() called with: setAlias  jPushMessage = [" + jPushMessage + "]");
        if (jPushMessage != null) {
            // A result with a blank alias returns here, so it neither sets the flag nor schedules
            // a retry.
            if (StringUtils.isBlank(jPushMessage.getAlias())) {
                //不处理
                return;
            }
            // Error code 0 counts as success and writes true under key "usbinals" in the "user"
            // preferences. Any non-zero code takes the retry branch.
            if (jPushMessage.getErrorCode() == 0) {
                SpUtils.putBoolean("user", "usbinals", true);
            } else {
                // The uid is read when the delayed task runs 5000 ms later, not when the failure
                // arrives. A user change in between therefore retries with the new id.
                ThreadUtils.getSerialHandler().postDelayed(() -> PushHelper.setAlias(UserManager.getInstance().getUid()), 5000L);
            }
        }
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtils.infoTagged(TAG, "[onConnected] " + b);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.infoTagged(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtils.infoTagged(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        try {
            // Only this logging line is guarded. A null notificationMessage throws here when its
            // field is read, and the exception is caught and logged instead of crashing the
            // receiver.
            LogUtils.debug("onNotifyMessageArrived() called with: json = " + notificationMessage.notificationExtras + "]");
        } catch (Exception e) {
            LogUtils.error("onNotifyMessageArrived() called with: e = [" + e + "], message = [" + notificationMessage + "]");
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.infoTagged(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.infoTagged(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        if (notificationMessage != null) {
            // The extras JSON is parsed into SkipInfo. When parsing yields null, no navigation
            // happens and the tap just leaves the app as the system opens it.
            SkipInfo skipInfo = JsonUtils.parseBean(notificationMessage.notificationExtras, SkipInfo.class);
            if (skipInfo != null) {
                // The activity is started from the application context rather than an Activity,
                // which is why FLAG_ACTIVITY_NEW_TASK is set. page_from 1 and the SkipInfo under
                // "pobj" travel as extras.
                ARouter.getInstance().build("/app/main")
                        .withInt("page_from", 1)
                        .withSerializable("pobj", skipInfo)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(AppContextUtils.getAppContext());
            }
        }
    }

    @Override
    public void onRegister(Context context, String registerId) {
        LogUtils.infoTagged(TAG, "[onRegister] registrationID: " + registerId);
    }
}
