package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stand-in for the click-tracking hooks of the AppLog SDK (not served here). The SDK's build
 * plugin puts these calls into every click handler; the app only calls them, so they record
 * nothing here.
 */
public class Tracker {

    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }
}
