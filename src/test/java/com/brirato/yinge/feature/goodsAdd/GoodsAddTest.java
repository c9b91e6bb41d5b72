/*
 * Tests GoodsAddActivity, the goods picker, opened with an empty list: searching, adding hits up
 * to a cap of 10, removing picks and confirming. The test instance subscribes to EventBus to
 * collect the GoodsAddEvent posted on confirm, and unregisters after each test. open must run
 * before the helpers, since they all read page. The helpers type a keyword and wait for a hit, tap
 * 添加 on a row, and read the x/10 counter.
 */
package com.brirato.yinge.feature.goodsAdd;

import android.content.Intent;
import android.view.View;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.event.GoodsAddEvent;
import com.brirato.yinge.feature.Screen;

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

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Attaching goods to a post, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAddTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Filled by onGoodsAdd only while this instance is registered on the default bus.
     */
    private final List<GoodsAddEvent> events = new ArrayList<>();

    private GoodsAddActivity page;

    @Subscribe
    public void onGoodsAdd(GoodsAddEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Keeps the default bus from holding this test instance after the test ends.
        EventBus.getDefault().unregister(this);
    }

    private void open() throws Exception {
        api.signIn("13800000001");
        // as the publish page starts it for a post with no goods yet
        Intent intent = new Intent().putExtra("list", new ArrayList<GoodsInfo>());
        // An empty list under the "list" extra means nothing is picked yet, so the counter starts
        // at 0/10.
        page = Robolectric.buildActivity(GoodsAddActivity.class, intent).setup().get();
    }

    /** Types the keyword and waits for its hits: the result titles. */
    private void search(String keyword, String firstHit) {
        page.binding.searchInput.setText(keyword);
        // Waiting for the expected hit lets the search results arrive before any tap.
        await(() -> Screen.text(page.binding.recyclerView, firstHit) != null);
    }

    private void addFirst() {
        // Suits searches where the wanted hit is the first row.
        Screen.tap(page.binding.recyclerView, "添加");
    }

    /** Taps "添加" on the hit with this title. */
    private void add(String title) {
        View row = Screen.text(page.binding.recyclerView, title);
        // Climbs from the title to the direct child of the results list, so the tap hits that
        // row's 添加 and not the first row's.
        while (row.getParent() != page.binding.recyclerView) {
            row = (View) row.getParent();
        }
        Screen.tap(row, "添加");
    }

    private String counter() {
        return page.binding.emptyText.getText().toString();
    }

    @Test
    public void searchAddRemoveAndConfirmSendsTheChoiceBack() throws Exception {
        open();
        // Registered after open, so only events from the confirm tap are collected.
        EventBus.getDefault().register(this);
        search("插座", "迷你智能插座");
        addFirst();
        assertEquals("1/10", counter());
        assertNotNull("the count shows above the picked goods", Screen.text(page.binding.headerContainer, "1/10"));
        assertTrue("the picked goods show", page.binding.listView.getChildAt(0).getHeight() > 0);
        search("支架", "铝合金显示器支架");
        add("铝合金显示器支架");
        assertEquals("2/10", counter());

        // Removes the first pick, 迷你智能插座, which leaves the bracket for the final check.
        Screen.tap(page.binding.listView, "删除");
        assertEquals("1/10", counter());
        page.binding.clearButton.performClick();
        assertEquals("", page.binding.searchInput.getText().toString());
        assertTrue(page.binding.titleBar.getMenuView().isShown());
        page.binding.titleBar.getMenuView().performClick();
        // Confirming posts exactly one event carrying the single remaining pick.
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).goodsList.size());
        assertEquals("铝合金显示器支架", events.get(0).goodsList.get(0).getTitle());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aChosenGoodsAndAnEleventhAreRefused() throws Exception {
        open();
        search("桌面", "桌面收纳盒");
        // Seven taps on the first 添加 bring the count to 7. The 桌面 results also include 桌面手机支架, so
        // adding it again below is refused as a duplicate.
        for (int i = 0; i < 7; i++) {
            addFirst();
        }
        assertEquals("7/10", counter());
        search("支架", "桌面手机支架");
        add("桌面手机支架");
        assertEquals("您已经选择了该商品", toast());
        // This is the 8th pick; 插座 and 口袋笔 then bring the count to 10.
        add("铝合金显示器支架");
        search("插座", "迷你智能插座");
        addFirst();
        search("口袋笔", "钛合金口袋笔");
        addFirst();
        assertEquals("10/10", counter());

        search("键盘", "矮轴机械键盘");
        // An 11th pick is refused with a toast and leaves both the counter and selectedGoods at
        // 10.
        addFirst();
        assertEquals("最多可添加10个商品", toast());
        assertEquals("10/10", counter());
        assertEquals(10, page.selectedGoods.size());
    }
}
