package cn.jpush.android.u;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the JPush SDK's no-wifi download prompt (cn.jpush.android.u.d$1; not served here):
 * shows the dialog whose buttons are the app-side decompiled d_2$1$1 (cancel) and d_2$1$2
 * (download). The val$ fields are the values the buttons read.
 */
public class d_2$1 implements Runnable {

    public final Activity val$a;
    public final int val$e;
    public final String val$f;
    public final Context val$g;
    public final String val$h;
    public final Runnable val$i;
    public final Runnable val$k;

    public d_2$1(Activity activity, int netType, String msgId, Context context, String url,
                 Runnable afterCancel, Runnable afterDownload) {
        this.val$a = activity;
        this.val$e = netType;
        this.val$f = msgId;
        this.val$g = context;
        this.val$h = url;
        this.val$i = afterCancel;
        this.val$k = afterDownload;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(val$a)
                .setMessage("当前为非WiFi网络，是否继续下载？")
                .setNegativeButton("取消", new d_2$1$1(this))
                .setPositiveButton("下载", new d_2$1$2(this))
                .setCancelable(false)
                .show();
    }
}
