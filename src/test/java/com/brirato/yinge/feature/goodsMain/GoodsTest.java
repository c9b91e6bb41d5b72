/*
 * Tests the mall tab, the goods list adapter and the goods page against the ServerRule API server.
 * Mall and list tests host a fragment or a RecyclerView in Screen.Host. started() waits for the
 * next activity the app starts from any context. url() builds expected addresses from the server's
 * local port. open() signs in as a given user and waits for the goods page's title before tests
 * check prices, shops, linked posts, parameters and the follow toggle.
 */
package com.brirato.yinge.feature.goodsMain;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.GoodsInfoNewTab;
import com.brirato.yinge.feature.Screen;
import com.brirato.yinge.feature.search.SearchActivity;
import com.velvania.comm.base.CommWebActivity;
import com.velvania.comm.view.PairPopupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.ConfirmDialog;
import app.goods.detail.TabGoodsAdapter;
import app.util.ThrottleUtils;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab, a goods page and following goods, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Rule
    public ServerRule api = new ServerRule();

    /** The next page the app started, by any context, once it has. */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array carries the intent out of the lambda, which can only read
        // effectively final locals. Each call takes the intent it returns off the application's
        // queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private String url(String path) {
        // The port is known only at run time, so expected web addresses are built here instead of
        // fixed.
        return "http://127.0.0.1:" + api.server.port() + path;
    }

    @Test
    public void theMallListsGoodsByCategoryAndAnItemOpensItsPage() throws Exception {
        api.signIn("13800000001");
        Screen.Host host = Robolectric.buildActivity(Screen.Host.class).setup().get();
        GoodsFragment mall = new GoodsFragment();
        host.show(mall);
        View root = host.getWindow().getDecorView();
        await(() -> Screen.text(root, "铝合金显示器支架") != null);
        assertEquals(6, mall.fragments.get(0).dataList.size());

        // the category popup switches to "家居"
        host.findViewById(R.id.bannerImage_2).performClick();
        await(() -> Screen.find(root, PairPopupView.class) != null
                && Screen.text(Screen.find(root, PairPopupView.class), "家居") != null);
        Screen.tap(Screen.find(root, PairPopupView.class), "家居");
        // Picking 家居 in the popup selects tab 1, whose fragment then loads 3 goods.
        assertEquals(1, mall.binding.tabLayout.getSelectedTabPosition());
        await(() -> Screen.text(root, "迷你智能插座") != null);
        assertEquals(3, mall.fragments.get(1).dataList.size());
        assertNotNull(Screen.text(root, "39.9-49.9"));

        Screen.tap(root, "迷你智能插座");
        Intent web = started();
        assertEquals(CommWebActivity.class.getName(), web.getComponent().getClassName());
        // Web pages receive their address in the "bundle" extra under web_url; goods 2 is the
        // tapped socket.
        assertEquals(url("/shop/goods/2"), web.getBundleExtra("bundle").getString("web_url"));

        // the search bar opens the search on its goods tab
        host.findViewById(R.id.headerView).performClick();
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra's default of 0 makes this fail if the type extra is missing; 1 opens the
        // goods tab.
        assertEquals(1, search.getIntExtra("type", 0));
    }

    @Test
    public void aMallItemWithoutAMaxPriceShowsItsMinPrice() {
        // No sign-in is needed, since the adapter gets one hand-built item whose images point at
        // the local server. With an empty max price the row is expected to show 9.9 for a min of
        // 9.90.
        Screen.Host host = Robolectric.buildActivity(Screen.Host.class).setup().get();
        GoodsInfoNewTab item = new GoodsInfoNewTab();
        item.setMinPrice("9.90");
        item.setMaxPrice("");
        item.setImages(Arrays.asList(url("/img/1.png"), url("/img/2.png")));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new TabGoodsAdapter(new ArrayList<>(Arrays.asList(item))));
        host.setContentView(list);
        await(() -> Screen.text(list, "9.9") != null);
    }

    private GoodsDetailActivity open(long goodsId, String telephone) throws Exception {
        api.signIn(telephone);
        // as the /app/goods route passes it
        Intent intent = new Intent().putExtra("goods_id", goodsId);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // open waits for this title, so it fits goods 1 only.
        await(() -> Screen.text(page.getWindow().getDecorView(), "铝合金显示器支架") != null);
        return page;
    }

    @Test
    public void aGoodsPageShowsPriceShopsPostsAndParameters() throws Exception {
        GoodsDetailActivity page = open(1, "13800000001");
        View root = page.getWindow().getDecorView();
        assertNotNull(Screen.text(root, "¥199 - ¥259"));
        assertNotNull(Screen.text(root, "整个桌面都空出来了"));
        // the posts that carry this goods: 1, 4 and 9
        await(() -> page.dataList.size() == 3);

        Screen.tap(root, "数码商城");
        // Each started() call consumes the next intent, so taps and checks must alternate.
        assertEquals(url("/shop/mall/1"), started().getBundleExtra("bundle").getString("web_url"));
        Screen.tap(root, "商品参数");
        assertEquals(url("/shop/goods/1/params"), started().getBundleExtra("bundle").getString("web_url"));
    }

    @Test
    public void followingGoodsIsAtOnceUnfollowingAsksFirst() throws Exception {
        // uid 3 follows no goods yet
        GoodsDetailActivity page = open(1, "13800000003");
        // is_follow is read straight from the server before and after each tap.
        assertEquals(0, api.get("/api/goods/goodsInfo?id=1").getIntValue("is_follow"));
        page.binding.titleBar.getRightButton().performClick();
        // Following needs no confirmation: one tap moves followState to 1.
        await(() -> page.followState == 1);
        assertEquals(1, api.get("/api/goods/goodsInfo?id=1").getIntValue("is_follow"));

        // Cleared so the second tap is not dropped for coming too soon after the first.
        ThrottleUtils.lastClickTime = 0;
        // Unfollowing asks first, and only the dialog's positive button sends it.
        page.binding.titleBar.getRightButton().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> page.followState == 0);
        assertEquals(0, api.get("/api/goods/goodsInfo?id=1").getIntValue("is_follow"));
    }
}
