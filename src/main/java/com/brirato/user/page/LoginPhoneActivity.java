/*
 * Handles the first login step by phone number. onCreate tries one-click login through the Umeng
 * SDK first. A success result with code "600000" logs in through LoginPresenter.loginWithUKey, and
 * a failure opens the keyboard for manual entry. On the manual path the button is enabled at 11
 * characters, and onLoginClick checks the number and the agreement toggle. loginByPhone then
 * stores smsPhone and asks the presenter to send a code, and onSmsSent opens
 * LoginVerifyCodeActivity with that number. One lazily created presenter is shared by both paths,
 * answers through onLoginSuccess or onSmsSent, and is detached in onDestroy.
 */
package com.brirato.user.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.velvania.comm.bean.UserLoginInfo;

import app.analytics.tracker.Analytics;
import analytics.track.ClickTracker;
import app.base.BaseActivity;
import app.bridge.SdkInitializer;
import app.bridge.WebPageLauncher;
import app.statusbar.StatusBarUtils;
import app.util.AppContextUtils;
import app.util.ChannelUtils;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.widget.ClickSpan;
import res.ids.ColorIds;
import app.modules.user.StringRes;
import ui.binding2.PhoneInputBinding;
import login.LoginPresenter;
import login.LoginView;
import app.login.OneClickLoginHelper;

public class LoginPhoneActivity extends BaseActivity implements LoginView {

    public PhoneInputBinding binding;
    /**
     * Null until requestLoginToken or loginByPhone first runs; whichever runs first creates it and
     * both then reuse it.
     */
    public LoginPresenter presenter;
    /**
     * Number last submitted by loginByPhone; read only by navigateToVerifyCode after the presenter
     * reports the SMS was sent.
     */
    private String smsPhone;

    // 是否同意隐私政策
    public boolean agreed = false;

    @Override
    public String getPageId() {
        return "login_phone";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhoneInputBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        StatusBarUtils.setLightStatusBar(this, false);

        initViews();
        // Runs after binding is inflated because the failure callback reads binding.codeEdit.
        initUmengVerify();
        setAgreementText(binding.tvWelcome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays null if neither login path ran, so there is nothing to detach.
        if (presenter != null) {
            presenter.detach();
        }
    }

    public final void initUmengVerify() {
        // Initialises Umeng with the app key and channel from app helpers before one-click login
        // is started below.
        UMConfigure.init(AppContextUtils.getAppContext(),
                SdkInitializer.getAppKey(),
                ChannelUtils.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);

        OneClickLoginHelper.startLogin(new UMTokenResultListener() {
            private void showKeyboard() {
                KeyboardUtils.showKeyboard(AppContextUtils.getAppContext(), binding.codeEdit);
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.error("onTokenFailed() called with: s = [" + s + "]");
                // Falls back to manual entry: after 500 ms on the main thread the keyboard opens
                // on codeEdit.
                ThreadUtils.getMainHandler().postDelayed(
                        () -> showKeyboard(), 500
                );
            }

            @Override
            public void onTokenSuccess(String s) {
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    // Only result code "600000" continues to login; any other code, or a parse
                    // exception caught below, leaves the screen unchanged with no message.
                    if ("600000".equals(umTokenRet.getCode())) {
                        String token = umTokenRet.getToken();
                        LogUtils.debug("onTokenSuccess() called");
                        requestLoginToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initViews() {
        ImageView logoImage = binding.ivLogo;
        // The logo works as the agreement checkbox: each click flips agreed and mirrors it in the
        // selected state, which onLoginClick reads.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewClick(v);
                agreed = !agreed;
                logoImage.setSelected(agreed);
            }
        });

        // Size 14 while empty and 24 once text is entered; afterTextChanged keeps this in step.
        binding.codeEdit.setTextSize(14);
        // Starts disabled; afterTextChanged enables it only when the trimmed input has exactly 11
        // characters.
        binding.btnGetCode.setEnabled(false);
        binding.btnGetCode.setOnClickListener(
                v -> onLoginClick(logoImage, v)
        );
        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // E.g. "13800138000" (11 characters) enables the button, while "1380013800" (10)
                // disables it again.
                binding.btnGetCode.
                        setEnabled(binding.codeEdit.getText().toString().trim().length() == 11);
                // Uses the untrimmed length, so any character, even a space, switches to the
                // larger size.
                if (editable.length() == 0) {
                    binding.codeEdit.setTextSize(14);
                } else {
                    binding.codeEdit.setTextSize(24);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the keyboard on every resume, including when the user returns from the code
        // screen.
        KeyboardUtils.showKeyboard(LoginPhoneActivity.this, binding.codeEdit);
    }

    private void onLoginClick(ImageView logoImage, View v) {
        // Clicks that come too soon after the last one, as judged by ThrottleUtils, are ignored.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }

        String phone = binding.codeEdit.getText().toString();
        String msg = "";
        // Checks in order: empty, then format via StringUtils.isMobileNumber, then agreement; only
        // when all pass is a code requested, returning without a toast, and every other branch
        // ends in exactly one toast.
        if (TextUtils.isEmpty(phone)) {
            msg = getString(StringRes.phoneEmptyTip);
        } else if (StringUtils.isMobileNumber(phone)) {
            if (logoImage.isSelected()) {
               loginByPhone(phone);
                return;
            } else {
                msg = "请先阅读并同意协议条款";
                // Hides the keyboard only in the unagreed case; the other failures keep it open
                // for correction.
                KeyboardUtils.hideKeyboard(this, binding.codeEdit);
            }
        } else {
            msg = getString(StringRes.phoneInvalidTip);
        }

        // 提示
        ToastUtils.showShort(msg);
    }

    /**
     * Called from onTokenSuccess with the one-click token, not from the manual path.
     */
    public final void requestLoginToken(String token) {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }

        presenter.loginWithUKey(token);
    }

    public final void loginByPhone(String phone) {
        smsPhone = phone;
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }

        presenter.sendSmsCode(phone);
    }

    @Override
    public void onLoginSuccess(UserLoginInfo info) {
        // Saves the login info through UserManager, then calls SdkInitializer.setUserHeaders, then
        // records the uid for analytics as text and as a number.
        UserManager.getInstance().saveLoginInfo(info);
        SdkInitializer.setUserHeaders();

        Analytics.setUserId(String.valueOf(info.getUid()));
        Analytics.setUserIdNum(info.getUid());

        // getNewUser() equal to 1 opens the profile route; any other value goes to main.
        if (info.getNewUser() == 1){//新用户
            navigateToProfile();
        }else{
            navigateToMain();
        }

        // Navigation is issued first; 500 ms later the one-click page is closed and this activity
        // finishes.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OneClickLoginHelper.closePage();
                finish();
            }
        }, 500);
    }

    @Override
    public void onSmsSent() {
        // The presenter confirmed the SMS request, so the flow moves on to code entry.
        navigateToVerifyCode();
    }

    public final void navigateToMain() {
        // Opens "/app/main" with page_from set to 2 from this activity; the profile route below
        // navigates without a context.
        ARouter.getInstance().build("/app/main")
                .withInt("page_from", 2).navigation(this);
    }

    public final void navigateToProfile() {
        ARouter.getInstance().build("/user/profile").navigation();
    }

    public final void navigateToVerifyCode() {
        // The number passed on is the one the SMS code was requested for.
        LoginVerifyCodeActivity.start(this, smsPhone);
    }

    public final void setAgreementText(TextView hintText) {
        // Colours from the first occurrence of the user agreement title to the end of the text, so
        // a privacy title placed after it is covered too.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(ColorIds.privacyAccentColor));
        String total = getString(StringRes.agreementText);
        String userAgreement = getString(StringRes.userAgreementTitle);
        String privacy = getString(StringRes.privacyPolicyTitle);
        SpannableString spannableString = new SpannableString(total);
        // agreementText must contain both titles: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start.
        spannableString.setSpan(blueSpan, total.indexOf(userAgreement), total.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickSpan span1 = new ClickSpan(() -> {
            WebPageLauncher.openWebPage(AppContextUtils.getAppContext(),
                    "http://wap.company.example/useraGreement/", null);
        });
        ClickSpan span2 = new ClickSpan(() -> {
            WebPageLauncher.openWebPage(AppContextUtils.getAppContext(),
                    "http://wap.company.example/privacyPolicy/", null);
        });
        // E.g. if the user agreement title starts at index 5 and is 14 characters long, span1
        // covers characters 5 up to 19, exclusive.
        int start1 = total.indexOf(userAgreement);
        int start2 = total.indexOf(privacy);
        spannableString.setSpan(span1, start1, start1 + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, start2, start2 + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        hintText.setText(spannableString);
        // ClickSpan taps only register with LinkMovementMethod; the transparent highlight keeps a
        // tapped link from showing a background.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
}
