/*
 * Drives SearchActivity through Robolectric against ServerRule. Each test signs in, builds the
 * activity with a "type" extra of 0, types a keyword and fires the keyboard search action, then
 * uses await until the result fragments fill. The fragments in page.fragments are cast by
 * position: 0 holds posts, 1 goods and 2 users, and the tab labels are tapped to move between
 * them. The tests cover results and following a user, the empty-result hint on each tab, and the
 * posts loader being detached when the activity is destroyed.
 */
package com.brirato.yinge.feature.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.feature.Screen;
import com.brirato.yinge.feature.goodsMain.GoodsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brirato.yinge.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching posts, goods and users, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Kept so the last test can drive the lifecycle to destroy. Both fields are set only by
     * open(), so root() and search() need open() to run first.
     */
    private org.robolectric.android.controller.ActivityController<SearchActivity> controller;
    private SearchActivity page;

    private View root() {
        return page.getWindow().getDecorView();
    }

    private void open() throws Exception {
        // Signing in comes before setup(), so the activity is created with this account already
        // signed in.
        api.signIn("13800000001");
        // as the home search bar starts it
        Intent intent = new Intent().putExtra("type", 0);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        page = controller.get();
    }

    /** Types the words and presses the keyboard's search key. */
    private void search(String words) {
        page.binding.searchInput.setText(words);
        // Setting the text starts nothing by itself. The search runs from the editor action, and
        // calling onEditorAction directly skips the soft keyboard.
        page.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void postsGoodsAndUsersAreFoundAndAUserCanBeFollowed() throws Exception {
        open();
        assertNotNull(Screen.text(root(), "大鹅等你输入中..."));
        search("桌面");
        SearchArticleFragment posts = (SearchArticleFragment) page.fragments.get(0);
        // Results arrive asynchronously, so the loop runs only once the list is non-empty. Every
        // post must contain the keyword somewhere in its title and content joined, and the joined
        // string doubles as the failure message.
        await(() -> !posts.dataList.isEmpty());
        for (FeedModel post : posts.dataList) {
            assertTrue(post.getTitle() + post.getContent(), (post.getTitle() + post.getContent()).contains("桌面"));
        }

        Screen.tap(root(), "商品");
        SearchGoodsFragment goods = (SearchGoodsFragment) page.fragments.get(1);
        await(() -> Screen.text(goods.getView(), "桌面收纳盒") != null);
        // ServerRule returns 7 goods for this keyword. Tapping the named item must start
        // GoodsDetailActivity with goods_id 5.
        assertEquals(7, goods.dataList.size());
        Screen.tap(goods.getView(), "桌面收纳盒");
        // getNextStartedActivity takes the recorded intent off the queue, so each started activity
        // is seen once.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getLongExtra("goods_id", 0));

        // a new search stays on the tab last seen
        Screen.tap(root(), "用户");
        search("张");
        SearchUserFragment users = (SearchUserFragment) page.fragments.get(2);
        // The users tab was chosen before searching, so the pager must still be on index 2 after
        // the new search.
        assertEquals(2, page.binding.pager.getCurrentItem());
        await(() -> Screen.text(users.getView(), "张默") != null);
        ServerRule.lastTapLongAgo();
        users.getView().findViewById(R.id.foucsed_OnClickListener).performClick();
        await(() -> users.dataList.get(0).getFollowStatus() == 1);
        // The follow is checked on the server too. User 4's followStatus, read back through
        // api.get, must be 1, so the change was stored and not only shown in the row.
        assertEquals(1, api.get("/api/member/getUserInfo?uid=4").getIntValue("followStatus"));
        View icon = users.getView().findViewById(R.id.foucsed_OnClickListener);
        // the row no longer offers to follow
        assertNotEquals(R.drawable.followicon, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noHitsShowTheNothingFoundHint() throws Exception {
        open();
        search("不存在的东西");
        await(() -> Screen.text(page.fragments.get(0).getView(), "鹅没找到呢，换个关键词试试？") != null);
        Screen.tap(root(), "商品");
        await(() -> Screen.text(page.fragments.get(1).getView(), "鹅没找到呢，换个关键词试试？") != null);
        Screen.tap(root(), "用户");
        await(() -> Screen.text(page.fragments.get(2).getView(), "鹅没找到呢，换个关键词试试？") != null);
    }

    @Test
    public void leavingTheSearchDetachesThePostsPresenter() throws Exception {
        open();
        search("桌面");
        SearchArticleFragment posts = (SearchArticleFragment) page.fragments.get(0);
        // loader is only non-null once the posts fragment has started loading, so the test waits
        // for it. pause, stop and destroy then walk the lifecycle in order before isDetached is
        // checked.
        await(() -> posts.loader != null);
        controller.pause().stop().destroy();
        assertTrue(posts.loader.isDetached());
    }
}
