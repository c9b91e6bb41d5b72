/*
 * Image button that slides sideways out of view on hide and back to its resting position on show,
 * each over 500 ms.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮的快速发布按钮
 */
public class FloatingPublishButton extends AppCompatImageView {

    public FloatingPublishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void hide() {
        // The distance is the view's height, read at call time. A button 150 px tall moves 150 px
        // to the right.
        ViewCompat.animate(this).translationX(getHeight()).setInterpolator(new LinearInterpolator()).setDuration(500).start();
    }

    public void show() {
        ViewCompat.animate(this).translationX(0).setDuration(500).start();
    }
}
