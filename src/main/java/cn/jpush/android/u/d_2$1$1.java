/*
 * Listener that, on click, logs that the user declined the APK download on a non-Wi-Fi network
 * (with the network type), then makes three calls using values captured in the outer d_2$1 and
 * dismisses the dialog.
 */
package cn.jpush.android.u;

import android.content.DialogInterface;

import cn.jpush.android.helper.Logger;

import analytics.track.ClickTracker;

public class d_2$1$1 implements DialogInterface.OnClickListener {
    public final d_2$1 this$0;

    public d_2$1$1(d_2$1 outer) {
        this.this$0 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        Logger.w("InAppHelper", "user cancel download apk, no wifi network, netType: " + this.this$0.val$e);

        // Any Throwable from these steps is only logged, and the steps after the failing one are
        // skipped. For example, if the c_2.a call throws, the dialog is not dismissed here.
        try {
            cn.jpush.android.helper.c_2.a(this.this$0.val$f, 1240, this.this$0.val$g);
            d_2.a(this.this$0.val$g, this.this$0.val$h, true);
            dialog.dismiss();
            d_2.a(this.this$0.val$a, this.this$0.val$i);
        } catch (Throwable e) {
            Logger.w("InAppHelper", "cancel download with data network error, " + e.getMessage());
        }

    }
}
