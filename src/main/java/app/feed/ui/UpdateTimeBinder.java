/*
 * Shows the relative creation time, or the later update time prefixed with 更新于 when it exceeds the
 * creation time.
 */
package app.feed.ui;

import android.widget.TextView;

import app.util.DateUtils;

public class UpdateTimeBinder {
    public static void setUpdateTime(TextView view, long createTime, long updateTime) {
        view.setText(updateTime > createTime ? "更新于" + DateUtils.formatTimeAgo(updateTime)
                : DateUtils.formatTimeAgo(createTime));
    }
}
