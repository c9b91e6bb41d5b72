/*
 * Opens a URL full screen in an X5WebView so a web page can play the video, and closes when the
 * close button is tapped. onCreate sets the window flags, binds the views and loads the "url"
 * extra when the intent has extras. Web timers and the view pause and resume with the activity,
 * and onDestroy tears the view down.
 */
package com.velvania.comm.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebSettings;
import com.velvania.comm.view.X5WebView;

import app.res.IdRes;
import app.res.LayoutRes;
import app.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;

public class VideoWebActivity extends FragmentActivity implements View.OnClickListener {

    public X5WebView webView;
    public ImageView closeButton;

    /**
     * If the intent has no extras, nothing loads; if the key is missing, getString passes null to
     * loadVideo.
     */
    public final void loadVideoFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loadVideo(bundle.getString("url"));
        }
    }

    public final void initViews() {
        webView = findViewById(IdRes.webView);
        closeButton = findViewById(IdRes.closeButton);
        closeButton.setOnClickListener(this);
    }

    public final void loadVideo(String videoUrl) {
        LogUtils.debug("player() called with: videoUrl = [" + videoUrl + "]");

        WebSettings wSet = webView.getSettings();
        // Lets media on the page start without a user tap, so the video can play as soon as the
        // page loads.
        wSet.setMediaPlaybackRequiresUserGesture(false);

        webView.loadUrl(videoUrl);
    }

    @Override
    public void onClick(View view) {
//        AOP插桩开始
        Tracker.onClick(view);
//        AOP插桩结束
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏,单独去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activityVideoWeb);

        initViews();
        loadVideoFromIntent();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is blanked and the view is detached from its parent before destroy(), and
            // the field is then nulled so the null checks in onPause and onResume skip it.
            webView.loadUrl("about:blank");
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // super.onDestroy runs last, after the web view has been released.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.pauseTimers();
                webView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                // Reverses onPause, resuming the timers and the view together.
                webView.resumeTimers();
                webView.onResume();
            }
        }
    }
}
