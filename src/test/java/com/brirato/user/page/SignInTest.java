/*
 * Tests sign-in by SMS code against the server that ServerRule runs. On the phone page, the
 * get-code button needs a valid number and an accepted agreement before it sends a code and opens
 * the verify page. On the verify page, a wrong code shows the server's error and the resend
 * countdown runs for 60 seconds. A right code leads a known user to MainActivity, and a new user
 * to UserProfileActivity, whose nickname and avatar are saved on the server. The codes are read
 * from the server with lastCode.
 */
package com.brirato.user.page;

import android.content.Intent;
import android.widget.EditText;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.MainActivity;
import com.brirato.yinge.feature.publish.PublishTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.ThrottleUtils;
import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by SMS code against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public ServerRule api = new ServerRule();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void getCodeChecksThePhoneAndTheAgreement() throws Exception {
        // The page is built with no intent, as when it is first opened.
        LoginPhoneActivity page = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        await(() -> true);
        // one-click sign-in is unavailable here, so the page stays for the SMS way
        assertNull(nextStarted());
        Thread.sleep(500); // the served common SDK checks the share SDK on a thread of its own
        assertEquals("no library toast", 0, ShadowToast.shownToastCount());
        EditText phone = page.findViewById(R.id.etCode);
        // With the field empty, the button starts disabled.
        assertFalse(page.findViewById(R.id.btnGetCode).isEnabled());

        phone.setText("1234567890");
        assertFalse("ten digits do not enable it", page.findViewById(R.id.btnGetCode).isEnabled());
        // Eleven digits enable the button, but this number still fails the check that runs on
        // click.
        phone.setText("23800000000");
        page.findViewById(R.id.btnGetCode).performClick();
        assertEquals(page.getString(R.string.login_phone_invalid_tip), toast());

        phone.setText("13800000009");
        // Resetting the static click time keeps ThrottleUtils from dropping this click as a repeat
        // of the last one.
        ThrottleUtils.lastClickTime = 0;
        page.findViewById(R.id.btnGetCode).performClick();
        assertEquals("请先阅读并同意协议条款", toast());

        // The test taps ivPhoneLogo to accept the agreement before it tries again.
        page.findViewById(R.id.ivPhoneLogo).performClick();
        ThrottleUtils.lastClickTime = 0;
        page.findViewById(R.id.btnGetCode).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginVerifyCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13800000009", next[0].getStringExtra("phone"));
        // The server must have sent a 4-character code to this number.
        assertEquals(4, api.server.lastCode("13800000009").length());
    }

    /**
     * The code is requested through the API, so the server holds one before the verify page opens
     * with the phone extra.
     */
    private LoginVerifyCodeActivity verifyPage(String phone) throws Exception {
        api.post("/api/user/sendMsg", "telephone", phone);
        Intent intent = new Intent().putExtra("phone", phone);
        return Robolectric.buildActivity(LoginVerifyCodeActivity.class, intent).setup().get();
    }

    @Test
    public void aWrongCodeShowsTheServersAnswerAndResendWaits60Seconds() throws Exception {
        LoginVerifyCodeActivity page = verifyPage("13800000001");
        EditText code = page.findViewById(R.id.verification_code_edit);
        // The typed code is never the real one: if the server's code is "0000", "1111" is typed.
        code.setText("0000".equals(api.server.lastCode("13800000001")) ? "1111" : "0000");
        // Typing alone submits the code, with no button press.
        await(() -> toast() != null);
        assertEquals("验证码错误或已过期", toast());
        assertFalse(UserManager.getInstance().isLogin());

        assertFalse(page.findViewById(R.id.tvResendTime).isClickable());
        await(() -> true);
        // Moving the main looper 60 seconds of fake time forward runs the resend countdown to its
        // end.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.findViewById(R.id.tvResendTime).isClickable());
    }

    @Test
    public void aKnownUserGoesToTheMainPage() throws Exception {
        LoginVerifyCodeActivity page = verifyPage("13800000001");
        ((EditText) page.findViewById(R.id.verification_code_edit)).setText(api.server.lastCode("13800000001"));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // On the server, this number belongs to an existing user with id 1.
        assertEquals(1, UserManager.getInstance().getUid());
    }

    @Test
    public void aNewUserSetsANicknameThenGoesToTheMainPage() throws Exception {
        LoginVerifyCodeActivity page = verifyPage("13800000009");
        ((EditText) page.findViewById(R.id.verification_code_edit)).setText(api.server.lastCode("13800000009"));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        // An unknown number is signed up and goes to the profile page before the main page.
        assertEquals(UserProfileActivity.class.getName(), next[0].getComponent().getClassName());

        // The profile page is built from the intent that the verify page started.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next[0]).setup().get();
        EditText name = profile.findViewById(R.id.etInput);
        name.setText("abc");
        // "abc" is only 3 wide, so save stays disabled.
        assertFalse("under 4 wide", profile.findViewById(R.id.tvSave).isEnabled());
        name.setText("小明");
        assertTrue("two wide characters are 4 wide", profile.findViewById(R.id.tvSave).isEnabled());
        ThrottleUtils.lastClickTime = 0;
        profile.findViewById(R.id.tvSave).performClick();
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The server's user info confirms that the nickname was saved.
        assertEquals("小明", api.get("/api/member/getUserInfo?uid=" + UserManager.getInstance().getUid()).getString("username"));
    }

    @Test
    public void aNewUserPicksAnAvatarThatIsUploaded() throws Exception {
        // Sign-in goes through the API here, so the profile page opens with no intent.
        long uid = api.signIn("13800000009");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ThrottleUtils.lastClickTime = 0;
        profile.findViewById(R.id.ivAvatar).performClick();
        PublishTest.pick(PublishTest.picture("me.png"), true);
        await(() -> "设置成功".equals(toast()));
        String avatar = api.get("/api/member/getUserInfo?uid=" + uid).getString("avatar");
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:" + api.server.port() + "/"));
    }
}
