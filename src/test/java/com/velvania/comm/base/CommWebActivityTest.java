package com.velvania.comm.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.feature.goodsMain.GoodsDetailActivity;
import com.brirato.yinge.feature.topic.TopicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page: the signed-in link, the app-page bridge, pull-to-refresh, and back through the page's history. */
@RunWith(RobolectricTestRunner.class)
public class CommWebActivityTest {

    @Rule
    public ServerRule api = new ServerRule();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the page's link taps hand to the app: the WebView asks its client first. */
    private static boolean tapLink(WebView view, String url) {
        // shouldOverrideUrlLoading returns true when the app handles the link itself and false
        // when the WebView should load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static String jump(String target, long id) {
        // For example, jump("topic", 3) puts the encoded form of {"target":"topic","id":3} in the
        // data parameter.
        return "yinge://jsBridge?action=jumpAppPage&data="
                + Uri.encode("{\"target\":\"" + target + "\",\"id\":" + id + "}");
    }

    @Test
    public void thePageOpensSignedInItsBridgeOpensAppPagesReloadsAndBackWalksItsHistory() throws Exception {
        api.signIn("13800000001");
        String url = "http://127.0.0.1:" + api.server.port() + "/pages/carry.html";
        // as a banner or a push with click_type 1 opens it
        CommWebActivity.start(RuntimeEnvironment.getApplication(), url);
        // start only records the intent on the shadow application; the page is built from that
        // intent so it sees the extras start set.
        CommWebActivity page = Robolectric.buildActivity(CommWebActivity.class, nextStarted()).setup().get();
        WebView view = (WebView) page.webFragment.webView.getView();
        ShadowWebView web = shadowOf(view);
        assertEquals(url + "?from=app&auth=" + UserManager.getInstance().getAuth()
                + "&token=" + UserManager.getInstance().getToken(), web.getLastLoadedUrl());

        assertTrue(tapLink(view, jump("article", 1)));
        Intent article = nextStarted();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // Each target uses a different extra for the id: aid for articles and topic_id for topics.
        assertEquals(1, article.getLongExtra("aid", 0));
        assertTrue(tapLink(view, jump("goods", 2)));
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(tapLink(view, jump("topic", 3)));
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(3, topic.getLongExtra("topic_id", 0));
        assertFalse("a web link stays in the page", tapLink(view, url + "#more"));

        // pulling the page down loads it again
        view.loadUrl("about:blank");
        assertTrue(page.webFragment.refreshLayout.autoRefresh());
        ServerRule.await(() -> web.getLastLoadedUrl().startsWith(url));

        // the page followed one link: back returns to the first page, a second back closes
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "#more");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertFalse(view.canGoBack());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
