/*
 * Drives the home screen's feeds end to end under Robolectric against the server kept by
 * ServerRule. Each test signs in first, then builds MainActivity and reaches its HomeFragment and
 * the fragments it holds. Because every list fills from network answers, tests poll with await
 * until data arrives before they tap anything. They check both what the screen then shows and,
 * through api.get, what the server now stores. The controller field keeps the activity built by
 * start so that close can take it down after each test.
 */
package com.brirato.yinge.feature.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brirato.user.page.LoginPhoneActivity;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.activity.MainActivity;
import com.brirato.yinge.activity.ShareWebActivity;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.feature.search.SearchActivity;
import com.brirato.yinge.feature.topic.TopicActivity;
import com.brirato.yinge.feature.user.UserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.velvania.comm.bean.UserLoginInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.bridge.SdkInitializer;
import app.feed.ui.FeedAdapter;
import app.ui.binding.FeedItemBinding;
import app.util.ThrottleUtils;
import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's channels, paging, likes, follows and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Only start sets this, so it stays null in any test that never builds the main screen; close
     * checks for that.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Teardown is skipped when no screen was built or it is already destroyed, because driving
        // a destroyed controller through pause, stop and destroy again would fail.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The home tab as sign-in opens the main screen. */
    private HomeFragment home(String phone) throws Exception {
        // Sign-in has to happen before the activity is built so that the screen's first requests
        // already carry the session.
        api.signIn(phone);
        return start();
    }

    private HomeFragment start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_from", 2);
        // Robolectric's setup runs the activity through create, start, resume and visible, so
        // homeFragment and its child fragments exist once this returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get().homeFragment;
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local variable, so the one-element array holds the intent it
        // saw. getNextStartedActivity removes the intent it returns, so the same start is never
        // returned twice, and await polls until a start appears.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void tap(View view) {
        // Resetting the shared last-click time keeps the app's click throttle from dropping taps
        // that a test makes in quick succession.
        ThrottleUtils.lastClickTime = 0;
        view.performClick();
    }

    /** The bound row of the list item at index i (the list is scrolled to it). */
    @SuppressWarnings("unchecked")
    private static FeedItemBinding row(RecyclerView list, int i) {
        // Scrolling first makes the list lay out and bind the row; a row that is off screen has no
        // holder, so findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(i);
        await(() -> list.findViewHolderForAdapterPosition(i) != null);
        // The unchecked cast relies on the feed's rows using data-binding holders; it is why the
        // method is annotated with SuppressWarnings.
        return ((BaseDataBindingHolder<FeedItemBinding>) list.findViewHolderForAdapterPosition(i)).getDataBinding();
    }

    /**
     * Finds a post by its id so a test can act on a known post wherever the server's ordering
     * places it. When the id is absent it fails the test rather than returning an index.
     */
    private static int indexOf(List<FeedModel> feeds, long aid) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).getId() == aid) {
                return i;
            }
        }
        throw new AssertionError("no post " + aid);
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text followed by '|'. A test can
     * then use contains to check whether a text appears anywhere in a layout.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Scrolls to the end until the list stops growing; the sizes it reached. */
    private static void scrollToTheEnd(RecyclerView list, BaseQuickAdapter<?, ?> adapter, int expected) {
        // Each poll scrolls to the current last item, which makes the load-more module request the
        // next page. The wait ends only when the data has the expected size and the module reports
        // End. For example, 10 posts on the first page plus 2 on the next gives 12, and then End.
        await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == expected
                    && adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
    }

    @Test
    public void channelsSwitchAndTheSearchBarOpensSearch() throws Exception {
        HomeFragment home = home("13800000001");
        // There are six channels; the one at index 2 carries the recommend label and is the page
        // shown on start.
        assertEquals(6, home.binding.tabLayout.getTabCount());
        assertEquals("推荐", ((TextView) home.binding.tabLayout.getTabAt(2).getCustomView()).getText().toString());
        assertEquals(2, home.binding.viewPager.getCurrentItem());

        home.binding.tabLayout.getTabAt(1).select();
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        // Selecting tab 1 moves the pager to the latest-feed fragment. Waiting for its list to
        // fill shows that the channel loaded after the switch.
        await(() -> !home.newFeedFragment.dataList.isEmpty());

        assertTrue("the search bar is on screen", home.binding.searchBar.isShown());
        tap(home.binding.searchBar);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRecommendFeedPagesToItsLastPage() throws Exception {
        HotFragment hot = home("13800000001").hotFragment;
        // The first page holds 10 posts; paging should reach 12 in all.
        await(() -> hot.dataList.size() == 10);
        scrollToTheEnd(hot.binding.recyclerView, hot.adapter, 12);
        // Counting distinct ids shows that paging appended new posts rather than repeating a page.
        assertEquals(12, hot.dataList.stream().map(FeedModel::getId).distinct().count());
    }

    @Test
    public void miniBannersAndTheTopicGridOpenTheirPages() throws Exception {
        HotFragment hot = home("13800000001").hotFragment;
        RecyclerView topics = hot.binding.headerBinding.topicList;
        // The wait needs both the four topic cells and the bottom banner's click listener, because
        // the header's parts are filled separately.
        await(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 4
                && hot.binding.headerBinding.imageBottom.hasOnClickListeners());

        tap(hot.binding.headerBinding.imageStart);
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The start banner passes only the topic id, as a long extra; the topic grid below passes
        // a whole Topic object instead.
        assertEquals(4, topic.getLongExtra("topic_id", 0));
        tap(hot.binding.headerBinding.imageBottom);
        Intent web = nextStarted();
        assertEquals(ShareWebActivity.class.getName(), web.getComponent().getClassName());
        // The bottom banner opens a web page; its URL travels inside a bundle extra named bundle.
        assertTrue(web.getBundleExtra("bundle").getString("web_url").endsWith("/pages/carry.html"));

        await(() -> topics.findViewHolderForAdapterPosition(1) != null);
        tap(topics.findViewHolderForAdapterPosition(1).itemView);
        Intent second = nextStarted();
        assertEquals(TopicActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(2, ((Topic) second.getSerializableExtra("topic")).getId());
    }

    @Test
    public void theLatestFeedPagesToItsLastPage() throws Exception {
        HomeFragment home = home("13800000001");
        NewFeedFragment latest = home.newFeedFragment;
        await(() -> latest.dataList.size() == 10);
        // The latest feed is newest first. Ids run down from 12 at the top of the first page to 1
        // at index 11 after the last page.
        assertEquals(12, latest.dataList.get(0).getId());
        scrollToTheEnd(latest.binding.recyclerView, latest.adapter, 12);
        assertEquals(1, latest.dataList.get(11).getId());
    }

    @Test
    public void aCategoryChannelShowsItsOwnPosts() throws Exception {
        HomeFragment home = home("13800000001");
        // The fragments list is indexed like the tabs, so tab 3's page is this CategoryFragment.
        CategoryFragment desktop = (CategoryFragment) home.fragments.get(3);
        home.binding.tabLayout.getTabAt(3).select();
        await(() -> !desktop.dataList.isEmpty());
        List<Long> ids = new ArrayList<>();
        desktop.dataList.forEach(f -> ids.add(f.getId()));
        // Only the posts of that category appear, newest first.
        assertEquals(List.of(11L, 9L, 7L, 4L, 1L), ids);
    }

    @Test
    public void theFollowingChannelShowsFollowedPostsAndItems() throws Exception {
        HomeFragment home = home("13800000001");
        FollowFragment following = home.followFragment;
        // Both the 6 posts and the 2 followed items must arrive; they come back from separate
        // requests.
        await(() -> following.dataList.size() == 6 && following.presenter.getFollowedItems().size() == 2);
        for (FeedModel f : following.dataList) {
            // Every post shown is either by user 2 or in topic 1, the two things this account
            // follows.
            assertTrue(f.getUid() == 2 || f.getTopic().get(0).getId() == 1);
        }
        assertEquals("我的关注", following.binding.titleText.getText().toString());

        RecyclerView strip = following.binding.headerList;
        // the strip's first cell is its header, the followed topic comes next
        await(() -> strip.findViewHolderForAdapterPosition(1) != null);
        tap(strip.findViewHolderForAdapterPosition(1).itemView);
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getLongExtra("topic_id", 0));
    }

    @Test
    public void aLikeInTheFeedReachesTheServer() throws Exception {
        HotFragment hot = home("13800000001").hotFragment;
        await(() -> hot.dataList.size() == 10);
        // Post 3 is located by id because its position depends on the server's order.
        int i = indexOf(hot.dataList, 3);
        FeedModel post = hot.dataList.get(i);
        int likes = post.getLikeNum();
        FeedItemBinding row = row(hot.binding.recyclerView, i);

        // In this row layout the like is bound to commentLayout.
        tap(row.commentLayout);
        // The model changes only when the server answers, so the test waits instead of asserting
        // at once.
        await(() -> post.getIsLike() == 1);
        assertEquals(likes + 1, post.getLikeNum());
        // The like animation loads its composition asynchronously, so this waits for it as well.
        await(() -> row.lottieView.getComposition() != null);
        assertEquals("嘎, 鹅友已收到你的赞~", toast());
        // Reading the post back confirms that the server stored the like and the new count, not
        // only the row.
        JSONObject served = api.get("/api/article/articleInfo?aid=3");
        assertEquals(1, served.getIntValue("is_like"));
        assertEquals(likes + 1, served.getIntValue("like_num"));

        // a like that the server refuses (the post is gone) stops the row's spinner too
        api.signIn("13800000003");
        // Under a different account the post is deleted on the server, then the first account
        // signs in again, so its next like is refused.
        api.postSignedIn("/api/article/delArticle", "aid", "3");
        api.signIn("13800000001");
        tap(row.commentLayout);
        await(() -> "内容已被删除".equals(toast()));
        // The failure path has to hide the row's progress bar as well as show the server's
        // message.
        assertEquals(View.GONE, row.progressBar.getVisibility());
    }

    @Test
    public void followingAnAuthorInTheFeedReachesTheServer() throws Exception {
        HotFragment hot = home("13800000001").hotFragment;
        await(() -> hot.dataList.size() == 10);
        int i = indexOf(hot.dataList, 3);
        FeedItemBinding row = row(hot.binding.recyclerView, i);
        // The follow control is avatarImage, which is visible while the author is not yet
        // followed.
        assertEquals(View.VISIBLE, row.avatarImage.getVisibility());

        tap(row.avatarImage);
        // A successful follow hides the control.
        await(() -> row.avatarImage.getVisibility() == View.GONE);
        assertEquals("关注成功", toast());
        // A nonzero followStatus is the server's record that the follow took place.
        assertTrue(api.get("/api/member/getUserInfo?uid=3").getIntValue("followStatus") != 0);
    }

    @Test
    public void aRowOpensItsPostCommentsAuthorAndTopic() throws Exception {
        HotFragment hot = home("13800000001").hotFragment;
        await(() -> hot.dataList.size() == 10);
        int i = indexOf(hot.dataList, 3);
        FeedItemBinding row = row(hot.binding.recyclerView, i);

        tap(row.getRoot());
        Intent post = nextStarted();
        assertEquals(ArticleActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getLongExtra("aid", 0));

        // footerLayout opens the same post as the row itself, but with open_comment set to true.
        tap(row.footerLayout);
        Intent comments = nextStarted();
        assertEquals(ArticleActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3, comments.getLongExtra("aid", 0));
        assertTrue(comments.getBooleanExtra("open_comment", false));

        // avatarCircle opens the author's page, identified by uid.
        tap(row.avatarCircle);
        Intent user = nextStarted();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(3, user.getLongExtra("uid", 0));

        // commentText opens the post's topic, passed as a Topic object.
        tap(row.commentText);
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(3, ((Topic) topic.getSerializableExtra("topic")).getId());
    }

    @Test
    public void anEmptyFollowingChannelSaysSo() throws Exception {
        // This account follows nothing, so both the feed and the followed items come back empty.
        FollowFragment following = home("13800000004").followFragment;
        // the feed and the followed items come back in either order
        await(() -> following.adapter.getEmptyLayout() != null
                && texts(following.adapter.getEmptyLayout()).contains("暂无内容")
                && "还没有关注任何内容".contentEquals(following.binding.titleText.getText()));
        // the user's info changing meanwhile leaves the empty channel as it is
        UserManager.getInstance().postUserInfoChanged(0);
        // The test waits 300 ms of wall time so that any reload triggered by the change can run
        // before the empty state is checked again.
        long later = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > later);
        assertTrue(texts(following.adapter.getEmptyLayout()).contains("暂无内容"));
    }

    @Test
    public void aRefusedNextPageSignsOut() throws Exception {
        // signIn returns the uid of the account, which is kept for the forged login info below.
        long uid = api.signIn("13800000001");
        // start is used instead of home so the session just opened is kept and not replaced.
        HotFragment hot = start().hotFragment;
        await(() -> hot.dataList.size() == 10);
        // meanwhile the session ends elsewhere: the server refuses the token
        UserLoginInfo stale = new UserLoginInfo();
        // The uid stays valid but the token is one the server does not know, so later requests are
        // refused.
        stale.setUid(uid);
        stale.setToken("signed-in-elsewhere");
        UserManager.getInstance().saveLoginInfo(stale);
        // setUserHeaders sends the new token in the request headers; without it the old, valid
        // token would still be sent.
        SdkInitializer.setUserHeaders();

        // the next page is asked for; the first refused answer (this or another of the screen's
        // requests) signs out, and the ones within 3 s after it are dropped
        await(() -> {
            hot.binding.recyclerView.scrollToPosition(hot.adapter.getItemCount() - 1);
            // peekNextStartedActivity leaves the intent in place, so nextStarted below can still
            // take it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals("登录已失效，请重新登录", toast());
        // The refused page adds no rows, so the list keeps its 10 posts.
        assertEquals(10, hot.dataList.size());
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Signing out clears the stored login, so the app no longer counts as signed in.
        assertTrue(!UserManager.getInstance().isLogin());
    }
}
