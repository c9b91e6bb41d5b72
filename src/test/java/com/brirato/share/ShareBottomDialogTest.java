/*
 * Checks the post's share sheet, first through a share channel and then through copy-link. An
 * ArticleActivity for post 1 is built, and the test waits for its article to load from the server.
 * The sheet is found as the fragment tagged "share". A WeChat tap must close the sheet and leave a
 * share in the static ShareAction.lastShare that carries the post's link and title. Copy-link must
 * put the same link on the clipboard and show a toast.
 */
package com.brirato.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;

/** The post's share sheet shares the link through Umeng's share SDK, or copies it. */
@RunWith(RobolectricTestRunner.class)
public class ShareBottomDialogTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Set by the test before openSheet and sheet are called, since both read it.
     */
    private ArticleActivity post;

    /** The post's title bar share button opens the sheet. */
    private ShareBottomDialog openSheet() {
        // Clearing the static first lets the waits after a tap see only the share that this tap
        // makes.
        ShareAction.lastShare = null;
        post.showShareDialog();
        // The fragment is added before its view exists, so the wait also needs binding to be
        // non-null.
        await(() -> sheet() != null && sheet().binding != null);
        return sheet();
    }

    /**
     * This returns null once the sheet is dismissed, which the wait after the WeChat tap relies
     * on.
     */
    private ShareBottomDialog sheet() {
        return (ShareBottomDialog) post.getSupportFragmentManager().findFragmentByTag("share");
    }

    @Test
    public void aChannelSharesThePostsLinkAndCopyLinkPutsItOnTheClipboard() throws Exception {
        api.signIn("13800000002");
        post = Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("aid", 1L)).setup().get();
        // The article arrives from the server after the activity is set up, so it is null until
        // then.
        await(() -> post.article != null);
        String link = post.article.getShareUrl();
        assertEquals("http://127.0.0.1:" + api.server.port() + "/share/article/1", link);

        openSheet().binding.getRoot().findViewById(R.id.share_wechat).performClick();
        // Both conditions are awaited, because the sheet closes and the share is recorded as
        // separate steps.
        await(() -> sheet() == null && ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals(link, ShareAction.lastShare.media.toUrl());
        assertEquals(post.article.getTitle(), ShareAction.lastShare.media.getTitle());

        // The first sheet has been dismissed, so openSheet shows a new one.
        openSheet().binding.getRoot().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) post.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制分享链接", toast());
    }
}
