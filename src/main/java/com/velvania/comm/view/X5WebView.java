/*
 * Applies one fixed set of WebSettings to each X5 WebView as it is built: every constructor calls
 * initSettings right after the superclass constructor returns.
 */
package com.velvania.comm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView: 默认开启 JS、DOM storage 和自适应屏幕宽度.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their viewport width and shrinks them
        // to fit the screen; with zoom off the user cannot change that scale.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // No saved passwords and no access to local files.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
    }
}
