/*
 * Runs MainActivity as sign-in opens it, against the API served by ServerRule. It checks the pager
 * and bottom banner, recreation, back handling with a comment sheet open, the stored user info,
 * the message badge across pause and resume, and sign-out when the server refuses the token.
 * afterSignIn signs a phone in through the rule, starts the activity with page_from 2 and records
 * its controller in started. close() then tears down each activity that is not yet destroyed.
 * tap() clears the static throttle first, so consecutive taps within one test all register.
 */
package com.brirato.yinge.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.user.page.LoginPhoneActivity;
import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.article.CommentBottomView;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.brirato.yinge.view.BottomNaviBanner;
import com.velvania.comm.bean.UserLoginInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.widget.ViewPager2;
import app.bridge.SdkInitializer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.util.ThrottleUtils;
import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, the publish button, double back, user info, the badge, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Every controller a test starts, so that close() can reach the activities the test left
     * running.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            // Activities already destroyed are skipped; only live ones are paused, stopped and
            // destroyed, in that order.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** MainActivity as sign-in opens it (page_from 2: no splash). */
    private MainActivity afterSignIn(String phone) throws Exception {
        // Signs in through the rule before the activity exists, so the screen sees a logged-in
        // user from its first onCreate.
        api.signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_from", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static Intent nextStarted() {
        // Read from the application's shadow rather than an activity's, so starts made through any
        // context are seen; each call takes one intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(View view) {
        ThrottleUtils.lastClickTime = 0;
        view.performClick();
    }

    @Test
    public void fourTabsAndTheCentreButtonOpensPublish() throws Exception {
        MainActivity main = afterSignIn("13800000001");
        ViewPager2 pager = main.findViewById(R.id.pager);
        BottomNaviBanner banner = main.findViewById(R.id.banner);
        // The pager has four pages and opens on the first.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("商城", banner.binding.mineItem.titleView.getText().toString());

        // Banner items and pager pages do not map one to one: the message item selects page 2, the
        // category item page 3, and the centre icon opens PublishActivity instead of a page.
        tap(banner.binding.messageItem);
        assertEquals(2, pager.getCurrentItem());
        tap(banner.binding.categoryItem);
        assertEquals(3, pager.getCurrentItem());

        tap(banner.binding.iconImage);
        assertEquals(PublishActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRecreatedMainScreenShowsThePagesThatItsPagerRestored() throws Exception {
        afterSignIn("13800000001");
        ActivityController<?> c = started.get(0);
        // recreate() destroys and rebuilds the activity as on a configuration change, so its
        // fragments come back from saved state; the wait below needs the hot list inside the home
        // fragment to be attached and to hold rows.
        c.recreate();
        MainActivity main = (MainActivity) c.get();
        assertTrue(main.homeFragment.isAdded());
        await(() -> main.homeFragment.hotFragment.isAdded() && main.homeFragment.hotFragment.dataList.size() > 0);
    }

    @Test
    public void backClosesAPopupFirstThenOnceWarnsAndTwiceExits() throws Exception {
        MainActivity main = afterSignIn("13800000001");
        // Opens the comment sheet over the window; idle() runs the posted work that attaches it,
        // and it is then read as the decor view's last child.
        CommentBottomView.show(main, 1, false, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        CommentBottomView sheet = (CommentBottomView) decor.getChildAt(decor.getChildCount() - 1);
        // The first back only hides the sheet and shows no toast. The second back shows the exit
        // warning without finishing, and the third finishes the activity.
        pressBack(main);
        assertFalse(sheet.isShow());
        assertNull(toast());

        pressBack(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /** The back key as the device hands it to the window. */
    private static void pressBack(MainActivity main) {
        // A full press is a down and then an up; sending it through the decor view lets views in
        // the window, such as the sheet, see the key before the activity does.
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theSignedInUsersInfoIsKept() throws Exception {
        afterSignIn("13800000001");
        // The user info arrives from a request made after start, so the test waits for the user
        // name the server holds for this phone and then checks that uid 1 came with it.
        await(() -> "林工作室".equals(UserManager.getInstance().getUserInfo().getUserName()));
        assertEquals(1, UserManager.getInstance().getUserInfo().getUid());
    }

    @Test
    public void aNewMessageShowsTheBadgeOnReturn() throws Exception {
        MainActivity main = afterSignIn("13800000001");
        ActivityController<?> c = started.get(0);
        View dot = ((BottomNaviBanner) main.findViewById(R.id.banner)).binding.messageItem.redDot;
        // the message tab loads its list at once, which reads the messages and clears the badge
        await(() -> !main.messageFragment.dataList.isEmpty() && dot.getVisibility() == View.GONE);
        // A pause and resume brings the screen back to the front; the 500 ms wait that follows
        // gives any check made on resume time to finish, so the badge staying GONE means nothing
        // new was found.
        c.pause().resume();
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals("nothing new", View.GONE, dot.getVisibility());

        // 张默 follows 林工作室 meanwhile: a new message
        api.post("/api/user/sendMsg", "telephone", "13800000004");
        String token = api.post("/api/user/telephoneLogin", "telephone", "13800000004",
                "verificationCode", api.server.lastCode("13800000004")).getJSONObject("data").getString("token");
        Request follow = new Request.Builder().url("http://127.0.0.1:" + api.server.port() + "/api/member/followUser")
                .header("token", token).post(new FormBody.Builder().add("uid", "1").add("follow_type", "1").build()).build();
        new OkHttpClient().newCall(follow).execute().close();
        // Only the next resume is expected to bring the badge back, and the wait below holds until
        // it shows.
        c.pause().resume();
        await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTokenTheServerRefusesSignsOut() throws Exception {
        long uid = api.signIn("13800000001");
        // A login info with the right uid but a token the server does not hold; it is saved and
        // the headers are set before the activity is built, so the activity's first requests go
        // out with it.
        UserLoginInfo stale = new UserLoginInfo();
        stale.setUid(uid);
        stale.setToken("signed-in-elsewhere");
        UserManager.getInstance().saveLoginInfo(stale);
        SdkInitializer.setUserHeaders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_from", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);

        // A one-element array lets the lambda keep the intent it found, because a lambda may only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        // A refused token must leave no login behind and must finish the main screen, not only
        // open sign-in.
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(c.get().isFinishing());
    }
}
