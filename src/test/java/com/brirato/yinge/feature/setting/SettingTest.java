/*
 * Tests SettingActivity and AccountActivity under Robolectric with ServerRule. Before each test a
 * user is signed in, and the profile for uid 1 from /api/member/getUserInfo is saved into
 * UserManager, so pages reading the cached profile find it. Helpers open the settings page and
 * click a view by id after zeroing ThrottleUtils.lastClickTime. Started activities are read back
 * from the shadow application's queue. The tests cover the cache size and clearing it, the page
 * behind each bar, the logout confirmation posting one UnloginEvent, and the phone number on the
 * account page.
 */
package com.brirato.yinge.feature.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.WebActivity;
import com.brirato.yinge.feature.user.UserNameActivity;
import com.velvania.comm.bean.UserMainInfo;
import com.velvania.comm.event.UnloginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.base.ConfirmDialog;
import app.util.ThrottleUtils;
import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.shownText;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Settings, logging out and the account page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Before
    public void signedInWithTheProfileCached() throws Exception {
        api.signIn("13800000001");
        // The cached profile is what lets accountShowsThePhone expect 13800000001 without signing
        // in again.
        UserManager.getInstance().saveUserInfo(api.get("/api/member/getUserInfo?uid=1").toJavaObject(UserMainInfo.class));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void tap(SettingActivity page, int id) {
        // Reset before every click, so taps made one after another in a test each start from a
        // cleared last-click time.
        ThrottleUtils.lastClickTime = 0;
        page.findViewById(id).performClick();
    }

    @Test
    public void settingsShowTheCacheAndClearIt() throws Exception {
        // The file is sized to 3 * 512 * 1024 = 1,572,864 bytes, which is exactly 1.5 × 1024 ×
        // 1024. The bar is therefore expected to read "1.5M", a size in mebibytes with one
        // decimal.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(3 * 512 * 1024);
        }
        SettingActivity page = open();
        assertEquals("1.5M", page.binding.functionBar3.message.getText().toString());

        // Both storage permissions are granted before the tap. The first toast and the file's
        // removal are checked straight after the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, R.id.functionBar3);
        assertEquals("正在清理缓存...", toast());
        assertFalse(cached.exists());
        // The completion toast comes later than the click, so it is awaited. Only then is the bar
        // expected to read "0.0M".
        await(() -> "缓存已清除".equals(toast()));
        assertEquals("0.0M", page.binding.functionBar3.message.getText().toString());
    }

    @Test
    public void settingsLinksOpenTheirPages() {
        SettingActivity page = open();
        tap(page, R.id.functionBar4);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Bundle bundle = web.getBundleExtra("bundle");
        // Bars 4 and 6 open WebActivity with the address inside a Bundle extra named "bundle"
        // under key web_url. Bars 1 and 2 start UserNameActivity and AccountActivity.
        assertEquals("http://wap.company.example/useraGreement/", bundle.getString("web_url"));
        tap(page, R.id.functionBar6);
        assertEquals("http://wap.company.example/callus/", nextStarted().getBundleExtra("bundle").getString("web_url"));
        tap(page, R.id.functionBar1);
        assertEquals(UserNameActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(page, R.id.functionBar2);
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Stands where MainActivity listens (another issue's page): the events posted. */
    public static class Listener {
        final List<UnloginEvent> events = new ArrayList<>();

        @Subscribe
        public void onUnloginEvent(UnloginEvent event) {
            events.add(event);
        }
    }

    @Test
    public void logOutAsksFirst() {
        Listener main = new Listener();
        // Unregistered in finally, so a failed assertion does not leave this listener on the
        // process-wide default bus for later tests.
        EventBus.getDefault().register(main);
        try {
            SettingActivity page = open();
            tap(page, R.id.versionText);
            ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
            assertNotNull(shownText(dialog.getWindow().getDecorView(), "确定退出登录吗"));
            // No event may be posted before the dialog's positive button is clicked. Exactly one
            // is expected after it.
            assertEquals("asks first", 0, main.events.size());
            dialog.positiveButton.performClick();
            assertEquals(1, main.events.size());
        } finally {
            EventBus.getDefault().unregister(main);
        }
    }

    @Test
    public void accountShowsThePhone() {
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
    }
}
