package com.velvania.comm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.widget.ViewStateHelper;

/**
 * 可以改变透明度的ImageView
 * 
 * <p>
 * 会在两种情况下改变透明度。 <br>
 * <br>
 * 一种是在按下事件时，改变透明度 <br>
 * <br>
 * 一种是在disable事件时 <br>
 * <br>
 * 推荐使用<代码>android:clickable="true"</代码>来触发按下事件 （具体请查阅Android开发文档）
 * </p>
 * 
 */
public class AlphaImageView extends AppCompatImageView {
public ViewStateHelper alphaViewHelper;

public AlphaImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
}

/**
 * Created lazily so every setter below gets a helper, even one that runs before the constructor
 * body has finished.
 */
private ViewStateHelper getAlphaViewHelper() {
    if (alphaViewHelper == null) {
        alphaViewHelper = new ViewStateHelper(this);
    }
    return alphaViewHelper;
}

/**
 * 设置是否在disable状态时改变透明度。
 */
public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
    getAlphaViewHelper().setDisabledAlphaEnabled(changeAlphaWhenDisable);
}

/**
 * <p>
 * 设置是否在按下时改变透明度。
 * </p>
 * 
 * <p>
 * 需要注意的是，该属性只有可以点击的情况下才会有作用
 * </p>
 * <p>
 * <br>
 * 可以使用{@link #setClickable(boolean)}来设置是否可以点击
 * </p>
 */
public void setChangeAlphaWhenPress(boolean isChangeAlphaWhenPress) {
   getAlphaViewHelper().setAlphaWhenClickable(isChangeAlphaWhenPress);
}

/**
 * <p>
 * setEnabled为false时，也会改变透明度。
 * </p>
 * {@inheritDoc}
 */
@Override
public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Runs after super.setEnabled, so the view's enabled flag is already updated when the helper
    // applies its state.
    getAlphaViewHelper().applyState(this, enabled);
}

@Override
public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // Runs after super.setPressed, so the pressed flag is already updated when the helper applies
    // its alpha.
    getAlphaViewHelper().applyAlpha(this, pressed);
}
}
