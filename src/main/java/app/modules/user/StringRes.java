package app.modules.user;

import com.brirato.yinge.R;

/**
 * Strings of the login pages. agreementText contains userAgreementTitle and privacyPolicyTitle,
 * which LoginPhoneActivity turns into links.
 */
public final class StringRes {

    public static final int agreementText = R.string.login_agreement_text;
    public static final int userAgreementTitle = R.string.user_agreement_title;
    public static final int privacyPolicyTitle = R.string.privacy_policy_title;
    public static final int phoneEmptyTip = R.string.login_phone_empty_tip;
    public static final int phoneInvalidTip = R.string.login_phone_invalid_tip;
    public static final int resendCodeText = R.string.login_resend_code;
}
