/*
 * Handles the second login step: it shows the number from the "phone" extra, starts a 60-second
 * resend countdown and opens the keyboard after 500 ms. When VerificationCodeView reports
 * completion with 4 characters, the code is stored, confirm is enabled and verifyCode logs in with
 * phone and code at once. A resend goes through requestCode, and onSmsSent then restarts the
 * countdown. A lazily created LoginPresenter serves both calls. On success the user is saved and
 * routed like on the phone screen, and the activity finishes.
 */
package com.brirato.user.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvania.comm.bean.UserLoginInfo;
import com.velvania.comm.view.VerificationCodeView;

import app.analytics.tracker.Analytics;
import analytics.track.ClickTracker;
import app.base.BaseActivity;
import app.bridge.SdkInitializer;
import app.statusbar.StatusBarUtils;
import app.util.KeyboardUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.modules.user.StringRes;
import res.ids.ViewIdRes;
import ui.binding2.VerifyCodeBinding;
import login.LoginPresenter;
import login.LoginView;

/**
 * Second login step. It receives the number through the "phone" extra from start and submits a
 * 4-digit SMS code.
 */
public class LoginVerifyCodeActivity extends BaseActivity implements View.OnClickListener, LoginView {

    public VerifyCodeBinding binding;
    /**
     * Comes from the "phone" extra set by start; null if the intent lacks it.
     */
    public String phone;
    public LoginPresenter presenter;
    public EditText codeInput;
    /**
     * Set only by the completion callback when exactly 4 characters were entered; null before
     * that.
     */
    public String code;
    /**
     * Replaced on each startCountDown; onDestroy cancels the one this field holds at that time.
     */
    public CountDownTimer countDownTimer;

    @Override
    public String getPageId() {
        return "login_verify";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VerifyCodeBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        StatusBarUtils.setLightStatusBar(this, false);

        phone = getIntent().getStringExtra("phone");
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void initViews() {
        // The EditText inside VerificationCodeView, limited to numeric input.
        this.codeInput = binding.verificationCodeInput.getEditText();
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Enabled only by the completion callback once a full code is present.
        binding.btnConfirm.setEnabled(false);

        binding.tvPhone.setText("验证码已发送至 +86 " + phone);
        // The countdown starts at once because the previous screen requested the code before
        // opening this one.
        startCountDown();

        ThreadUtils.getMainHandler().postDelayed(
                () -> {
                    showCodeKeyboard();
                }, 500
        );
    }

    private void showCodeKeyboard() {
        KeyboardUtils.showKeyboard(this, codeInput);
    }

    @Override
    public void onLoginSuccess(UserLoginInfo info) {
        UserManager.getInstance().saveLoginInfo(info);
        SdkInitializer.setUserHeaders();

        Analytics.setUserId(String.valueOf(info.getUid()));
        Analytics.setUserIdNum(info.getUid());

        if (info.getNewUser() == 1){//新用户
            navigateToProfile();
        }else{
            navigateToMain();
        }

        // Unlike the phone screen, this finishes at once, with no delay.
        finish();
    }

    @Override
    public void onSmsSent() {
        ToastUtils.showShort("验证码已发送");
        // Each successful resend starts a new 60-second countdown.
        startCountDown();
    }

    public final void navigateToMain() {
        ARouter.getInstance().build("/app/main")
                .withInt("page_from", 2).navigation(this);
    }

    public final void navigateToProfile() {
        ARouter.getInstance().build("/user/profile").navigation();
    }

    public final void setupListeners() {
        binding.ivLogo.setOnClickListener(this);
        binding.tipText.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);

        codeInput.setOnClickListener(
                v -> onCodeInputClick(v)
        );

        VerificationCodeView codeView = binding.verificationCodeInput;
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // Requires non-empty content of exactly 4 characters: e.g. "1234" submits right
                // away, while "123" only disables confirm.
                if (!TextUtils.isEmpty(codeView.getInputContent()) && codeView.getInputContent().length() == 4) {
                    code = codeView.getInputContent();
                    binding.btnConfirm.setEnabled(true);
                    KeyboardUtils.hideKeyboard(LoginVerifyCodeActivity.this, codeInput);
                    // Submits automatically, so pressing confirm is needed only to retry.
                    verifyCode();
                } else {
                    binding.btnConfirm.setEnabled(false);
                }
            }
        });
    }

    private void onCodeInputClick(View v) {
        KeyboardUtils.showKeyboard(this, codeInput);
    }

    public final void verifyCode() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }

        // Sends the number from the extra together with the stored code; the answer arrives
        // through onLoginSuccess.
        presenter.loginWithPhone(phone, code);
    }

    public final void requestCode() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }

        presenter.sendSmsCode(phone);
    }

    public final void startCountDown() {
        // 60000 ms total with 1000 ms ticks; integer division shows whole seconds, e.g. 59400 ms
        // left displays (59s).
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // tipText stays unclickable while counting, so the resend branch of onClick cannot
                // fire until onFinish.
                binding.tipText.setClickable(false);
                binding.tipText.setText(getString(StringRes.resendCodeText) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                binding.tipText.setClickable(true);
                binding.tipText.setText(getString(StringRes.resendCodeText));
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        // Tracking runs before the throttle check, so throttled clicks are still recorded.
        if (ThrottleUtils.isClickTooFast()){
            return;
        }
        int id = v.getId();
        // closeButton finishes the screen, resendButton requests a new SMS and loginButton checks
        // the code before verifying.
        if (id == ViewIdRes.closeButton) {
            // close
            finish();
        } else if (id == ViewIdRes.resendButton) {
            // request again
            requestCode();
        } else if (id == ViewIdRes.loginButton) {
            // login by code
            if (code.length() < 4) {
                ToastUtils.showShort("请输入验证码");
                return;
            }

            verifyCode();
        }
    }

    public static void start(Context context, String phone) {
        // A null context returns without starting anything.
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, LoginVerifyCodeActivity.class);
        starter.putExtra("phone", phone);
        // NEW_TASK lets a non-activity context start this screen.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
}
