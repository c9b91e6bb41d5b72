/*
 * Robolectric tests that open post 12 in ArticleActivity through a ServerRule and watch the player
 * factory's lastPrepared source, covering the video credential, play and pause, and the landscape
 * switch. The first test walks one page through the controls and a configuration change; the
 * second makes a credential request fail by pointing the API base at an unreachable address, then
 * checks that the next play asks again. Both clear the static lastPrepared first, so a source from
 * an earlier test cannot satisfy the awaits.
 */
package app.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.VidAuth;
import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.video.BaseControlView.PlayState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A post's video gets its play credential from the server and plays; pause, full screen. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerViewTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Test
    public void thePostsVideoPlaysWithItsCredentialPausesAndGoesFullScreen() throws Exception {
        api.signIn("13800000001");
        AliPlayerFactory.lastPrepared = null;
        ActivityController<ArticleActivity> page = Robolectric.buildActivity(ArticleActivity.class,
                new Intent().putExtra("aid", 12L)).setup();
        ArticleActivity post = page.get();
        await(() -> post.article != null);
        LoadingPlayerControlView controls = post.getControlView();
        // Playback starts on its own after the article loads; the source prepared by then must
        // carry the vid and play auth expected for post 12.
        await(() -> controls.playState == PlayState.Playing);
        VidAuth source = (VidAuth) AliPlayerFactory.lastPrepared;
        assertEquals("v12", source.getVid());
        assertEquals("vod-v12", source.getPlayAuth());

        // Each click changes playState at once, so these asserts need no await.
        controls.findViewById(R.id.playPauseButton).performClick();
        assertEquals(PlayState.NotPlaying, controls.playState);
        controls.findViewById(R.id.playPauseButton).performClick();
        assertEquals(PlayState.Playing, controls.playState);

        // the screen-mode button turns the post to landscape
        controls.findViewById(R.id.menuButton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, post.getRequestedOrientation());
        // the player lies on its slot in the post, with nothing above it
        assertEquals(top(post.binding.videoView), top(post.binding.secondVideo));
        // the device turns: the same page shows the player alone, from the screen's top
        RuntimeEnvironment.setQualifiers("+land");
        // With assertSame, checks that the activity takes the rotation itself instead of being
        // recreated, and then lays the player out alone.
        page.configurationChange();
        assertSame(post, page.get());
        assertEquals(View.GONE, post.binding.titleBar.getVisibility());
        assertEquals(0, top(post.binding.secondVideo));
    }

    @Test
    public void aCredentialThatFailedIsAskedForAgainOnTheNextPlay() throws Exception {
        api.signIn("13800000001");
        AliPlayerFactory.lastPrepared = null;
        ArticleActivity post = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("aid", 12L)).setup().get();
        await(() -> AliPlayerFactory.lastPrepared != null);
        VodPlayerView video = post.binding.secondVideo;
        // the server can't be reached while the next video asks for its credential
        String base = System.getProperty("yinge.api.base");
        // Port 1 on the loopback address is not expected to accept a connection, so the credential
        // request for v13 fails.
        System.setProperty("yinge.api.base", "http://127.0.0.1:1");
        // Baseline count, so the await below waits for a toast shown after this point.
        int toasts = ShadowToast.shownToastCount();
        video.setVid("v13");
        video.playVideo();
        await(() -> ShadowToast.shownToastCount() > toasts);
        // The base is restored before the second play, so that play can reach the server again.
        System.setProperty("yinge.api.base", base);
        // This play has to prepare v13, which shows the failed credential was requested again.
        video.playVideo();
        await(() -> "v13".equals(((VidAuth) AliPlayerFactory.lastPrepared).getVid()));
    }

    /**
     * Screen y of the view's top edge, from getLocationOnScreen.
     */
    private static int top(View view) {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        return place[1];
    }
}
