/*
 * Builds a settings-style row from XML attributes: an optional left icon, a title, an optional
 * hint message, a divider and a right icon that shows either a fixed indicator or a toggle. The
 * constructor reads the attributes, inflates the row layout into this view and caches its children
 * in public fields, which the setters then write to. When the toggle is on, taps on the right icon
 * flip its selected state and pass the new state to one registered listener. setSwitch sets the
 * state from code and reports it the same way.
 */
package com.velvania.comm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.AppResources;
import app.res.ColorRes;
import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleableRes;
import app.util.AppContextUtils;
import com.bytedance.applog.tracker.Tracker;

public class CommFunctionBar extends RelativeLayout implements
        View.OnClickListener {

    public ImageView icon = null;
    public View divider = null;
    public TextView title = null;
    public ImageView rightIcon = null;
    public TextView message = null;
    public LinearLayout titleLayout = null;
    public ImageView switchIcon = null;
    /**
     * Read once from showSwitch. It picks the right icon's drawable, decides whether that icon
     * gets a click listener, and is checked again on detach.
     */
    public boolean switchEnabled = false;
    public OnSwitchChangeListener switchListener = null;

    public CommFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * All attributes are read and the array recycled before inflating. The visibility steps come
     * after the findViewById calls because they need those views.
     */
    @SuppressLint("InflateParams")
    public final void initAttrs(Context context, AttributeSet attrs) {
        context = context.getApplicationContext();
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableRes.CommFunctionBar);
        // -1 means no icon. The icon view is then set to GONE, so it takes no space.
        int iconId = a.getResourceId(
                StyleableRes.CommFunctionBar_icon, -1);
        CharSequence messageText = a
                .getText(StyleableRes.CommFunctionBar_hint);
        // Defaults to the app hint colour resource, so the colour below is applied unless the
        // attribute itself resolves to -1.
        int messageThemeId = a.getResourceId(
                StyleableRes.CommFunctionBar_hintColor, AppResources.hint_text_color);

        CharSequence text = a.getText(StyleableRes.CommFunctionBar_title);
        boolean isShwoDivider = a.getBoolean(
                StyleableRes.CommFunctionBar_showDivider, false);
        switchEnabled = a
                .getBoolean(StyleableRes.CommFunctionBar_showSwitch, false);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.comm_function_bar, this);

        divider = (View) findViewById(IdRes.divider);
        icon = (ImageView) findViewById(IdRes.icon);
        title = (TextView) findViewById(IdRes.title);
        rightIcon = (ImageView) findViewById(IdRes.right_icon);
        message = (TextView) findViewById(IdRes.message);
        titleLayout = (LinearLayout) findViewById(IdRes.title_layout);
        switchIcon = (ImageView) findViewById(IdRes.switch_icon);

        if (iconId != -1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconId);
        } else {
            icon.setVisibility(View.GONE);
        }

        if (text != null) {
            title.setText(text);
        }

        if (messageThemeId != -1) {
            setHintMessageColor(messageThemeId);
        }

        // The text is set as a hint, not as text, so it shows only while the message has no text
        // of its own. Null or empty text hides the message.
        if (TextUtils.isEmpty(messageText)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setHint(messageText);
        }

        if (switchEnabled) {
            switchIcon.setImageDrawable(getResources().getDrawable(
                    ColorRes.switch_selector));
            switchIcon.setOnClickListener(this);
        } else {
            switchIcon.setImageDrawable(getResources().getDrawable(
                    IconRes.ic_bar_indicator));
        }

        if (isShwoDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
    }

    public TextView getMessage() {
        return message;
    }

    public View getTitleView() {
        return titleLayout;
    }

    /**
     * The id check ignores every view except the right icon. The icon is flipped and v is read
     * again afterwards, so the listener gets the new state: an unselected icon becomes selected
     * and true is reported.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int vId = v.getId();
        if (vId == IdRes.switch_icon) {
            switchIcon.setSelected(!v.isSelected());
            if (switchListener != null) {
                switchListener.onSwitchChanged(this, v.isSelected());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener reference is dropped when the view leaves the window, so it must be set
        // again if the view is attached later.
        if (switchEnabled) {
            setOnClickListener(null);
            switchListener = null;
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the application
     * context's resources.
     */
    public void setHintMessageColor(int color) {
        message.setTextColor(AppContextUtils.getAppContext().getResources()
                .getColor(color));
    }

    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    /**
     * Shows the message as real text in place of the hint, and always sets a fixed grey,
     * overriding any colour from setHintMessageColor.
     */
    public void setMessage(String txt) {
        message.setVisibility(View.VISIBLE);
        message.setText(txt);

        message.setTextColor(Color.parseColor("#999999"));
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchListener = listener;
    }

    /**
     * Unlike a tap, this sets the state directly instead of flipping it. The listener is told even
     * when the state does not change.
     */
    public void setSwitch(boolean checked) {
        switchIcon.setSelected(checked);
        if (switchListener != null) {
            switchListener.onSwitchChanged(this, checked);
        }
    }

    public void setTitle(CharSequence titleText) {
        title.setText(titleText);
    }

    public void setTitleColor(int color) {
        title.setTextColor(AppContextUtils.getAppContext().getResources()
                .getColor(color));
    }

    public interface OnSwitchChangeListener {
        public void onSwitchChanged(View view, boolean status);
    }
}
