/*
 * Placeholder panel for empty, loading and error states, built from one inflated layout with an
 * image, a description and an action button. Each show method sets the parts through the setters.
 * The setters do nothing when a view is missing or the text is empty, so a state changes only what
 * it sets, and text or an image from an earlier state stays.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleIds;
import app.util.AppContextUtils;
import app.util.DensityUtil;
import com.bytedance.applog.tracker.Tracker;

/**
 * <p>
 * 找不到内容/网络错误/数据加载 的默认显示页面.
 * </p>
 * <p>
 * 显示图片，文字描述，一个行动点.
 * </p>
 * 
 */
public class DataLoadDefaultView extends FrameLayout {
    public ImageView imageView;
    public TextView descText;
    public TextView actionButton;
    public View contentView;

    public DataLoadDefaultView(Context context) {
        super(context);
        init(context);
    }

    public DataLoadDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.data_load_default, this);

        imageView = (ImageView) findViewById(IdRes.default_image);
        descText = (TextView) findViewById(IdRes.desc);
        actionButton = (TextView) findViewById(IdRes.action);
        contentView = findViewById(IdRes.top_space);

        // Setting a click listener makes the root clickable. Taps on the panel are then consumed
        // here and reported to the tracker instead of reaching views underneath.
        findViewById(IdRes.default_root).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                    }
                });
    }

    /**
     * Empty or null text leaves the button's previous label in place.
     */
    private void setActionText(String text) {
    if (actionButton != null && !TextUtils.isEmpty(text)) {
        actionButton.setText(text);
    }
    }

    /**
     * 显示Action
     */
    public void showAction(String text, View.OnClickListener listener) {
        // The button is shown even when the text is empty, because setActionListener always makes
        // it visible.
        setActionText(text);
    setActionListener(listener);
}

    /**
     * 显示空Template
     */
    public void showEmpty() {
        setDescText("暂无内容");
        // 0 clears the image and hides the view. A later non-zero id makes the view
        // visible again.
        setImage(0);
        if (actionButton != null)
            actionButton.setVisibility(View.GONE);
    }

    /**
     * 显示加载中Template: 图片和描述, 不显示行动点
     */
    public void showLoading() {
        // The image is made visible but not changed. It keeps the resource last set, which is none
        // after showEmpty.
        setDescText("加载中...");
        if (imageView != null)
            imageView.setVisibility(View.VISIBLE);
        if (actionButton != null)
            actionButton.setVisibility(View.GONE);
    }

    public void showError(String text, View.OnClickListener listener) {
        // Empty or null text falls back to a string read by resource id from the application
        // context.
        String str = TextUtils.isEmpty(text) ? AppContextUtils.getAppContext()
                .getString(StyleIds.DIALOG_STYLE) : text;
        setImage(IconRes.ic_load_error);
        setDescText(str);
        // Shows the action labelled "重试" and attaches the listener to it.
        showAction("重试", listener);
    }

    /**
     * <p>
     * 设置行动点按钮的监听器
     * </p>
     */
    public void setActionListener(
            View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * <p>
     * 设置描述性文字
     * </p>
     */
    public void setDescText(CharSequence text) {
    // This setter cannot clear the text, because null or empty input is ignored.
    if (descText != null && !TextUtils.isEmpty(text)) {
        descText.setText(text);
    }
}

    /**
     * <p>
     * 设置关联图片
     * </p>
     */
    public void setImage(int resId) {
    if (imageView != null) {
        imageView.setImageResource(resId);
        if (resId == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}

    /**
     * <p>
     * 设置上边距.
     * </p>
     *
     * @param dp 以dp为单位的高度
     */
    public void setMarginTop(int dp) {
        // Sets the height of the top spacer view, converted from dp to pixels; it does not set a
        // layout margin. The spacer already has layout params because it was inflated into this
        // layout.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = DensityUtil.dp2px(
                AppContextUtils.getAppContext(), dp);
        contentView.setLayoutParams(params);
    }
}
