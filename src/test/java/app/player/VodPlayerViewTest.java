package app.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;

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

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;

/** P1: a post's video gets its play credential from the server and plays; pause, full screen. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerViewTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Test
    public void thePostsVideoPlaysWithItsCredentialPausesAndGoesFullScreen() throws Exception {
        api.signIn("13800000001");
        AliPlayerFactory.lastPrepared = null;
        ArticleActivity post = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("aid", 12L))
                .setup().get();
        await(() -> post.article != null);
        LoadingPlayerControlView controls = post.getControlView();
        await(() -> controls.playState == PlayState.Playing);
        VidAuth source = (VidAuth) AliPlayerFactory.lastPrepared;
        assertEquals("v12", source.getVid());
        assertEquals("vod-v12", source.getPlayAuth());

        controls.findViewById(R.id.playPauseButton).performClick();
        assertEquals(PlayState.NotPlaying, controls.playState);
        controls.findViewById(R.id.playPauseButton).performClick();
        assertEquals(PlayState.Playing, controls.playState);

        // the screen-mode button turns the post to landscape
        controls.findViewById(R.id.menuButton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, post.getRequestedOrientation());
    }
}
