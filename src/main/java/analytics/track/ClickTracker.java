package analytics.track;

import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

import com.bytedance.applog.tracker.Tracker;

/**
 * The click-tracking hook that handlers call first: it hands each event on to the AppLog tracker.
 */
public class ClickTracker {

    public static void trackViewClick(View view) {
        Tracker.onClick(view);
    }

    public static void trackDialogClick(DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
    }

    public static void trackFocusChange(View view, boolean hasFocus) {
        Tracker.onFocusChange(view, hasFocus);
    }

    public static void trackSeekBar(SeekBar seekBar) {
        Tracker.onStopTrackingTouch(seekBar);
    }
}
