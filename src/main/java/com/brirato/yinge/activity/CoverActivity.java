package com.brirato.yinge.activity;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.user.page.LoginPhoneActivity;
import com.brirato.yinge.R;
import com.brirato.yinge.fragment.PrivacyFragment;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import com.alibaba.android.arouter.launcher.ARouter;
import app.base.BaseActivity;
import app.bridge.SdkInitializer;
import app.cache.VideoCacheManager;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CoverActivity extends BaseActivity {

    public static final String TAG = CoverActivity.class.getSimpleName();

    public CoverLinkListener linkListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the task root runs the splash flow. A second instance started into an existing task
        // finishes at once, so the privacy and login steps never run twice.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cover);
        // "usepriv" is written only in onAgree. Once it is true, later launches skip the
        // animation-then-dialog path and go straight to checkLogin.
        if (SpUtils.getBoolean("setting", "usepriv", false)) {
            checkLogin();
        } else {
            playSplashAnimation(() -> {
                showPrivacyFromSplash(this);
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }


    /**
     * Only the end event invokes the callback. Cancel and repeat do nothing, and a null callback
     * just lets the animation play out.
     */
    public final void playSplashAnimation(OnFinishCallback initCallback) {
        LottieAnimationView coverView = findViewById(R.id.cover_loading);
        coverView.removeAllAnimatorListeners();
        coverView.playAnimation();
        coverView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (initCallback != null) {
                    initCallback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public final void showPrivacyDialog() {
        PrivacyFragment privacyFragment = new PrivacyFragment();
        // Not cancelable, and onBackPressed is empty, so the only ways out are agree or disagree.
        privacyFragment.setCancelable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(privacyFragment, "privacy");
        transaction.commitAllowingStateLoss();
        privacyFragment.setListener(new PrivacyFragment.PrivacyActionListener() {
            @Override
            public void onUserAgreementClick() {
                // Throttled so fast repeated taps don't open the same page several times.
                if (ThrottleUtils.isClickTooFast()) {
                    return;
                }
                WebActivity.start(CoverActivity.this, "http://wap.example/useraGreement/");
            }

            @Override
            public void onPrivacyPolicyClick() {
                if (ThrottleUtils.isClickTooFast()) {
                    return;
                }
                WebActivity.start(CoverActivity.this, "http://wap.example/privacyPolicy/");
            }

            @Override
            public void onAgree() {
                if (ThrottleUtils.isClickTooFast()) {
                    return;
                }
                // The flag is stored before anything else so the dialog won't reappear even if a
                // later step fails. checkLogin, and with it reportAppLaunch's SDK setup, is
                // reached only after consent is stored.
                SpUtils.putBoolean("setting", "usepriv", true);
                SdkInitializer.setDeviceHeaders();
                checkLoginFromPrivacy(CoverActivity.this);
            }

            @Override
            public void onDisagree() {
                // This activity is the task root here, so finishing it leaves the app.
                finish();
            }
        });
    }

    /**
     * These static helpers only forward to the instance methods.
     */
    public static void showPrivacyFromSplash(CoverActivity that) {
        that.showPrivacyDialog();
    }

    public static void gotoLoginFromSplash(CoverActivity that) {
        that.gotoLoginPhone();
    }

    public static void checkLoginFromPrivacy(CoverActivity that) {
        that.checkLogin();
    }

    public final void reportAppLaunch() {
        SdkInitializer.initAppLog();
        VideoCacheManager.Companion.getInstance().init(AppContextUtils.getAppContext(), getPackageName());
    }

    public final void gotoLoginPhone() {
        startActivity(new Intent(this, LoginPhoneActivity.class));
        finish();
    }

    public final void gotoMain() {
        MainActivity.start(this);
        finish();
    }

    /**
     * Logged-out users see the splash animation before login. Logged-in users go to main
     * immediately, and only their launch URI is handed to the link SDK.
     */
    public final void checkLogin() {
        reportAppLaunch();
        if (!UserManager.getInstance().isLogin()) {
            playSplashAnimation(() -> {
                gotoLoginFromSplash(this);
            });
        } else {
            gotoMain();
            // Main is started before the URI is handed off, so any page routed from the link is
            // launched after it. getIntent still works here because finish does not tear down the
            // activity synchronously.
            handleSchemeUri();
        }
    }

    public final void handleSchemeUri() {
        Intent braintent = getIntent();
        Uri uri = braintent.getData();
        LogUtils.debugTagged(TAG, "handleOpenScheme() called uri: " + uri);
        // A null or empty URI is skipped.
        if (uri != null && uri.toString().length() > 0) {
            // 外链交给友盟 UMLink 解析
            MobclickLink.handleUMLinkURI(this, uri, getLinkListener());
        }
    }

    /**
     * Created lazily; one listener is reused for the activity's lifetime.
     */
    public final CoverLinkListener getLinkListener() {
        if (linkListener == null) {
            linkListener = new CoverLinkListener(this);
        }
        return linkListener;
    }

    /**
     * The activity is held only through a WeakReference, so handing this listener to the link SDK
     * does not by itself keep the activity reachable.
     */
    public static class CoverLinkListener implements UMLinkListener {
        public final WeakReference<CoverActivity> activityRef;

        public CoverLinkListener(CoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLink(String path, HashMap<String, String> queryParams) {
            LogUtils.debugTagged(getTag(), "onLink() called with: path = [" + path +
                    "], queryParams = [" + queryParams + "]");
            try {
                // Only path "/app/article" with a non-empty "aid" is routed. For example, aid=42
                // routes with 42L. A non-numeric or out-of-range aid makes parseLong throw, the
                // catch swallows it, and the link is dropped.
                if (!TextUtils.isEmpty(path) && TextUtils.equals("/app/article", path)
                        && queryParams != null) {
                    String strArticleId = queryParams.get("aid");
                    LogUtils.debugTagged(getTag(), "onLink() called with: strArticleId = " + strArticleId);
                    if (!TextUtils.isEmpty(strArticleId)) {
                        long id = Long.parseLong(strArticleId);
                        ARouter.getInstance().build("/app/article")
                                .withLong("aid", id)
                                .navigation();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onInstall(HashMap<String, String> installParams, Uri uri) {
            LogUtils.debugTagged(getTag(), "onInstall() called with: installParams = [" + installParams +
                    "], uri = [" + uri + "]");
            if (uri != null) {
                uri.toString().length();
            }
        }

        @Override
        public void onError(String error) {
            // Errors are only logged; the user stays on whatever screen was opened.
            LogUtils.errorTagged(getTag(), "onError() called with: error = [" + error + "]");
        }
    }

    public static String getTag() {
        return TAG;
    }

    public interface OnFinishCallback {
        void onFinished();
    }
}
