/*
 * A navigation item that shows a static icon and title when not selected and switches to a playing
 * Lottie animation when selected. The constructor reads title, icon, index and animation file from
 * XML, and initViews applies them to the inflated views. setSelected keeps its own state, so the
 * switch and playback happen only when the item goes from unselected to selected, while
 * deselection resets the views on every call. Flags set beforehand decide whether the title hides,
 * a text image replaces it, or the animation view is laid out again.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.R;

import app.util.LogUtils;

public class NaviItemView extends RelativeLayout {

    public LottieAnimationView animView;
    public ImageView normalIcon;
    public TextView titleView;
    public ImageView textImage;

    public String title;
    public String animFile;
    public int naviIndex;
    public Drawable icon;
    public Context context;
    /**
     * The item's own selection state, returned by isSelected instead of the View flag, so the
     * check in setSelected still sees the previous value until its last line.
     */
    public boolean selected;
    public boolean hideTextOnSelect = false;
    public boolean relayoutOnSelect = false;
    public boolean hasTextImage = false;
    public ImageView redDot;

    public NaviItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Styleable positions 0, 2, 3 and 4 feed the animation file, icon, title and index; the
        // index is −1 when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NaviItemView);
        title = array.getString(3);
        icon = array.getDrawable(2);
        naviIndex = array.getInt(4, -1);
        animFile = array.getString(0);
        array.recycle();
        // Must follow the attribute reads, because it applies title, icon and animFile to the
        // inflated views.
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_navi_item, this);
        titleView = findViewById(R.id.navi_title);
        normalIcon = findViewById(R.id.navi_icon);
        animView = findViewById(R.id.anim_view);
        textImage = findViewById(R.id.navi_icon_text);
        redDot = findViewById(R.id.card_view_red_dot);

        titleView.setText(title);
        normalIcon.setImageDrawable(icon);
        animView.setAnimation(animFile);
    }

    public void setHasTextImage(boolean hasTextImage) {
        this.hasTextImage = hasTextImage;
    }

    public void setRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // The title's selected state is updated on every call, even when the item's own state does
        // not change.
        titleView.setSelected(selected);
        if (selected) {
            // Selecting an item that is already selected does not replay the animation.
            if (!isSelected()) {
                if (hideTextOnSelect) {
                    titleView.setVisibility(GONE);
                }
                // 图文入口特殊处理
                if (hasTextImage) {
                    textImage.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the title's space, unlike the GONE used by hideTextOnSelect;
                    // when both flags are set, INVISIBLE wins because it runs second.
                    titleView.setVisibility(View.INVISIBLE);
                }
                if (relayoutOnSelect) {
                    animView.requestLayout();
                }
                normalIcon.setVisibility(View.INVISIBLE);
                animView.setVisibility(VISIBLE);
                animView.playAnimation();
            }
        } else {
            // Deselection restores every view, which undoes both the hideTextOnSelect and the
            // text-image changes.
            normalIcon.setVisibility(View.VISIBLE);
            animView.setVisibility(INVISIBLE);
            textImage.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
        }
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public int getNaviIndex() {
        return naviIndex;
    }

    public void setAnimImageAssetsFolder(String folder) {
        animView.setImageAssetsFolder(folder);
    }

    public void setAnimFilePath(String filePath) {
        // Replaces the animation file read from XML in initViews.
        animView.setAnimation(filePath);
        LogUtils.debugTagged("NaviItemView", "animView" + this + "set AnimPath : " + filePath);
    }
}
