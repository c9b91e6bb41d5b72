/*
 * Starts VideoExoActivity from a plain host activity with a video address and builds it from the
 * intent the host started. It then checks that the player is loaded with that address, set to play
 * when ready and attached to the page's player view. Each tap on the sound button switches the
 * player's volume between 0 and 1 and swaps the icon. The close button finishes the page.
 */
package com.velvania.comm.video;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.IconRes;
import app.res.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picked video plays full screen on ExoPlayer; mute and close. */
@RunWith(RobolectricTestRunner.class)
public class VideoExoActivityTest {

    @Test
    public void theVideoPlaysMutesAndCloses() {
        String url = "http://127.0.0.1:8765/uploads/video/1.mp4";
        // as the publish page's picked video opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoExoActivity.start(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoExoActivity page = Robolectric.buildActivity(VideoExoActivity.class, intent).setup().get();

        // The address is read back from the player's current media item, so start must have passed
        // it through the intent unchanged.
        assertEquals(url, page.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(page.player.getPlayWhenReady());
        assertSame(page.player, page.playerView.getPlayer());

        ImageView sound = page.findViewById(IdRes.soundButton);
        sound.performClick();
        // The tolerance is 0 because the volume must be exactly 0 when muted and exactly 1 when
        // unmuted.
        assertEquals(0f, page.player.getVolume(), 0f);
        assertEquals(IconRes.volumeOff, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(1f, page.player.getVolume(), 0f);
        assertEquals(IconRes.volumeOn, shadowOf(sound.getDrawable()).getCreatedFromResId());

        page.findViewById(IdRes.closeButton).performClick();
        assertTrue(page.isFinishing());
    }
}
