/*
 * Checks that push is tied to the signed-in user and that an opened notification leads to its
 * post. Push is initialised and the alias is set to the user's id, which is read back from the
 * static JPushInterface.alias. A successful alias result is then fed to MPushReceiver, which
 * should record a flag in preferences. Last, an opened-notification intent makes the receiver
 * start MainActivity with a SkipInfo, and routing that SkipInfo must start ArticleActivity for the
 * post's id.
 */
package com.brirato.push;

import android.content.Intent;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.MainActivity;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.velvania.comm.bean.SkipInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.push.PushHelper;
import app.shared.SkipRouter;
import app.util.SpUtils;
import app.util.UserManager;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push is bound to the user's id, and an opened notification leads to what it points at. */
@RunWith(RobolectricTestRunner.class)
public class MPushReceiverTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Each call takes one intent from Robolectric's queue of started activities, and returns null
     * when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAliasIsTheUsersIdAndAnOpenedNotificationOpensItsPost() throws Exception {
        // The returned id is what the alias must equal at the next assert.
        long uid = api.signIn("13800000001");
        // as MainActivity's start does
        PushHelper.initPush();
        PushHelper.setAlias(UserManager.getInstance().getUid());
        assertEquals(String.valueOf(uid), JPushInterface.alias);
        JPushMessage result = new JPushMessage();
        result.setAlias(JPushInterface.alias);
        // Error code 0 is the success case that the receiver must record.
        result.setErrorCode(0);
        new MPushReceiver().onAliasOperatorResult(RuntimeEnvironment.getApplication(), result);
        // The default false makes this fail unless the receiver wrote true under "usbinals" in the
        // "user" preferences.
        assertTrue(SpUtils.getBoolean("user", "usbinals", false));

        // The extras are a JSON string; item_id "3" must come out as the long extra aid 3 on the
        // post's intent.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"click_type\":\"2\",\"item_type\":\"article\",\"item_id\":\"3\"}");
        new MPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default 0 makes this fail when the receiver sets no page_from.
        assertEquals(1, main.getIntExtra("page_from", 0));
        // MainActivity.handleIntent routes the push's SkipInfo
        SkipRouter.route((SkipInfo) main.getSerializableExtra("pobj"));
        Intent post = nextStarted();
        assertEquals(ArticleActivity.class.getName(), post.getComponent().getClassName());
        // The string item_id "3" from the extras must arrive as the long 3.
        assertEquals(3, post.getLongExtra("aid", 0));
    }
}
