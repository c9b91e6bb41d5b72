/*
 * Bottom navigation bar with four tab items and a central publish icon. initView inflates the
 * layout and collects the tabs in a fixed order. onAttachedToWindow gives each tab its animation
 * file and selects tab 0. setCurrentIndex logs an enter_tab event and moves the selection, while
 * onClick throttles taps and either starts the publish screen or switches tabs and tells the
 * listener.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirato.yinge.feature.publish.PublishActivity;

import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.ThrottleUtils;
import app.ui.binding.NaviBarBinding;
import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomNaviBanner extends RelativeLayout implements View.OnClickListener {

    public OnNaviClickListener naviClickListener;
    public List<NaviItemView> tabViews = new ArrayList<>();
    public NaviBarBinding binding;
    public Context context;

    /**
     * Stays -1 until the first selection, so that first switch is logged as open_app rather than
     * click.
     */
    public int currentIndex = -1;
    public int tabCount = 0;

    /**
     * Looked up with the same index passed to setCurrentIndex, for both the from_tab and to_tab
     * values.
     */
    public final String[] tabNames = {"home_page", "mall", "message", "my_profile"};

    public BottomNaviBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNaviBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(2131558584, this);
        // The layout is inflated straight into this view, so bind() can work on this view itself.
        binding = NaviBarBinding.bind(this);
        binding.homeItem.setOnClickListener(this);
        binding.homeItem.setHasTextImage(true);
        binding.mineItem.setOnClickListener(this);
        binding.messageItem.setOnClickListener(this);
        binding.categoryItem.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);

        tabViews.add(binding.homeItem);
        tabViews.add(binding.mineItem);
        tabViews.add(binding.messageItem);
        tabViews.add(binding.categoryItem);
        // Four items are added above, so tabCount is 4 and valid indexes run from 0 to 3.
        tabCount = tabViews.size();
    }

    public void setRedDot(int index, boolean show) {
        tabViews.get(index).setRedDot(show);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // File i goes to tabViews index i, so no more files may be passed than there are tab
        // views.
        setAnimPath("lottie/tab/home_tab.json",
                "lottie/tab/goods_tab.json",
                "lottie/tab/message_tab.json",
                "lottie/tab/me_tab.json");
        // Runs on every attach. If the bar is re-attached while another tab is selected, it moves
        // back to tab 0 and logs a click event.
        setCurrentIndex(0);
    }

    public void setAnimPath(String... files) {
        for (int i = 0; i < files.length; i++) {
            tabViews.get(i).setAnimFilePath(files[i]);
        }
    }

    public void setCurrentIndex(int index) {
        // Selecting the current tab again logs nothing and changes nothing.
        if (index != currentIndex) {
            HashMap<String, Object> eventParams = new HashMap<>();
            // For example, the first call with 0 logs open_app to home_page, and a later move from
            // 0 to 2 logs click from home_page to message.
            if (currentIndex == -1) { // 打开应用
                eventParams.put("from_action", "open_app");
            } else {
                eventParams.put("from_action", "click");
                eventParams.put("from_tab", tabNames[currentIndex]);
            }
            eventParams.put("to_tab", tabNames[index]);
            EventTracker.addEventWithParams("enter_tab", eventParams);

            NaviItemView naviItem = tabViews.get(index);
            naviItem.setSelected(true);
            // Every other tab is deselected, so exactly one item stays selected.
            for (int i = 0; i < tabCount; i++) {
                if (i != index) {
                    tabViews.get(i).setSelected(false);
                }
            }
            currentIndex = index;
        }
    }

    public void setNaviClickListener(OnNaviClickListener listener) {
        this.naviClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // When ThrottleUtils reports a click too soon within 300, the tap is dropped entirely,
        // including taps on the publish icon.
        if (ThrottleUtils.isClickTooFastWithin(300)) {
            return;
        }
        if (view == binding.iconImage) {
            startPublish();
        } else {
            // Any clicked view other than the icon is one of the four NaviItemViews registered in
            // initView.
            NaviItemView naviItem = (NaviItemView) view;
            setCurrentIndex(naviItem.getNaviIndex());
            // The listener is told even when the tab was already selected, so re-taps still reach
            // it.
            if (naviClickListener != null) {
                naviClickListener.onNaviClick(naviItem.getNaviIndex());
            }
        }
    }

    public final void startPublish() {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start an Activity from it.
        Context context = AppContextUtils.getAppContext();
        Intent intent = new Intent(context, PublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnNaviClickListener {
        void onNaviClick(int index);
    }
}
