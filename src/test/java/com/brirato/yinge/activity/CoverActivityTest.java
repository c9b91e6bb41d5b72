/*
 * Drives CoverActivity from launch through its splash animation to the privacy dialog, then checks
 * each way out of that dialog. Agreeing stores the setting flag and starts LoginPhoneActivity,
 * while disagreeing only finishes the activity. A flag already stored skips the dialog, and the
 * two links in the dialog's text each start WebActivity. launch() is the common entry: it sets the
 * activity up, waits for the Lottie composition and advances the main looper 2000 ms, so the
 * dialog is then found under the tag that privacy() looks up.
 */
package com.brirato.yinge.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.user.page.LoginPhoneActivity;
import com.brirato.yinge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.util.SpUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash, the privacy dialog and its answers. */
@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

    /**
     * Runs before every test because the click throttle and the user singleton are static and
     * would otherwise carry over from one test into the next.
     */
    @Before
    public void freshProcess() {
        // the app's static state starts anew with each launch of the app
        ThrottleUtils.lastClickTime = 0;
        UserManager.instance = null;
    }

    /**
     * Advances the paused main looper by a span of virtual time and runs every task posted for
     * that span; the splash and dialog steps depend on this, not on real time.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static DialogFragment privacy(CoverActivity activity) {
        // Null while no fragment is committed under the "privacy" tag; aSecondLaunchSkipsTheDialog
        // relies on that null.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
    }

    private static ActivityController<CoverActivity> launch() {
        ActivityController<CoverActivity> controller = Robolectric.buildActivity(CoverActivity.class).setup();
        // the splash's animation loads on Lottie's own thread: it plays once it has come
        LottieAnimationView cover = controller.get().findViewById(R.id.cover_loading);
        // The order matters: the clock is advanced only after the composition exists, so the 2000
        // ms below are counted from when the animation can play.
        await(() -> cover.getComposition() != null);
        play(2000);
        return controller;
    }

    @Test
    public void agreeStoresTheFlagAndOpensSignIn() {
        CoverActivity activity = launch().get();
        DialogFragment dialog = privacy(activity);
        assertNotNull("the privacy dialog shows after the splash", dialog);
        // The dialog cannot be dismissed by back or by an outside touch, so the user must pick one
        // of its two buttons.
        assertFalse(dialog.isCancelable());

        dialog.requireView().findViewById(R.id.titleText).performClick();
        // Gives the click's posted work time to save the flag and start the next screen before the
        // checks.
        play(2000);

        assertTrue(SpUtils.getBoolean("setting", "usepriv", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        CoverActivity activity = launch().get();
        privacy(activity).requireView().findViewById(R.id.valueText).performClick();

        assertTrue(activity.isFinishing());
        // The flag is read with false as its default, so leaving it unset means the next launch
        // shows the dialog again.
        assertFalse(SpUtils.getBoolean("setting", "usepriv", false));
    }

    @Test
    public void aSecondLaunchSkipsTheDialog() {
        SpUtils.putBoolean("setting", "usepriv", true);
        CoverActivity activity = launch().get();

        assertNull(privacy(activity));
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLinksOpenTheirPages() {
        CoverActivity activity = launch().get();
        TextView text = privacy(activity).requireView().findViewById(R.id.subtitleText);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String title = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            // Clears the throttle between the two links; otherwise the second onClick could fall
            // within the click interval of the first and start nothing.
            ThrottleUtils.lastClickTime = 0;
            link.onClick(text);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getBundleExtra("bundle").getString("web_url");
            // The expected URL is chosen by the link's visible text: the span that reads the
            // user-agreement title must open the agreement page and the other must open the
            // privacy page, so the order of the spans does not matter.
            assertEquals(title.equals(activity.getString(R.string.user_agreement_title))
                    ? "http://wap.example/useraGreement/" : "http://wap.example/privacyPolicy/", url);
        }
    }
}
