/*
 * Hosts one web page in an X5 WebView inside a pull-to-refresh layout, with a title bar, a
 * progress bar and an error container. onCreate inflates the layout, finds the views and reads the
 * address, title and display flags from the Intent bundle. onStart applies the settings, attaches
 * the two inner client classes and a JavaScript interface, then loads the page. The WebViewClient
 * passes links that are not http or https to consumeUrl, which turns bridge URLs into in-app
 * routes or hands them to other apps, and it switches between the page and the error view by
 * network state. The WebChromeClient drives the progress bar and caches each page's title by URL
 * for the title bar.
 */
package com.brirato.yinge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirato.yinge.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velvania.comm.view.CommTitleBarView;
import com.velvania.comm.view.DataLoadDefaultView;

import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.permission.PermissionUtils;
import app.util.AppContextUtils;
import app.util.AppUtils;
import app.util.CookieUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.stub.Placeholder;
import app.util.toast.ToastUtils;
import app.widget.LottieRefreshHeader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity {
    public Placeholder customView;

    public CommTitleBarView titleBar;
    public SmartRefreshLayout refreshLayout;

    public WebView webView;
    public View contentLayout;
    public DataLoadDefaultView dataLoadView;
    public ProgressBar progressBar;
    public FrameLayout errorContainer;
    /**
     * Page address from the bundle key "web_url"; loadUrl, pull-to-refresh and both retry buttons
     * always load this field.
     */
    public String url;

    public WebChromeClient webChromeClient;
    /**
     * Set false when a page starts, and true after an error callback or onPageFinished.
     */
    public boolean loadFinished;
    /**
     * Reset to false on every page start; while it is false, onPageFinished makes the WebView
     * visible.
     */
    public boolean webVisible;

    /**
     * Maps a page URL to the title received for it, so a revisited URL shows its cached title at
     * page start, before the new title arrives.
     */
    public HashMap<String, String> urlTitles = new HashMap<>();
    /**
     * onStart applies this to the WebView only when it is non-negative.
     */
    public int backgroundColor = Color.WHITE;

    public String webTitle;
    public TextView titleView;
    public boolean hideTitle;
    public boolean backToMain;
    /**
     * Display flags read in onCreate; hideProgress also overrides every progress update in the
     * chrome client.
     */
    public boolean hideProgress;

    public static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Wraps the bundle under the "bundle" key that onCreate reads; FLAG_ACTIVITY_NEW_TASK lets
     * callers start it from a non-Activity context.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only "web_url" is set, so the title bar shows page titles, and the title and progress bar
     * stay visible.
     */
    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        start(context, bundle);
    }

    public boolean consumeUrl(String url) {
        boolean intercept = false;
        try {
            // http and https URLs skip this whole block, so they return false and load normally.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                if (url.startsWith("yinge://jsBridge")) {
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    String data = uri.getQueryParameter("data");
                    LogUtils.debug("consumeUrl() called with: action = [" + action + "], data: " + data);
                    if (TextUtils.equals(action, "jumpAppPage")) {
                        //{"target":"topic", "id": 1}
                        String target;
                        long id;
                        try {
                            // A parse failure or a missing "target" or "id" key throws here, and
                            // the bridge call is swallowed by returning true.
                            Map map = JsonUtils.parseMap(data);
                            target = map.get("target").toString();
                            id = Long.parseLong(map.get("id").toString());
                        } catch (Exception e) {
                            LogUtils.error("consumeUrl() called with: data = [" + data + "], e: " + e);
                            return true;
                        }
                        // An id of 0 is accepted; an unknown target leaves postcard null, so
                        // nothing opens but the URL is still consumed.
                        if (!TextUtils.isEmpty(target) && id >= 0) {
                            Postcard postcard = null;
                            if (TextUtils.equals(target, "article")) {
                                postcard = ARouter.getInstance().build("/app/article");
                                postcard.withLong("aid", id);
                            } else if (TextUtils.equals(target, "goods")) {
                                postcard = ARouter.getInstance().build("/app/goods");
                                postcard.withLong("goods_id", id);
                            } else if (TextUtils.equals(target, "topic")) {
                                postcard = ARouter.getInstance().build("/app/topic");
                                postcard.withLong("topic_id", id);
                            }
                            if (postcard != null) {
                                postcard.navigation();
                            }
                        }
                    }
                    return true;
                }
                // URLs with this scheme are swallowed without opening any app.
                if (url.startsWith("openapp.jdmobile:")) {
                    return true;
                }

                // Any other scheme (tel:, mailto:, app links) goes to whichever app handles a
                // browsable VIEW intent. Clearing the component and selector leaves resolution to
                // the URI alone. If nothing handles it, startActivity throws, the catch logs it,
                // intercept stays false and the WebView gets the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                intercept = true;
            }
        } catch (Exception e) {
            LogUtils.error("consumeUrl() called with: url = [" + url + "], e: " + e);
        }
        return intercept;
    }

    /**
     * Nulling the field after destroy makes the null-checked helpers (goBackIfPossible,
     * showWebLayout, showErrorLayout) skip the dead view.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public final Activity getActivity() {
        return this;
    }

    /**
     * Built lazily once and put into errorContainer; its retry button reloads url. onPageFinished
     * later replaces the message and listener on this same view.
     */
    public final DataLoadDefaultView getLoadView() {
        if (dataLoadView == null) {
            dataLoadView = new DataLoadDefaultView(getActivity());
            dataLoadView.showError("加载失败",
                    v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        loadUrl(url);
                    });
            if (errorContainer != null) {
                errorContainer.removeAllViews();
                errorContainer.addView(dataLoadView);
            }
        }
        return dataLoadView;
    }

    public String addFromParam(String url) {
        return new StringBuilder(url).append(
                url.indexOf("?") > 0 ? "&from=app" : "?from=app").toString();
    }

    /**
     * One chrome client is created and then reused by each bindChromeClient call.
     */
    public WebChromeClient getWebChromeClient() {
        if (webChromeClient == null) {
            webChromeClient = new CustomWebChromeClient();
        }
        return webChromeClient;
    }

    /**
     * The client reads activity state through the soft reference and skips those steps once it has
     * been cleared.
     */
    public WebViewClient createWebViewClient() {
        return new ActivityWebViewClient(new SoftReference<>(this));
    }

    /**
     * Walks back through the page history first, and finishes the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        LogUtils.debugTagged(TAG, "onBackPressed()");
        if (!goBackIfPossible()) {
            finish();
        }
    }

    public boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated activity_web
     * layout. The back arrow goes through onBackPressed, so it follows page history too.
     */
    public final void initViews() {
        titleBar = findViewById(R.id.audio_title_bar);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        titleView = titleBar.getTitleView();

        errorContainer = findViewById(R.id.errorContainer);
        contentLayout = findViewById(R.id.content);
        titleBar.getBackView().setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            onBackPressed();
        });
        refreshLayout = findViewById(R.id.appRefreshLayout);
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(AppContextUtils.getAppContext()));
        // Pull-to-refresh reloads url; finishRefresh stops the spinner when the page finishes or
        // fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadUrl(url);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * The argument is used only for cookie sync and logging; the page loaded is always this.url
     * with the from parameter. Any exception is only logged.
     */
    public void loadUrl(String url) {
        try {
            LogUtils.debugTagged(TAG, "loadUrl url=" + url);
            CookieUtils.syncCookies(AppContextUtils.getAppContext(), url);
            webView.loadUrl(addFromParam(this.url));
        } catch (Exception e) {
            LogUtils.debugTagged(TAG, "loadUrl() called with: url = [" + url + "] e: " + e);
        }
    }

    /**
     * Called from onPageFinished and both onReceivedError overloads, so the refresh spinner stops
     * whether the load succeeds or fails.
     */
    public void finishRefresh(WebView webView, String url) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Empty hook called at the end of each onPageStarted.
     */
    public void onPageStart(WebView webView, String url) {

    }

    /**
     * Asks for storage permissions, then passes the image string to ImageUtils.saveBase64Image and
     * shows the result as a toast. If permission is always denied, a settings dialog opens; its
     * confirm button opens system settings with request code 528.
     */
    public final void requestSaveImage(final String imageUrl) {
        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {

            @Override
            public void onAlwaysDenied(List<String> permissions) {
                PermissionUtils.showSettingDialog(getActivity(),
                        PermissionUtils.describePermissions(permissions) + "保存图片哦~", this, permissions);
            }

            @Override
            public void onDenied(List<String> permissions) {
                super.onDenied(permissions);
                ToastUtils.showShort("没有权限，无法保存图片哦~");
            }

            @Override
            public void onGranted(List<String> permissions) {
                super.onGranted(permissions);
                boolean result = ImageUtils.saveBase64Image(getActivity(), imageUrl);
                ToastUtils.showShort(result ? "保存成功" : "保存失败");
            }

            @Override
            public void onSettingConfirm(List<String> permissions) {
                super.onSettingConfirm(permissions);
                PermissionUtils.openSettingsForResult(getActivity(), 528);
            }
        }, PermissionUtils.PERMISSIONS_STORAGE);
    }

    /**
     * Only image hits whose source is not empty and does not start with "http" (for example data:
     * URIs) offer saving. Returning false leaves the long press unconsumed, so the WebView's
     * default handling still runs.
     */
    public void bindLongClick() {
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 获取图片的路径
                final String imageUrl = result.getExtra();
                LogUtils.debugTagged(TAG, "onLongClick() called with: picture = [" + imageUrl + "]");
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                    ConfirmDialog dialog = new ConfirmDialog(WebActivity.this, "保存图片到本地？", "", false);
                    dialog.setPositiveListener((dialog1, which) -> {
                        com.bytedance.applog.tracker.Tracker.onClick(dialog1, which);
                        dialog1.dismiss();
                        requestSaveImage(imageUrl);
                    });
                    dialog.show();
                }
            }
            return false;
        });
    }

    public void bindChromeClient() {
        webView.setWebChromeClient(getWebChromeClient());
    }

    /**
     * Called on every onStart, so these settings and the long-click listener are applied again
     * each time the activity returns to the foreground.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void setWebSettings(WebSettings settings) {
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed content
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE and the later setAppCacheEnabled(false), the value that ends in
        // effect is app cache off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        //打开地理定位支持
        settings.setGeolocationEnabled(true);
        // Appends the app's own user-agent suffix to the engine's default string.
        String webUserAgent = settings.getUserAgentString() +
                AppUtils.getUserAgent(AppContextUtils.getAppContext(), 1);
        LogUtils.debug("setWebSetting() called with: ua = [" + webUserAgent + "]");
        settings.setUserAgentString(webUserAgent);

        settings.setSavePassword(false);
        // File access from pages is turned off here, and on Jelly Bean and later also from file
        // URLs.
        settings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        bindLongClick();
    }

    public void bindWebViewClient() {
        webView.setWebViewClient(createWebViewClient());
    }

    /**
     * Returns the application context, not this activity; the network checks and the video loading
     * view use it.
     */
    public final Context getContext() {
        return AppContextUtils.getAppContext();
    }

    /**
     * showWebLayout and showErrorLayout are opposites: each hides one of the web view and
     * errorContainer and shows the other.
     */
    public final void showWebLayout() {
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public final void showErrorLayout() {
        if (errorContainer != null) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a bundle, url stays null, so onStart shows a toast and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            webTitle = bundle.getString("web_title");
            url = bundle.getString("web_url");
            hideTitle = bundle.getBoolean("hide_title", false);
            backToMain = bundle.getBoolean("back_to_main");
            hideProgress = bundle.getBoolean("hide_progress", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Runs on every return to the foreground, so the settings and clients are bound again and the
     * page reloads each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        setWebSettings(webView.getSettings());
        bindWebViewClient();
        bindChromeClient();
        // These interface names were registered by default on older platform versions; removing
        // them keeps them out of page scripts.
        webView.removeJavascriptInterface("searchBoxjavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // JsBridge declares no methods here, so pages see a "yinge" object with nothing callable
        // on it.
        webView.addJavascriptInterface(new JsBridge(), "yinge");

        // An empty url shows a toast and finishes, but the title and flag steps below still run in
        // this call.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            ToastUtils.showShort(getString(R.string.web_error));
            finish();
        }

        if (!TextUtils.isEmpty(webTitle)) {
            titleView.setText(webTitle);
        }

        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        }

        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
        }

        if (backgroundColor >= 0) {
            webView.setBackgroundColor(backgroundColor);
        }
    }

    // JavaScript interface exposed to pages as "yinge"
    public class JsBridge {
    }

    /**
     * Receives page lifecycle callbacks and link clicks, and reads the activity through its soft
     * reference.
     */
    public class ActivityWebViewClient extends WebViewClient {
        public SoftReference<WebActivity> activityRef;

        public ActivityWebViewClient(SoftReference<WebActivity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Makes the WebView visible, clears webVisible and loadFinished, and, when no fixed title
         * was given, shows the cached title for this URL (null if it has not been seen).
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.VISIBLE);

            WebActivity activity = activityRef.get();
            if (activity != null) {
                activity.webVisible = false;
                if (titleView != null && TextUtils.isEmpty(webTitle)) {
                    titleView.setText(activity.urlTitles.get(url));
                }
            }
            loadFinished = false;
            onPageStart(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogUtils.errorTagged(TAG, "onReceivedError() 111 called with: " +
                    "webView = [" + webView + "], " +
                    "errorCode = [" + errorCode + "], " +
                    "description = [" + description + "], " +
                    "failingUrl = [" + failingUrl + "]");

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                // 网络错误
                showErrorLayout();
            }
            loadFinished = true;
            finishRefresh(webView, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogUtils.errorTagged(TAG, "onReceivedError() 222 called with: " +
                    "webView = [" + webView + "], " +
                    "webResourceRequest = [" + webResourceRequest + "], " +
                    "webResourceError = [" + webResourceError + "]");

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                showErrorLayout();
            }
            loadFinished = true;
            finishRefresh(webView, null);
        }

        @Override
        public void onScaleChanged(WebView view, float scale, float newScale) {
            super.onScaleChanged(view, scale, newScale);
            if (scale != newScale) {
                view.setInitialScale((int) scale);
            }
            LogUtils.debugTagged(TAG, "-------onScaleChanged:" + scale + "---newScale:" + newScale);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                // 网络错误
                getLoadView().showError(getString(R.string.web_error),
                        v -> {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            loadUrl(WebActivity.this.url);
                        });
                showErrorLayout();
            } else {
                WebActivity activity = activityRef.get();
                if (activity != null && !activity.webVisible && activity.webView != null) {
                    activity.webView.setVisibility(View.VISIBLE);
                }
                showWebLayout();
            }
            loadFinished = true;
            finishRefresh(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.debugTagged(TAG, "shouldOverrideUrlLoading() called with: " +
                    " url = [" + url + "]");
            WebActivity activity = activityRef.get();
            if (activity != null && url != null) {
                LogUtils.debugTagged(TAG, "shouldOverrideUrlLoading url=" + url);
                if (StringUtils.isNotEmpty(url) && consumeUrl(url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Updates the progress bar and caches titles; it uses the activity's fields directly as an
     * inner class.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.debugTagged(TAG, "onProgressChanged() called with:  newProgress = [" + newProgress + "]");
            if (hideProgress || newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null && TextUtils.isEmpty(webTitle)) {
                titleView.setText(title);
            }
            urlTitles.put(view.getUrl(), title);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            LogUtils.debugTagged(TAG, "onHideCustomView() called");
            if (customView != null) {
                throw null;
            }
        }

        /**
         * Adds nothing of its own and keeps the engine's default alert handling.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsresult) {
            return super.onJsAlert(webView, url, message, jsresult);
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            LogUtils.debugTagged(TAG, "onShowCustomView() called with: view = [" + view + "], callback = [" + callback + "]");
            if (customView != null) {
                throw null;
            }
        }
    }
}
