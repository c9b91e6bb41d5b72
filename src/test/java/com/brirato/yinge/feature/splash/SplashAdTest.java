/*
 * Checks the launch ad that MainActivity shows through its splashFragment. firstLaunch clears the
 * "config" preferences, signs in and starts MainActivity with page_from 2. That launch must have
 * no splash but leaves SplashCache holding the ad info with its image file on disk, and is then
 * destroyed. Each test then launches again without page_from. It checks the ad's countdown and
 * labels, and the ad ending by itself, on a skip tap, or on an ad tap that opens CommWebActivity
 * with the ad's URL. Every controller is recorded in started so close() can destroy any still
 * alive.
 */
package com.brirato.yinge.feature.splash;

import android.content.Intent;
import android.view.View;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.MainActivity;
import com.brirato.yinge.bean.SplashInfo;
import com.velvania.comm.base.CommWebActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.splash.SplashCache;
import app.util.FileUtils;
import app.util.SpUtils;
import app.util.ThrottleUtils;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad: cached from /api/startBanner on one launch, shown on the next with a 3 s countdown. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Held in launch order. firstLaunch destroys index 0, so it must be the first launch in a
     * test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<MainActivity> c : started) {
            // firstLaunch already destroyed its own activity, so destroyed ones are skipped rather
            // than destroyed twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private MainActivity launch(int pageFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A pageFrom of 0 puts no extra at all. The tests launch that way to get the ad, while
        // firstLaunch passes 2.
        if (pageFrom != 0) {
            intent.putExtra("page_from", pageFrom);
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The first launch after sign-in has no ad and caches the next one. */
    private SplashInfo firstLaunch() throws Exception {
        SpUtils.clear("config");
        api.signIn("13800000001");
        MainActivity first = launch(2);
        assertEquals(null, first.splashFragment);
        SplashInfo[] info = new SplashInfo[1];
        // The one-element array lets the lambda keep what it read, since a captured local must be
        // effectively final. Waiting for both the info and its image file means the next launch
        // has a complete ad to show.
        await(() -> (info[0] = SplashCache.INSTANCE.getSplashInfo()) != null
                && FileUtils.getImageFile(info[0].getImage()).exists());
        started.get(0).pause().stop().destroy();
        return info[0];
    }

    @Test
    public void theNextLaunchShowsTheCachedAdFor3Seconds() throws Exception {
        firstLaunch();
        MainActivity main = launch(0);
        SplashFragment splash = main.splashFragment;
        await(() -> splash.viewBinding.subtitleText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.viewBinding.headerBar.getVisibility());
        assertEquals("跳过 3", splash.viewBinding.subtitleText.getText().toString());
        assertEquals("广告", splash.viewBinding.titleText.getText().toString());
        assertEquals(View.VISIBLE, splash.viewBinding.titleText.getVisibility());
        long shown = System.currentTimeMillis();
        await(() -> !splash.isAdded());
        // Time is measured from when the skip label was seen. Only a lower bound of 2400 ms is
        // asserted for the 3 s countdown.
        assertTrue(System.currentTimeMillis() - shown >= 2400);
    }

    @Test
    public void aTapOnSkipEndsTheAdAtOnce() throws Exception {
        firstLaunch();
        SplashFragment splash = launch(0).splashFragment;
        await(() -> splash.viewBinding.subtitleText.getVisibility() == View.VISIBLE);
        splash.viewBinding.subtitleText.performClick();
        // Idling the main looper runs the tasks the click posted, so the fragment's removal is
        // done before isAdded is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(splash.isAdded());
    }

    @Test
    public void aTapOnTheAdOpensItsPage() throws Exception {
        SplashInfo info = firstLaunch();
        MainActivity main = launch(0);
        SplashFragment splash = main.splashFragment;
        await(() -> splash.viewBinding.subtitleText.getVisibility() == View.VISIBLE);
        // Reset so the click on shareIcon is taken as a fresh tap.
        ThrottleUtils.lastClickTime = 0;
        splash.viewBinding.shareIcon.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(info.getUrl(), next.getBundleExtra("bundle").getString("web_url"));
        await(() -> !splash.isAdded());
    }
}
