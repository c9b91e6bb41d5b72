/*
 * Drives the main page's version check against the test server. Each test publishes a release on
 * the rule's server, signs in and opens MainActivity, then calls check. check clears the saved
 * versnew flag and asks the home requester for its start data. It waits until the flag is written
 * again, drains the main looper and returns the fragment tagged dialog, or null. The first test
 * installs through the dialog after preparing the shadowed device; the second covers the
 * once-a-day rule, a forced release and an older release.
 */
package com.brirato.yinge.feature.updateVersion;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.util.SpUtils;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check at the main page's start, its once-a-day rule, and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadDialogTest {

    @Rule
    public ServerRule api = new ServerRule();

    private MainActivity main;

    /** MainActivity as sign-in starts it; then the first step of its main content, the check. */
    private void startMain() throws Exception {
        api.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_from", 2))
                .create().start().resume().get();
    }

    /** Runs the check (initMainContent's first step) and returns the update dialog it shows, if any. */
    private UpdateDownloadDialog check() {
        // Removing versnew first gives the wait below a meaning: the flag's presence then shows
        // that this run of the check has finished, not an earlier one.
        SpUtils.getPrefs("setting").edit().remove("versnew").commit();
        main.getHomeRequester().fetchStartData();
        // the check ends by noting whether there is a new version
        await(() -> SpUtils.getPrefs("setting").contains("versnew"));
        // Idling the main looper runs the dialog's pending fragment transaction, so
        // findFragmentByTag can see it; null means no dialog was offered.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDownloadDialog dialog = (UpdateDownloadDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog != null) {
            // The tests read the dialog's views, so this waits until its root view has been built.
            await(() -> dialog.rootView != null);
        }
        return dialog;
    }

    @Test
    public void aNewVersionIsOfferedAndInstallDownloadsItFromTheServerForTheInstaller() throws Exception {
        api.server.release("1.1.0", false, "修复了一些问题");
        startMain();
        UpdateDownloadDialog dialog = check();
        assertEquals("发现新版本 1.1.0", dialog.versionText.getText().toString());
        assertEquals("修复了一些问题", dialog.descText.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());

        // Before install is tapped, the shadowed device gets storage permissions, permission to
        // install packages and mounted external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.installButton.performClick();
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda store the started intent, because captured locals
        // must be effectively final; the wait ends at the first activity started after the tap.
        await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/Yinge_1.1.0.apk");
        // The saved file holds the test server's body for /download/Yinge_1.1.0.apk, which shows
        // the download came from that path.
        assertEquals("app package /download/Yinge_1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals("安装", dialog.installButton.getText().toString());
    }

    @Test
    public void anOptionalUpdateShowsOnceADayAForcedOneAlwaysAndACurrentAppNothing() throws Exception {
        api.server.release("1.1.0", false, "");
        startMain();
        check().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // check removes versnew before it runs, yet the dialog stays away, so the once-a-day
        // record is kept somewhere other than versnew.
        assertNull("not again the same day", check());

        // A forced release is shown on the same day, and its cancel button is gone.
        api.server.release("1.2.0", true, "必须更新");
        UpdateDownloadDialog forced = check();
        assertEquals("发现新版本 1.2.0", forced.versionText.getText().toString());
        assertEquals(View.GONE, forced.cancelButton.getVisibility());
        forced.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // 1.0.0 is not newer than the running app, so even a forced release shows nothing. versnew
        // is stored as false, and the default of true in the read means a missing flag would fail
        // too.
        api.server.release("1.0.0", true, "");
        assertNull(check());
        assertFalse(SpUtils.getBoolean("setting", "versnew", true));
    }
}
