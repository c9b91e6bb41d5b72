/*
 * Exercises FollowActivity's tabs for user 1: index 0 recommends topics, index 1 lists followed
 * topics and index 2 followed goods. followedTopics counts the server's first page of followed
 * topics, so each action is checked on the server. Unfollowing a topic waits on a confirm dialog
 * and takes the count from 1 to 0. Following a recommended topic raises it to 2.
 */
package com.brirato.yinge.feature.follow;

import android.view.View;

import com.brirato.yinge.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.ConfirmDialog;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.shownText;
import static com.brirato.yinge.feature.fans.FansTest.followIconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Followed topics and goods, and recommendations to follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Rule
    public ServerRule api = new ServerRule();

    private int followedTopics() {
        // Checked exceptions are wrapped so the helper fits inside await lambdas.
        try {
            return api.get("/api/home/getFollowItem?page=1&type=topic").getJSONArray("lists").size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void followedTopicsAndGoodsListAndUnfollowAsksFirst() throws Exception {
        api.signIn("13800000001");
        FollowActivity page = Robolectric.buildActivity(FollowActivity.class).setup().get();
        // The tab is selected before its fragment's view is read.
        page.binding.tabLayout.getTabAt(2).select();
        View goods = page.fragments.get(2).getView();
        await(() -> shownText(goods, "铝合金显示器支架") != null);

        page.binding.tabLayout.getTabAt(1).select();
        View root = page.fragments.get(1).getView();
        await(() -> shownText(root, "桌面布置") != null);
        assertNull("user 1 follows no other topic", shownText(root, "智能家居"));
        followIconOf(shownText(root, "桌面布置")).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotNull(shownText(dialog.getWindow().getDecorView(), "真的要残忍的不再关注了嘛?"));
        // The count is still 1 while the dialog is open, so the tap alone changed nothing.
        assertEquals(1, followedTopics());
        dialog.positiveButton.performClick();
        await(() -> followedTopics() == 0);
    }

    @Test
    public void recommendedTopicsCanBeFollowed() throws Exception {
        api.signIn("13800000001");
        FollowActivity page = Robolectric.buildActivity(FollowActivity.class).setup().get();
        // The first tab's view may not exist right after setup, so the test waits for it before
        // searching it.
        await(() -> page.fragments.get(0).getView() != null);
        View root = page.fragments.get(0).getView();
        await(() -> shownText(root, "智能家居") != null);
        followIconOf(shownText(root, "智能家居")).performClick();
        // 2 is the topic user 1 already followed plus 智能家居.
        await(() -> followedTopics() == 2);
    }
}
