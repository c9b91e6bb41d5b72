/*
 * Two-tab switch in which one tab is selected at a time, starting with the left one. Selecting a
 * tab marks it selected, makes it bold and gives it the white rounded background, while the other
 * tab is reset to plain. The listener then receives 0 for the left tab or 1 for the right.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirato.yinge.R;

public class YingeSwitchView extends LinearLayout {

    public TextView leftTab;
    public TextView rightTab;
    public OnSwitchListener listener;

    public YingeSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YingeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Clicking the tab that is already selected does nothing and fires no callback.
     */
    private void onLeftClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (!leftTab.isSelected()) {
            leftTab.setSelected(true);
            leftTab.setBackgroundResource(R.drawable.shape_white_corner_bg);
            leftTab.setTypeface(Typeface.DEFAULT_BOLD);
            rightTab.setSelected(false);
            rightTab.setTypeface(Typeface.DEFAULT);
            rightTab.setBackgroundResource(0);
            if (listener != null) {
                listener.onSwitch(0);
            }
        }
    }

    private void onRightClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (!rightTab.isSelected()) {
            rightTab.setSelected(true);
            rightTab.setBackgroundResource(R.drawable.shape_white_corner_bg);
            rightTab.setTypeface(Typeface.DEFAULT_BOLD);
            leftTab.setSelected(false);
            leftTab.setTypeface(Typeface.DEFAULT);
            leftTab.setBackgroundResource(0);

            if (listener != null) {
                listener.onSwitch(1);
            }
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.view_yinge_switch, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.shape_yinge_switch_bg);
        leftTab = findViewById(R.id.pic_tab);
        // The initial state is set directly, so no onSwitch call is made for it.
        leftTab.setSelected(true);
        leftTab.setBackgroundResource(R.drawable.shape_white_corner_bg);
        leftTab.setTypeface(Typeface.DEFAULT_BOLD);
        rightTab = findViewById(R.id.text2);
        rightTab.setSelected(false);
        rightTab.setTypeface(Typeface.DEFAULT);
        rightTab.setBackgroundResource(0);

        leftTab.setOnClickListener(v -> onLeftClick(v));
        rightTab.setOnClickListener(v -> onRightClick(v));
    }


    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * index is 0 for the left tab and 1 for the right; this is called only when the selection
     * actually changes.
     */
    public interface OnSwitchListener {
        void onSwitch(int index);
    }
}
