package res.ids;

import com.brirato.yinge.R;

/**
 * Layouts of the ui.binding2 bindings.
 */
public final class LayoutIds {

    /** VerifyCodeBinding */
    public static final int headerLayout = R.layout.activity_verify_code;
    /** EditProfileBinding */
    public static final int itemLayout = R.layout.activity_user_profile;
    /** PhoneInputBinding */
    public static final int listLayout = R.layout.login_phone;
}
