/*
 * Shows a web page inside a fragment with a title bar, a progress bar, pull-to-refresh and an
 * error view that can replace the page. onCreate reads the url, title and flags from the
 * arguments, and onCreateView binds the views. onActivityCreated then applies the settings,
 * installs the page and chrome clients and the script bridge, and loads the url with auth and
 * token parameters added. The page client updates pageVisible and pageLoaded, shows the page or
 * the error view depending on connectivity, and sends links that are not http or https through
 * consumeUrl. The chrome client drives the progress bar and fills titleCache, and the back key
 * steps through page history before closing.
 */
package com.velvania.comm.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.bytedance.applog.tracker.Tracker;
import com.velvania.comm.bean.WebBackEvent;
import com.velvania.comm.view.CommTitleBarView;
import com.velvania.comm.view.DataLoadDefaultView;

import app.R;
import app.util.AppContextUtils;
import app.util.AppUtils;
import app.util.CookieUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.UserManager;
import app.util.stub.FullScreenCallback;
import app.util.toast.ToastUtils;
import app.widget.LottieRefreshHeader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommWebFragment extends BaseFragment {

    public static final String TAG = CommWebFragment.class.getSimpleName();
    public String title;
    public String url;
    public boolean hideTitle;
    public boolean hideProgress;
    public CommTitleBarView titleBar;
    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleView;
    public View pageView;

    public WebChromeClient chromeClient;
    /**
     * Maps a page url to the title the page reported; onReceivedTitle fills it, and onPageStarted
     * reads it only when no fixed title was passed in.
     */
    public HashMap<String, String> titleCache = new HashMap<>();

    public FullScreenCallback callback;
    public DataLoadDefaultView errorView;
    public FrameLayout errorContainer;
    public SmartRefreshLayout refreshLayout;
    /**
     * When true, leaving the page posts a WebBackEvent before finishing.
     */
    public boolean backToMain;
    public boolean pageVisible;//页面是否可见
    public boolean pageLoaded;//页面是否已加载完成
    /**
     * The value -1 leaves the web view background unchanged; onActivityCreated applies it only
     * when it is zero or more, so it must be set before that callback.
     */
    public int backgroundColor = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys keep their defaults, and a missing url stays null, which later leads
        // onActivityCreated to toast and finish.
        if (getArguments() != null) {
            title = this.getArguments().getString("web_title");
            url = this.getArguments().getString("web_url");
            hideTitle = this.getArguments().getBoolean("hide_title", false);
            backToMain = this.getArguments().getBoolean("back_to_main");
            hideProgress = this.getArguments().getBoolean("hide_progress", false);
        }
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    public final void initViews(View view) {
        titleBar = view.findViewById(R.id.actv_title);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.pb_progress);
        titleView = titleBar.getTitleView();
        errorContainer = view.findViewById(R.id.error_container);
        pageView = view.findViewById(R.id.lltv_page);

        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onBackPressed();
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(AppContextUtils.getAppContext()));
        // A pull reloads the stored url field, and the spinner is stopped by onPageFinishHook once
        // loading ends or fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUrl(url);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Nulling the field makes the later null checks in showWebView, showErrorView and goBack skip
     * the view, and a second call does nothing.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Cookies are synced for the argument, but the page loaded is the url field with auth
     * parameters added; any exception, such as a null url or a released web view, is only logged.
     */
    public void loadUrl(String url) {
        try {
            LogUtils.debugTagged(TAG, "loadUrl url=" + url);
            CookieUtils.syncCookies(AppContextUtils.getAppContext(), url);
            webView.loadUrl(appendAuthParams(this.url));
        } catch (Exception e) {
            LogUtils.debugTagged(TAG, "loadUrl() called with: url = [" + url + "] e: " + e);
        }
    }

    public static String appendAuthParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf("?") > 0 ? "&from=app&auth=" : "?from=app&auth=")
                .append(UserManager.getInstance().getAuth())
                .append("&token=")
                .append(UserManager.getInstance().getToken());
        LogUtils.debug("getUrl() called with: url = [" + url + "]");
        return sb.toString();
    }

    /**
     * Created once on first use and then reused, so every install shares the same client.
     */
    public WebChromeClient getChromeClient() {
        if (chromeClient == null) {
            chromeClient = new CommWebChromeClient();
        }
        return chromeClient;
    }

    /**
     * Each call builds a new client that holds the fragment through a SoftReference.
     */
    public WebViewClient createWebViewClient() {
        return new CommWebViewClient(new SoftReference<CommWebFragment>(this));
    }

    public void initChromeClient() {
        this.webView.setWebChromeClient(getChromeClient());
    }

    public void initWebViewClient() {
        this.webView.setWebViewClient(createWebViewClient());
    }

    /**
     * Returning true tells the page client that the url was handled here and must not load; false
     * lets the web view load it.
     */
    public boolean consumeUrl(String url) {
        try {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            //H5调用原生的桥接地址
            if (url.startsWith("yinge://jsBridge")) {
                Uri uri = Uri.parse(url);
                String action = uri.getQueryParameter("action");
                String data = uri.getQueryParameter("data");
                LogUtils.debug("consumeUrl() called with: action = [" + action + "], data: " + data);
                if (TextUtils.equals(action, "jumpAppPage")) {
                    String target;
                    long id;
                    try {
                        // A missing "target" or "id" key, or an id that is not a number, throws
                        // here, and the link is swallowed without any navigation.
                        Map map = JsonUtils.parseMap(data);
                        target = map.get("target").toString();
                        id = Long.parseLong(map.get("id").toString());
                    } catch (Exception e) {
                        LogUtils.error("consumeUrl() called with: data = [" + data + "], e: " + e);
                        return true;
                    }
                    // For example, data {"target":"goods","id":12} passes and opens /app/goods
                    // with goods_id 12, while an id of -1 stops here.
                    if (TextUtils.isEmpty(target) || id < 0) {
                        return true;
                    }
                    Postcard postcard = null;
                    if (TextUtils.equals(target, "article")) {
                        postcard = ARouter.getInstance()
                                .build("/app/article")
                                .withLong("aid", id);
                    } else {
                        if (TextUtils.equals(target, "goods")) {
                            postcard = ARouter.getInstance()
                                    .build("/app/goods")
                                    .withLong("goods_id", id);
                        } else {
                            if (TextUtils.equals(target, "topic")) {
                                postcard = ARouter.getInstance()
                                        .build("/app/topic")
                                        .withLong("topic_id", id);
                            } else {
                                return true;
                            }
                        }
                    }
                    postcard.navigation();
                }
                // Bridge urls with any other action are also consumed, so they never reach the web
                // view.
                return true;
            } else {
                //处理非http/https的url，比如tel，800...
                try {
                    // Any other scheme, such as tel:, is handed to the system as a view intent and
                    // always reported as handled, even when no app can open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.error("consumeUrl() called with: e = " + e);
                }
                return true;
            }
        } catch (Exception e) {
            LogUtils.error("consumeUrl() called with: url = [" + url + "], e: " + e);
        }
        // Reached only when an unexpected exception escapes, for example on a null url, which lets
        // the web view try to load it.
        return false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void configureSettings(WebSettings settings) {
        settings.setBlockNetworkImage(false);
        // 在L版本才在作用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);// 允许混合内容
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);// 关闭调试
        }
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true); // 设置允许执行JS脚本
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(2);// 不使用缓存
        settings.setAppCacheEnabled(false);
        //缩放操作
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件
        settings.setSupportZoom(false);  //若为false，则该WebView不可缩放
        settings.setDomStorageEnabled(true); //设置是否支持Dom storage api，如果设置为true，表示支持。
        settings.setUseWideViewPort(true); //支持<meta name="viewport".../>标签
        settings.setGeolocationEnabled(true);// 地理定位API

        // The app's agent text is appended to the default string, so pages can detect the app
        // while the base agent stays intact.
        String ua = settings.getUserAgentString() + AppUtils.getUserAgent(AppContextUtils.getAppContext(), 1);
        LogUtils.debug("setWebSetting() called with: ua = [" + ua + "]");
        settings.setUserAgentString(ua);
        //不保存密码，禁止访问本地文件
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        configureSettings(webView.getSettings());
        initWebViewClient();
        initChromeClient();//设置载入进度声明
        //移除系统默认注入的接口
        webView.removeJavascriptInterface("searchBoxjavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //添加js交互接口类
        webView.addJavascriptInterface(new JsBridge(), "yinge");//"yinge"是设置的接口别名
        //加载初始地址和标题
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            ToastUtils.showShort(getString(R.string.load_failed));
            finish();
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        }

        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
        }

        // The background is applied after loading has started.
        if (backgroundColor >= 0) {
            webView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters declared on the root element of the
        // layout are not applied.
        View view = inflater.inflate(R.layout.fragment_comm_web, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown and the field is cleared.
        releaseWebView();
    }

    /**
     * Subclasses can override this to act when a page starts loading; the base version does
     * nothing.
     */
    public void onPageStartHook(WebView view, String url) {
    }

    /**
     * Called after a normal finish and after both error callbacks; overrides should call this
     * version so the refresh spinner stops.
     */
    public void onPageFinishHook(WebView view, String url) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * web视图可见性
     */
    public final void showWebView() {
        if (null != errorContainer) {
            errorContainer.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 错误页视图可见性
     */
    public final void showErrorView() {
        if (null != errorContainer) {
            errorContainer.setVisibility(View.VISIBLE);
        }

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is built and added to the container only once; later calls return it, and
     * onPageFinished replaces its message and retry action.
     */
    public final DataLoadDefaultView ensureErrorView() {
        if (errorView == null) {
            errorView = new DataLoadDefaultView(getActivity());
            errorView.showError("加载失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    loadUrl(url);
                }
            });
            if (errorContainer != null) {
                errorContainer.removeAllViews();
                errorContainer.addView(errorView);
            }
        }
        return errorView;
    }

    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Always returns true, so the host never runs its own back handling; history is used first,
     * and only when none is left does the fragment finish.
     */
    public boolean handleBackPress() {
        if (!goBack()) {
            if (backToMain) {
                EventBus.getDefault().post(new WebBackEvent());
            }
            finish();
        }
        return true;
    }

    /**
     * As an inner class it reads the fragment's fields directly, and some steps also go through
     * the SoftReference, which may be cleared.
     */
    public class CommWebViewClient extends WebViewClient {

        public SoftReference<CommWebFragment> fragmentRef;

        public CommWebViewClient(SoftReference<CommWebFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.VISIBLE);
            CommWebFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.pageVisible = false;
                if (titleView != null && TextUtils.isEmpty(title)) {
                    titleView.setText(fragment.titleCache.get(url));
                }
            }
            pageLoaded = false;
            onPageStartHook(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ensureErrorView().showError(getString(R.string.load_failed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        loadUrl(CommWebFragment.this.url);
                    }
                });
                CommWebFragment.this.showErrorView();
            } else {
                CommWebFragment fragment = fragmentRef.get();
                if (fragment != null && !fragment.pageVisible && fragment.webView != null) {
                    fragment.webView.setVisibility(View.VISIBLE);
                }
                CommWebFragment.this.showWebView();
            }
            pageLoaded = true;
            onPageFinishHook(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.errorTagged(TAG, "onReceivedError() 111 called with: webView = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                CommWebFragment.this.showErrorView();
            }
            pageLoaded = true;
            onPageFinishHook(view, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(view, webResourceRequest, webResourceError);
            LogUtils.errorTagged(TAG, "onReceivedError() 222 called with: webView = [" + view + "], webResourceRequest = [" + webResourceRequest + "], webResourceError = [" + webResourceError + "]");
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                CommWebFragment.this.showErrorView();
            }
            pageLoaded = true;
            // No failing url is passed on, so hook overrides must accept null here.
            onPageFinishHook(view, null);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (oldScale != newScale) {
                view.setInitialScale((int) oldScale);
            }
            LogUtils.debugTagged(TAG, "-------onScaleChanged:" + oldScale + "---newScale:" + newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debugTagged(TAG, "shouldOverrideUrlLoading() called with:  url = [" + url + "]");
            CommWebFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (url != null) {
                    LogUtils.debugTagged(TAG, "shouldOverrideUrlLoading url=" + url);
                    if (StringUtils.isNotEmpty(url) && consumeUrl(url)) {
                        return true;
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class CommWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.debugTagged(TAG, "onProgressChanged() called with:  newProgress = [" + newProgress + "]");
            if (hideProgress || newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完毕进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载时进度条出现
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null && TextUtils.isEmpty(CommWebFragment.this.title)) {
                titleView.setText(title);
            }
            titleCache.put(view.getUrl(), title);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            LogUtils.debugTagged(TAG, "onShowCustomView() called with: view = [" + view + "], callback = [" + callback + "]");
            if (CommWebFragment.this.callback != null) {
                throw null;
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            LogUtils.debugTagged(TAG, "onHideCustomView() called");
            if (CommWebFragment.this.callback != null) {
                throw null;
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty frame filling its parent is returned, since -1 is the match-parent size.
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }
    }

    public class JsBridge {
    }
}
