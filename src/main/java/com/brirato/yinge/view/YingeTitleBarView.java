package com.brirato.yinge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirato.yinge.R;

/**
 * Page title bar: a back button on the left, an optional image and a title in the middle, and a
 * right button (share by default) with room for extra views to its left. Taps on the two buttons
 * are reported through {@link OnItemClickListener}.
 */
public class YingeTitleBarView extends RelativeLayout {

    /**
     * LIGHT: white bar with dark icons and title. TRANSPARENT: no bar background; the icons turn
     * white on a round dark backdrop so they show over an image or over a white page alike.
     */
    public enum BackgroundMode {
        LIGHT,
        TRANSPARENT
    }

    public enum ItemType {
        LEFT_BUTTON,
        RIGHT_BUTTON
    }

    public interface OnItemClickListener {
        void onItemClick(ItemType itemType);
    }

    public ImageView leftButton;
    public ImageView rightButton;
    public LinearLayout rightLayout;
    public LinearLayout titleLayout;
    public ImageView titleImage;
    public TextView titleText;
    public OnItemClickListener itemClickListener;

    public YingeTitleBarView(Context context) {
        this(context, null);
    }

    public YingeTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YingeTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_yinge_title_bar, this);
        leftButton = findViewById(R.id.yinge_title_back);
        rightButton = findViewById(R.id.yinge_title_right);
        rightLayout = findViewById(R.id.yinge_title_right_layout);
        titleLayout = findViewById(R.id.yinge_title_layout);
        titleImage = findViewById(R.id.yinge_title_image);
        titleText = findViewById(R.id.yinge_title_text);

        leftButton.setOnClickListener(v -> dispatchItemClick(ItemType.LEFT_BUTTON));
        rightButton.setOnClickListener(v -> dispatchItemClick(ItemType.RIGHT_BUTTON));
    }

    private void dispatchItemClick(ItemType itemType) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemType);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setBackgroundMode(BackgroundMode mode) {
        if (mode == BackgroundMode.TRANSPARENT) {
            setBackgroundColor(Color.TRANSPARENT);
            leftButton.setBackgroundResource(R.drawable.home_title_icon_bg);
            leftButton.setColorFilter(Color.WHITE);
            rightButton.setBackgroundResource(R.drawable.home_title_icon_bg);
            rightButton.setColorFilter(Color.WHITE);
        } else {
            setBackgroundColor(Color.WHITE);
            leftButton.setBackground(null);
            leftButton.clearColorFilter();
            rightButton.setBackground(null);
            rightButton.clearColorFilter();
        }
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Size in sp.
     */
    public void setTitleTextSize(int size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Places the image and title inside the space between the two buttons. A gravity without a
     * vertical part is centred vertically.
     */
    public void setTitleGravity(int gravity) {
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        titleLayout.setGravity(gravity);
    }

    public void setTitleColor(int color) {
        setTitleTextColor(color);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * A null bitmap hides the title image.
     */
    public void setTitleImage(Bitmap bitmap) {
        titleImage.setImageBitmap(bitmap);
        titleImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    /**
     * A null drawable hides the title image.
     */
    public void setTitleImage(Drawable drawable) {
        titleImage.setImageDrawable(drawable);
        titleImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the view to the left of the right button. A view already in the bar is not added again.
     */
    public void addRightView(ImageView view) {
        if (view.getParent() == rightLayout) {
            return;
        }
        rightLayout.addView(view, 0);
    }

    public void removeRightView(ImageView view) {
        rightLayout.removeView(view);
    }

    public View getRightButton() {
        return rightButton;
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightImageRes(int resId) {
        rightButton.setImageResource(resId);
    }
}
