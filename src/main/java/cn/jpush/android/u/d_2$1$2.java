/*
 * Mirrors d_2$1$1 with no try/catch and no log: it passes false rather than true to the first
 * d_2.a call, and val$k rather than val$i to the second.
 */
package cn.jpush.android.u;

import android.content.DialogInterface;

import analytics.track.ClickTracker;

public class d_2$1$2 implements DialogInterface.OnClickListener {
    public final d_2$1 this$0;

    public d_2$1$2(d_2$1 outer) {
        this.this$0 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        d_2.a(this.this$0.val$g, this.this$0.val$h, false);
        dialog.dismiss();
        d_2.a(this.this$0.val$a, this.this$0.val$k);
    }
}
