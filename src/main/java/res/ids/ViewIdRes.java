package res.ids;

import com.brirato.yinge.R;

/**
 * View ids of the login and profile layouts (login_phone, activity_verify_code,
 * activity_user_profile), named as ui.binding2 and the login pages use them. The *Button names
 * are the clickable views that the pages' onClick tells apart.
 */
public final class ViewIdRes {

    // login_phone
    public static final int btnGetCode = R.id.btnGetCode;
    public static final int etCode = R.id.etCode;
    public static final int ivPhoneLogo = R.id.ivPhoneLogo;
    public static final int tvWelcome = R.id.tvWelcome;

    // activity_verify_code
    public static final int btnConfirm = R.id.btnConfirm;
    public static final int ivLogo = R.id.ivLogo;
    public static final int rlCodeContainer = R.id.rlCodeContainer;
    public static final int tvCodeTip = R.id.tvCodeTip;
    public static final int tvPhone = R.id.tvPhone;
    public static final int tvResendTime = R.id.tvResendTime;
    public static final int verificationCodeInput = R.id.verificationCodeInput;
    public static final int closeButton = R.id.ivLogo;
    public static final int resendButton = R.id.tvResendTime;
    public static final int loginButton = R.id.btnConfirm;

    // activity_user_profile
    public static final int etInput = R.id.etInput;
    public static final int ivAvatar = R.id.ivAvatar;
    public static final int ivClear = R.id.ivClear;
    public static final int ivClose = R.id.ivClose;
    public static final int llBottom = R.id.llBottom;
    public static final int tvNickname = R.id.tvNickname;
    public static final int tvProfileTitle = R.id.tvProfileTitle;
    public static final int tvProfileTip = R.id.tvProfileTip;
    public static final int tvSave = R.id.tvSave;
    public static final int backButtonId = R.id.tvNickname;
    public static final int clearButtonId = R.id.ivClear;
    public static final int submitButtonId = R.id.tvSave;
    public static final int pickImageButtonId = R.id.ivAvatar;
}
