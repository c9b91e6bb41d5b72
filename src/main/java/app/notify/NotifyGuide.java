/*
 * Decides whether to show a dialog asking the user to turn notifications on, and shows it if so.
 * showGuide reads the notification state plus a counter or per-event flags in NotifyGuideStore and
 * updates them. It then calls showGuideDialog, which shows the dialog and stores the current time
 * under "setting"/"notify_guide_time". The type-0 path reads that time back to space out its
 * second showing.
 */
package app.notify;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.brirato.yinge.R;

import app.common.core.widget.GuideDialog;
import app.util.SpUtils;
import app.shared.NotifyGuideStore;
import app.permission.PermissionUtils;

/**
 * 引导用户开启通知
 */
public class NotifyGuide {

    /**
     * Indexed by the guide type, so types 1 and 2 share a message; only indexes 0 to 3 are valid.
     */
    public static int[] guideTextIds = {R.string.text_guide_notify_3, R.string.text_guide_notify_1, R.string.text_guide_notify_1, R.string.text_guide_notify_4};

    //type:0(按次数引导), 1(follow) 2(like), 3(comment)
    public static GuideDialog showGuide(final Activity activity, int type) {
        // When NotificationManagerCompat.from(activity).areNotificationsEnabled() is true, every event guide is re-armed and nothing is shown,
        // whatever the type.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            NotifyGuideStore.setFollowGuideEnabled(false);
            NotifyGuideStore.setLikeGuideEnabled(false);
            NotifyGuideStore.setCommentGuideEnabled(false);
            return null;
        }

        // Type 0 is limited by a counter. At 0 it becomes 1 and the dialog shows. At 1 it shows
        // only if more than 15 days (1,296,000,000 ms) have passed since the stored guide time,
        // then jumps to 3. At 2 it drops back to 1 and shows. At 3 or above nothing is shown.
        if (type == 0) {
            int guideCount = NotifyGuideStore.getGuideShowedCount();
            //第一次弹窗
            if (guideCount == 0) {
                NotifyGuideStore.setGuideShowedCount(1);
                //第二次弹窗，判断距上次引导是否超过15天
            } else if (guideCount == 1) {
                if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    NotifyGuideStore.setGuideShowedCount(2);
                    return null;
                }
                // A missing time defaults to 0, so the elapsed time spans the whole epoch and the
                // check passes.
                long lastTime = SpUtils.getLong("setting", "notify_guide_time", 0L);
                //间隔超过15天才再次弹窗
                if (System.currentTimeMillis() - lastTime > ((long) 15 * 24 * 60 * 60 * 1000)) {
                    NotifyGuideStore.setGuideShowedCount(3);
                } else {
                    return null;
                }
            } else if (guideCount == 2) {
                if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    //通知关闭，重置
                    NotifyGuideStore.setGuideShowedCount(1);
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else if (type == 1) {
            // A true flag means this event's guide has already been shown since notifications were
            // last found enabled, so each event shows at most once until then.
            if (NotifyGuideStore.isFollowGuideEnabled()) {
                return null;
            }
            NotifyGuideStore.setFollowGuideEnabled(true);
        } else if (type == 3) {
            if (NotifyGuideStore.isCommentGuideEnabled()) {
                return null;
            }
            NotifyGuideStore.setCommentGuideEnabled(true);
        } else {
            // Any type outside 0 to 3 ends here with no dialog.
            if (type != 2 || NotifyGuideStore.isLikeGuideEnabled()) {
                return null;
            }
            NotifyGuideStore.setLikeGuideEnabled(true);
        }

        return showGuideDialog(activity, type);
    }

    public static GuideDialog showGuideDialog(final Activity activity, int type) {
        final GuideDialog dialog = new GuideDialog(activity, R.layout.dialog_notify_guide);
        dialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                com.bytedance.applog.tracker.Tracker.onClick(dialogInterface, which);
                // Only the positive button acts here: it opens this app's system settings page and
                // closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    PermissionUtils.openAppSettings(activity);
                    dialog.dismiss();
                }
            }
        });
        TextView textView = dialog.findViewById(R.id.tv_content);
        textView.setText(guideTextIds[type]);
        dialog.setButtonText(1, activity.getString(R.string.text_setting));
        dialog.show();
        //保存本次引导时间
        SpUtils.putLong("setting", "notify_guide_time", System.currentTimeMillis());
        return dialog;
    }
}
