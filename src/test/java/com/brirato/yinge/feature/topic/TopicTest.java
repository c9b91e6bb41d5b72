/*
 * Tests TopicActivity against ServerRule data. open signs in with the given phone, starts the
 * activity with a topic_id extra and waits until the topic title text is shown, so each test
 * starts with the topic loaded. The first test compares the post ids held by the three
 * TopicFragment tabs in page.fragments, including the new order after the latest tab switches to
 * replies. The second follows the topic with one click on the title bar's right button and
 * unfollows it through a confirmation dialog, checking the server record each time.
 */
package com.brirato.yinge.feature.topic;

import android.content.Intent;
import android.view.View;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.feature.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.base.ConfirmDialog;
import app.util.ThrottleUtils;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A topic's page and following the topic, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Rule
    public ServerRule api = new ServerRule();

    private TopicActivity open(long topicId, String telephone) throws Exception {
        api.signIn(telephone);
        // as TopicActivity.start and the /app/topic route pass it
        Intent intent = new Intent().putExtra("topic_id", topicId);
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        await(() -> Screen.text(root, "#桌面布置") != null);
        return page;
    }

    /**
     * Ids are kept in list order, so assertions compare order as well as members.
     */
    private static List<Long> ids(TopicFragment tab) {
        List<Long> ids = new ArrayList<>();
        for (FeedModel feed : tab.dataList) {
            ids.add(feed.getId());
        }
        return ids;
    }

    @Test
    public void theTabsShowHotNewAndEssencePostsAndNewSwitchesToReplies() throws Exception {
        TopicActivity page = open(1, "13800000001");
        View root = page.getWindow().getDecorView();
        assertNotNull(Screen.text(root, "桌子、屏幕、台灯和线材"));
        // topic 1 holds posts 1, 4 and 9; post 1 has the likes and the comments
        TopicFragment hot = page.fragments.get(0);
        // Topic 1 has three posts, so a size of 3 means the hot tab has fully loaded, and post 1
        // must lead it.
        await(() -> hot.dataList.size() == 3);
        assertEquals(1, ids(hot).get(0).longValue());
        assertNull("only 最新 has the posts/replies switch", Screen.text(hot.getView(), "新回复"));

        Screen.tap(root, "最新");
        TopicFragment latest = page.fragments.get(1);
        await(() -> latest.dataList.size() == 3);
        // The latest tab lists 9, 4, 1. After switching to replies the list refills, so the wait
        // needs both size 3 and post 1 first before the full order 1, 9, 4 is compared.
        assertEquals(List.of(9L, 4L, 1L), ids(latest));
        Screen.tap(latest.getView(), "新回复");
        await(() -> latest.dataList.size() == 3 && ids(latest).get(0) == 1L);
        assertEquals(List.of(1L, 9L, 4L), ids(latest));

        Screen.tap(root, "精华");
        TopicFragment essence = page.fragments.get(2);
        // Only posts 9 and 1, in that order, show on the essence tab.
        await(() -> essence.dataList.size() == 2);
        assertEquals(List.of(9L, 1L), ids(essence));
    }

    @Test
    public void followingIsAtOnceUnfollowingAsksFirst() throws Exception {
        // uid 3 follows no topic yet
        TopicActivity page = open(1, "13800000003");
        assertEquals(0, page.topic.getIsFollow());
        // Reset before each click on the right button, so the second click is not taken as too
        // close to the first.
        ThrottleUtils.lastClickTime = 0;
        page.binding.titleBar.getRightButton().performClick();
        await(() -> page.topic.getIsFollow() == 1);
        // One click follows at once with no dialog. The server's is_follow for topic 1 must read 1
        // afterwards.
        assertEquals(1, api.get("/api/topic/topicInfo?id=1").getIntValue("is_follow"));

        ThrottleUtils.lastClickTime = 0;
        page.binding.titleBar.getRightButton().performClick();
        // The second click opens a ConfirmDialog, and only its positive button sets is_follow back
        // to 0, both on page.topic and on the server.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.positiveButton.performClick();
        await(() -> page.topic.getIsFollow() == 0);
        assertEquals(0, api.get("/api/topic/topicInfo?id=1").getIntValue("is_follow"));
    }
}
