/*
 * Exercises ArticleActivity and the screens it opens against the API served by ServerRule. The
 * tests cover reading a post, likes from the footer and by double tap, favourites, follows, the
 * liker list and the goods link in the web body. They also cover the tag gallery with its photo
 * page and saving, the comment sheet and its paging, comment input with drafts and images, comment
 * actions by long press, and deleting or reporting a post from the share sheet. open() starts a
 * post as the feed does and waits until it is usable. post() reads the server's copy so a test can
 * check what a tap changed there.
 */
package com.brirato.yinge.feature.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.publish.PublishTest;
import com.brirato.yinge.feature.imgTag.ImgTagShowActivity;
import com.velvania.comm.base.CommWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.ThrottleUtils;
import photo.tag.TagView;
import widget.zoom.ZoomableImageView;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post page and its comments, opened as the feed opens it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Rule
    public ServerRule api = new ServerRule();

    /** Opens the post as FeedAdapter does (ArticleActivity.start with its aid) and waits for it. */
    private ArticleActivity open(long aid) {
        // A plain activity serves only as the context ArticleActivity.start is called with; its
        // shadow then hands over the intent used to build the real page.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleActivity.start(feed, aid);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        ArticleActivity page = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        // Ready means the page finished, as for a missing post, or the article loaded and either
        // the comment list has children or the body layout is shown; && binds tighter than ||, so
        // the article check covers both of the last two.
        await(() -> page.isFinishing() || page.article != null && (page.binding.recyclerView.getChildCount() > 0
                || page.binding.bodyLayout.getVisibility() == View.VISIBLE));
        return page;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view showing exactly this text under root, or null. */
    private static TextView text(View root, String text) {
        // The text must match exactly and the view must be shown; hidden groups are still walked,
        // which finds nothing extra because a child of a hidden parent is not shown either.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds every view of the type under root to out, depth first with root before its children,
     * whether shown or not, and returns out, so each caller passes a new list.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** A user's tap: on the view, or on the nearest parent that takes clicks. */
    private static void tap(View view) {
        // Cleared before every tap so the throttle never drops a tap that follows another within
        // its interval.
        ThrottleUtils.lastClickTime = 0;
        // Climbs to the nearest clickable ancestor, since a text inside a row often takes no
        // clicks itself; if none is clickable, the topmost view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Serves as the settling step after each tap before the test reads the screen again; its
        // condition is met at once.
        await(() -> true);
    }

    private static void tap(Activity page, String text) {
        TextView view = text(page.getWindow().getDecorView(), text);
        assertNotNull("nothing reads " + text, view);
        tap(view);
    }

    private static void touch(View view, int action, long downTime) {
        // Down time and event time are set apart so the down and up of one tap can share a down
        // time; the point is the view's centre, so the view must already be laid out.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The photo of the gallery's current page, once its picture has loaded. */
    private static ZoomableImageView photo(View gallery) {
        // Looked up anew on each check because the gallery's page views can change; the wait holds
        // until the first photo has a drawable and a width.
        ZoomableImageView[] photo = new ZoomableImageView[1];
        await(() -> {
            List<ZoomableImageView> photos = all(gallery, ZoomableImageView.class, new ArrayList<>());
            photo[0] = photos.isEmpty() ? null : photos.get(0);
            return photo[0] != null && photo[0].getDrawable() != null && photo[0].getWidth() > 0;
        });
        return photo[0];
    }

    private JSONObjectView post(long aid) throws Exception {
        // Reads the signed-in user's view of the post straight from the server, so is_like, is_fav
        // and comment_num show what the app sent.
        return new JSONObjectView(api.get("/api/article/articleInfo?aid=" + aid));
    }

    /** The post as the server now holds it for the signed-in user (null once deleted). */
    private static final class JSONObjectView {
        final com.alibaba.fastjson.JSONObject data;

        JSONObjectView(com.alibaba.fastjson.JSONObject data) {
            this.data = data;
        }

        int num(String key) {
            // fastjson's getIntValue gives 0 for a missing key, so a flag that is absent reads as
            // 0.
            return data.getIntValue(key);
        }
    }

    /** The device's media store, as far as saving a picture to the gallery goes. */
    public static class Gallery extends android.content.ContentProvider {
        int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return android.content.ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // Query, delete and update return nothing; only insert takes part in saving a picture.
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void readsThePostTextPhotosTopicsGoodsLikersAuthorAndHotComments() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        View root = page.getWindow().getDecorView();
        assertEquals("我的胡桃木桌子，一年后", page.binding.timeText.getText().toString());
        assertEquals("林工作室", page.binding.contentBinding.subtitleView.getText().toString());
        // the body goes through the web view, goods tag and all
        assertEquals(View.VISIBLE, page.binding.webView.getVisibility());
        assertEquals(View.GONE, page.binding.actionText.getVisibility());
        assertNotNull(text(root, "桌面布置"));
        assertNotNull(text(root, "铝合金显示器支架"));
        assertNotNull(text(root, "3人赞过"));
        // One avatar per liker, matching the liker count in the text checked above.
        assertEquals(3, page.binding.avatarList.getChildCount());
        assertNotNull(text(root, "胡桃木看起来真好"));
        // the list is one screen high: the reader scrolls it for the rest
        page.binding.recyclerView.scrollToPosition(page.commentAdapter.getItemCount() - 1);
        await(() -> text(root, "那是什么台灯？") != null);
        // The post has one photo in its tag gallery, and the footer counts 5 comments.
        assertEquals(1, all(page.binding.tagGallery, ZoomableImageView.class, new ArrayList<>()).size());
        assertEquals("5", page.binding.footerBinding.commentCount.getText().toString());
    }

    @Test
    public void likesByTheFooterAndByADoubleTapOnThePhoto() throws Exception {
        api.signIn("13800000009");
        ArticleActivity page = open(1);
        // Liking as a user who has not liked yet moves the count from 3 to 4 and sets is_like on
        // the server; the second tap undoes both.
        tap(page.binding.footerBinding.likeTab);
        await(() -> "4".contentEquals(page.binding.footerBinding.likeCountText.getText()));
        assertEquals(1, post(1).num("is_like"));
        // The like also starts a Lottie animation, and its composition must load before the liker
        // text and avatars are read.
        await(() -> page.binding.footerBinding.lottieView.getComposition() != null);
        assertNotNull(text(page.getWindow().getDecorView(), "4人赞过"));
        assertEquals(4, page.binding.avatarList.getChildCount());
        tap(page.binding.footerBinding.likeTab);
        await(() -> "3".contentEquals(page.binding.footerBinding.likeCountText.getText()));
        assertEquals(0, post(1).num("is_like"));

        ZoomableImageView photo = photo(page.binding.tagGallery);
        // Two down-up pairs 100 ms of virtual time apart form a double tap; each pair shares one
        // down time, as a single press of a finger does.
        long down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down);
        touch(photo, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long second = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, second);
        touch(photo, MotionEvent.ACTION_UP, second);
        await(() -> "4".contentEquals(page.binding.footerBinding.likeCountText.getText()));
        assertEquals(1, post(1).num("is_like"));
        // The double tap must like the post without also acting as the single tap that opens the
        // photo page.
        assertNull("a double tap opens no photo page", nextStarted());
    }

    @Test
    public void favouritesThePost() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        tap(page.binding.footerBinding.favTab);
        await(() -> "收藏成功".equals(toast()));
        assertEquals("1", page.binding.footerBinding.favCountText.getText().toString());
        assertEquals(1, post(1).num("is_fav"));
    }

    @Test
    public void followsTheAuthorUnlessItIsTheReaderOrFollowed() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        View follow = page.binding.contentBinding.avatarImage;
        assertTrue(follow.isShown());
        tap(follow);
        await(() -> "关注成功".equals(toast()));
        // followStatus is reduced to 0 or 1, so any non-zero status counts as following.
        assertEquals(1, api.get("/api/member/getUserInfo?uid=1").getIntValue("followStatus") == 0 ? 0 : 1);

        // Signed in as the author, the same post hides the follow control.
        api.signIn("13800000001");
        ArticleActivity own = open(1);
        assertFalse(own.binding.contentBinding.avatarImage.isShown());
    }

    @Test
    public void listsWhoLikedAndFollowsOneOfThem() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        tap(page, "3人赞过");
        Intent intent = nextStarted();
        assertEquals(LikedUserActivity.class.getName(), intent.getComponent().getClassName());
        LikedUserActivity likers = Robolectric.buildActivity(LikedUserActivity.class, intent).setup().get();
        await(() -> text(likers.getWindow().getDecorView(), "张默") != null);
        View row = text(likers.getWindow().getDecorView(), "陈艾达");
        // The follow icon is looked up in the row around the name, found through the name's
        // parent.
        View rowRoot = (View) row.getParent();
        View followIcon = rowRoot.findViewById(com.brirato.yinge.R.id.user_item_follow);
        tap(followIcon);
        await(() -> "关注成功".equals(toast()));
        assertTrue(api.get("/api/member/getUserInfo?uid=2").getIntValue("followStatus") != 0);
    }

    @Test
    public void aGoodsTagInTheBodyOpensItsLink() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        android.webkit.WebView web = all(page.binding.webView, android.webkit.WebView.class, new ArrayList<>()).get(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Cuts the href out of the body HTML, between the first href=" and the goods tag's text;
        // +6 skips the six characters of href=".
        String href = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">铝合金"));
        // a tap resolves the link against the page, which a body loaded with no base URL has as about:blank
        String url = java.net.URI.create(href).isAbsolute() ? href : "about:blank" + href;
        // Calls the web view client as a tap on the link would, then waits for the activity it
        // starts.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(CommWebActivity.class.getName(), next[0].getComponent().getClassName());
        // The goods link must resolve to the rule's server on its port and be passed under web_url
        // in the bundle extra.
        assertEquals("http://127.0.0.1:" + api.server.port() + "/shop/goods/1", next[0].getBundleExtra("bundle").getString("web_url"));
    }

    @Test
    public void showsAndHidesTheTagsThenOpensThePhotoAndSavesIt() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        // The share image toggles the tags: one tap hides the first TagView and a second tap shows
        // it again.
        assertTrue(page.binding.shareImage.isShown());
        TagView tag = all(page.binding.tagGallery, TagView.class, new ArrayList<>()).get(0);
        assertTrue(tag.isShown());
        tap(page.binding.shareImage);
        assertFalse(tag.isShown());
        tap(page.binding.shareImage);
        assertTrue(tag.isShown());

        ZoomableImageView photo = photo(page.binding.tagGallery);
        long down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down);
        touch(photo, MotionEvent.ACTION_UP, down);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(ImgTagShowActivity.class.getName(), next[0].getComponent().getClassName());
        // a page that starts later than the gallery's 200 ms still gets the photos
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ImgTagShowActivity show = Robolectric.buildActivity(ImgTagShowActivity.class, next[0]).setup().get();
        await(() -> "1/1".contentEquals(show.binding.titleText.getText()));
        await(() -> text(show.binding.pager, "商品标签") != null);
        // Storage permissions are granted so that saving goes ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Gallery under the media authority so that the save's insert returns
        // .../media/1, whose output stream is caught in saved.
        Robolectric.setupContentProvider(Gallery.class, "media");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        shadowOf(show.getContentResolver()).registerOutputStream(
                android.net.Uri.parse("content://media/external/images/media/1"), saved);
        tap(show.binding.subtitleText);
        await(() -> toast() != null);
        assertEquals("保存成功", toast());
        assertEquals(240, android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }

    private static CommentBottomView sheet(Activity page) {
        // Searched for anew on each check until a sheet attached to the window has list rows.
        CommentBottomView[] sheet = new CommentBottomView[1];
        await(() -> {
            List<CommentBottomView> found = all(page.getWindow().getDecorView(), CommentBottomView.class, new ArrayList<>());
            sheet[0] = found.isEmpty() ? null : found.get(0);
            return sheet[0] != null && sheet[0].binding.recyclerView.getChildCount() > 0;
        });
        return sheet[0];
    }

    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The share sheet the title bar's share button opens. */
    private static Dialog shareSheet(Activity page) {
        // Tapping the title bar's right button opens the share sheet.
        tap(page.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.yinge_title_right));
        // among the shown dialogs: the page's loading dialog (due 200 ms after it opened) may come after it
        Dialog[] sheet = new Dialog[1];
        await(() -> (sheet[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && text(decor(d), "取消") != null).findFirst().orElse(null)) != null);
        return sheet[0];
    }

    @Test
    public void theCommentSheetPagesOnScrollAndShowsMoreReplies() throws Exception {
        api.signIn("13800000002");
        // Eleven comments by another user on post 4 push the post past one page of ten, so the
        // page shows a link for the one comment left over.
        for (int i = 1; i <= 11; i++) {
            api.postSignedIn("/api/comment/addComment", "aid", "4", "content", "第" + i + "条");
        }
        api.signIn("13800000004");
        ArticleActivity page = open(4);
        page.binding.recyclerView.scrollToPosition(page.commentAdapter.getItemCount() - 1);
        await(() -> text(page.getWindow().getDecorView(), "查看剩余1条评论") != null);
        tap(page, "查看剩余1条评论");
        CommentBottomView sheet = sheet(page);
        // The sheet's first page holds ten comments; scrolling to its end loads the eleventh,
        // after which the sheet or the adapter reports the end.
        await(() -> sheet.comments.size() == 10);
        sheet.binding.recyclerView.scrollToPosition(sheet.adapter.getItemCount() - 1);
        await(() -> sheet.comments.size() == 11);
        assertTrue(sheet.isEnd || sheet.adapter.isAllLoaded());

        ArticleActivity first = open(1);
        tap(first.binding.footerBinding.commentButton);
        CommentBottomView replies = sheet(first);
        // Scrolls to the fourth row, where the reply expander is, so it is laid out and shown
        // before text() can find it.
        replies.binding.recyclerView.scrollToPosition(3);
        await(() -> text(replies, "展开1条回复") != null);
        tap(text(replies, "展开1条回复"));
        await(() -> text(replies, "回复@陈艾达:我也想要一张") != null);
        assertNull(text(replies, "展开1条回复"));
    }

    @Test
    public void commentsAndRepliesKeepingADraftPerTarget() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        // Tapping the comment box opens the input dialog, which is then taken as the latest dialog
        // shown.
        tap(page.binding.footerBinding.commentBox);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = decor(input).findViewById(com.brirato.yinge.R.id.mEditText);
        View send = decor(input).findViewById(com.brirato.yinge.R.id.sendArticleView);
        // Whitespace alone keeps send disabled, while any visible text enables it.
        edit.setText("   ");
        assertFalse("a blank comment cannot be sent", send.isEnabled());
        edit.setText("很好看");
        assertTrue(send.isEnabled());
        // Cancelling keeps the draft for the post itself, as the next open shows.
        input.cancel();
        await(() -> true);

        // the draft comes back for the same target, not for a reply
        tap(page.binding.footerBinding.commentBox);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("很好看", ((EditText) decor(again).findViewById(com.brirato.yinge.R.id.mEditText)).getText().toString());
        again.cancel();
        await(() -> true);
        tap(page, "胡桃木看起来真好");
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText replyEdit = decor(reply).findViewById(com.brirato.yinge.R.id.mEditText);
        // Replying to a comment opens an empty box whose hint names the comment's author.
        assertEquals("", replyEdit.getText().toString());
        assertEquals("回复@陈艾达", replyEdit.getHint().toString());
        replyEdit.setText("同问");
        tap(decor(reply).findViewById(com.brirato.yinge.R.id.sendArticleView));
        await(() -> "回复成功!".equals(toast()));
        // The reply must show in the page's comment list and on the server under comment 101, and
        // the reply box must close once sent.
        await(() -> page.commentAdapter.displayComments.stream().anyMatch(c -> "同问".equals(c.getContent())));
        assertTrue(api.get("/api/comment/replyCommentLists?comment_id=101").toString().contains("同问"));
        assertFalse(reply.isShowing());

        tap(page.binding.footerBinding.commentBox);
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("", ((EditText) decor(top).findViewById(com.brirato.yinge.R.id.mEditText)).getText().toString());
        ((EditText) decor(top).findViewById(com.brirato.yinge.R.id.mEditText)).setText("很好看");
        tap(decor(top).findViewById(com.brirato.yinge.R.id.sendArticleView));
        await(() -> "评论成功!".equals(toast()));
        // The footer counted 5, the reply made 6 and this comment makes 7, which the server's
        // comment_num must match.
        await(() -> "7".contentEquals(page.binding.footerBinding.commentCount.getText()));
        assertEquals(7, post(1).num("comment_num"));
        page.binding.recyclerView.scrollToPosition(0);
        await(() -> text(page.getWindow().getDecorView(), "很好看") != null);
    }

    @Test
    public void commentsWithAnUploadedImageAlone() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        tap(page.binding.footerBinding.commentBox);
        Dialog input = ShadowDialog.getLatestDialog();
        View send = decor(input).findViewById(com.brirato.yinge.R.id.sendArticleView);
        // Storage is granted before the image slot is tapped so that the tap leads on to the
        // picker.
        PublishTest.grantStorage();
        tap(decor(input).findViewById(com.brirato.yinge.R.id.frameLayout));
        PublishTest.pick(PublishTest.picture("comment.png"), false);
        // the image alone makes the comment sendable once its upload is done
        await(() -> ((app.article.like.CommentInputDialog) input).imageUrl != null);
        assertTrue(send.isEnabled());
        tap(send);
        await(() -> "评论成功!".equals(toast()));
        // The newest comment comes first on page 1, and its uid must be that of the signed-in
        // user, 4.
        JSONObject newest = api.get("/api/comment/commentLists?aid=1&page=1").getJSONArray("lists").getJSONObject(0);
        assertEquals(4, newest.getLongValue("uid"));
        // the comment's picture is where the upload is served, so the list can load it
        java.net.URI image = java.net.URI.create(newest.getString("image"));
        assertTrue(image.toString(), image.getPort() == api.server.port() && api.server.uploaded(image.getPath()));
    }

    @Test
    public void likesAComment() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        // The first row's binding gives the comment it shows, its like icon and its progress bar.
        app.ui.binding.CommentItemBinding row = androidx.databinding.DataBindingUtil.getBinding(page.binding.recyclerView.getChildAt(0));
        tap(row.likeIcon);
        await(() -> row.getComment().getIsLike() == 1);
        com.alibaba.fastjson.JSONObject first = api.get("/api/comment/commentLists?aid=1&type=hot").getJSONArray("lists").getJSONObject(0);
        assertEquals(1, first.getIntValue("is_like"));
        assertEquals(1, first.getIntValue("zan_num"));

        // a like that the server refuses (the comment is gone) leaves the icon ready for another try
        api.signIn("1380000000" + row.getComment().getCreatorUid());
        api.postSignedIn("/api/comment/delComment", "id", String.valueOf(row.getComment().getId()));
        api.signIn("13800000004");
        tap(row.likeIcon);
        await(() -> "评论已被删除".equals(toast()));
        // After the refusal the icon is enabled again and the progress bar is hidden.
        assertTrue(row.likeIcon.isEnabled());
        assertEquals(View.GONE, row.progressBar.getVisibility());
    }

    @Test
    public void deletesOwnCommentsCopiesAndReportsOthers() throws Exception {
        api.signIn("13800000001");
        ArticleActivity page = open(1);
        // A long press on the row holding one's own reply opens the comment's action menu, which
        // has delete but no copy.
        View own = text(page.getWindow().getDecorView(), "回复@陈艾达:谢谢！每年上一次油");
        ((View) own.getParent()).performLongClick();
        await(() -> true);
        assertNull("no copy on one's own comment", text(page.getWindow().getDecorView(), "复制"));
        tap(page.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.delete_tv));
        await(() -> text(page.getWindow().getDecorView(), "回复@陈艾达:谢谢！每年上一次油") == null);
        assertFalse(api.get("/api/comment/replyCommentLists?comment_id=101").toString().contains("每年上一次油"));
        // the post's last comment, one's own top-level one, goes too
        ArticleActivity second = open(2);
        ((View) text(second.getWindow().getDecorView(), "它们能统计电量吗？").getParent()).performLongClick();
        await(() -> true);
        tap(second.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.delete_tv));
        await(() -> text(second.getWindow().getDecorView(), "它们能统计电量吗？") == null);

        // On another user's comment the menu hides delete but offers copy and report, and each is
        // tried after its own long press.
        View other = text(page.getWindow().getDecorView(), "胡桃木看起来真好");
        ((View) other.getParent()).performLongClick();
        await(() -> true);
        assertFalse("no delete on another user's comment",
                page.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.delete_tv).isShown());
        tap(page.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.copy_tv));
        assertEquals("内容已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("胡桃木看起来真好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((View) other.getParent()).performLongClick();
        await(() -> true);
        tap(page.getWindow().getDecorView().findViewById(com.brirato.yinge.R.id.report_tv));
        assertEquals("举报成功", toast());
    }

    @Test
    public void deletesOwnPostFromTheShareSheet() throws Exception {
        api.signIn("13800000001");
        ArticleActivity page = open(4);
        Dialog share = shareSheet(page);
        assertNull("no report on one's own post", text(decor(share), "举报"));
        tap(text(decor(share), "删除"));
        // Delete opens a confirmation, and the wait holds until a dialog other than the share
        // sheet is the latest.
        await(() -> ShadowDialog.getLatestDialog() != share);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(text(decor(confirm), "确定删除该文章吗"));
        tap(text(decor(confirm), "确定"));
        await(() -> "文章已成功删除".equals(toast()));
        assertTrue(page.isFinishing());
        // A deleted post reads back from the server with null data.
        assertNull(post(4).data);
    }

    @Test
    public void reportsAnotherUsersPost() throws Exception {
        api.signIn("13800000004");
        ArticleActivity page = open(1);
        Dialog share = shareSheet(page);
        assertNull("no delete on another user's post", text(decor(share), "删除"));
        tap(text(decor(share), "举报"));
        assertEquals("举报成功", toast());
    }

    @Test
    public void aPostTheServerNoLongerHasClosesThePageAndRefusesLikes() throws Exception {
        api.signIn("13800000004");
        // Post 99 does not exist on the server, so its page finishes at once with a toast.
        ArticleActivity gone = open(99);
        assertTrue(gone.isFinishing());
        assertEquals("内容已被删除", toast());

        ArticleActivity page = open(4);
        // The author deletes post 4 while the reader still has it open, so the reader's like is
        // refused.
        api.signIn("13800000001");
        api.postSignedIn("/api/article/delArticle", "aid", "4");
        api.signIn("13800000004");
        // Toasts are counted before the tap so the wait holds until a new one shows, even if its
        // text equals an earlier toast.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        tap(page.binding.footerBinding.likeTab);
        await(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        assertEquals("内容已被删除", toast());
        // If the count shows the label instead of a number it is read as 0; either way the refused
        // like must leave the count at 0 and hide its progress.
        assertEquals("0", page.binding.footerBinding.likeCountText.getText().toString().replace("赞", "0"));
        assertEquals(View.GONE, page.binding.footerBinding.likeProgress.getVisibility());
    }
}
