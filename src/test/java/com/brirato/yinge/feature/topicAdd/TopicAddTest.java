/*
 * Tests picking a topic for a post in TopicAddActivity. The test instance itself subscribes to
 * TopicAddEvent on the default EventBus, registering inside the test and unregistering after it.
 * The flow waits for the page, checks the 0/1 counter, and uses the category popup to switch the
 * tab layout to index 2. It then picks a topic (1/1), drops it with imageBack, and picks it again.
 * Finally it clicks the title bar menu, which must post one event carrying topic id 3 titled EDC
 * and finish the activity.
 */
package com.brirato.yinge.feature.topicAdd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.event.TopicAddEvent;
import com.brirato.yinge.feature.Screen;
import com.velvania.comm.view.PairPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.ThrottleUtils;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Picking a topic for a post, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicAddTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Filled on the posting thread, so the count can be checked right after the menu click without
     * await.
     */
    private final List<TopicAddEvent> events = new ArrayList<>();

    @Subscribe
    public void onTopicAdd(TopicAddEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Unregistering after each test keeps this instance off the process-wide default bus once
        // the test ends.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPickedTopicGoesBackToThePost() throws Exception {
        api.signIn("13800000001");
        EventBus.getDefault().register(this);
        // as the publish page starts it for a post without a topic
        TopicAddActivity page = Robolectric.buildActivity(TopicAddActivity.class, new Intent()).setup().get();
        View root = page.getWindow().getDecorView();
        await(() -> Screen.text(root, "键盘") != null);
        TextView count = page.findViewById(R.id.titleText_2);
        assertEquals("0/1", count.getText().toString());
        assertFalse("nothing covers the topics", page.binding.loadView.isShown());
        assertNotNull("the popup's button has its picture", page.binding.imageShare.getDrawable());

        // the category popup switches to the "随身" tab and its topics
        page.findViewById(R.id.imageShare).performClick();
        // The popup appears asynchronously, so both the popup view and its tab text are awaited
        // before tapping.
        await(() -> Screen.find(root, PairPopupView.class) != null
                && Screen.text(Screen.find(root, PairPopupView.class), "随身") != null);
        Screen.tap(Screen.find(root, PairPopupView.class), "随身");
        // Tapping the popup entry must select tab index 2, after which that tab's topics are
        // awaited.
        assertEquals(2, page.binding.tabLayout.getSelectedTabPosition());
        await(() -> Screen.text(root, "EDC") != null);

        Screen.tap(root, "EDC");
        assertEquals("1/1", count.getText().toString());
        assertEquals("EDC", page.binding.subtitleText.getText().toString());
        page.findViewById(R.id.imageBack).performClick();
        // imageBack drops the picked topic, so the counter falls back to 0/1 and the pick can be
        // made again.
        assertEquals("0/1", count.getText().toString());
        ThrottleUtils.lastClickTime = 0;
        // The throttle was reset just before, so this second tap on the same topic is accepted.
        Screen.tap(root, "EDC");

        // With a topic picked the menu must be shown. Clicking it posts the event synchronously
        // and finishes the page.
        assertTrue(page.binding.titleBar.getMenuView().isShown());
        page.binding.titleBar.getMenuView().performClick();
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).selectInfo.getId());
        assertEquals("EDC", events.get(0).selectInfo.getTitle());
        assertTrue(page.isFinishing());
    }
}
