/*
 * Exercises PublishActivity and the screens around it, namely the draft list, the tag editor and
 * the goods link dialog, with the test playing the web editor and the picture selector.
 * pageReportsBody calls the bridge the activity registered as "android". pageAnswersBody waits
 * until the activity evaluates window.getContentHtml(), then feeds that call's callback a JSON
 * body. pick plays the gallery by calling the listener the selector left in
 * PictureSelectionConfig. A publish therefore runs in this order: set the title, report the body,
 * pick a picture and wait for upload status 4, tap moreButton, answer the body request, then wait
 * for the toast and read the result back from ServerRule's server.
 */
package com.brirato.yinge.feature.publish;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import app.util.ThrottleUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish screen against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public ServerRule api = new ServerRule();

    // ---------------------------------------------------------------- the device's and the page's part

    /** The system web view inside the publish screen's X5 view (no X5 core here). */
    static ShadowWebView page(PublishActivity a) {
        // Robolectric's shadow records the JavaScript the activity evaluated, that call's
        // callback, and the registered JavaScript interfaces.
        return shadowOf((WebView) a.binding.webView.getView());
    }

    /** The editor page (editor.html) tells the app, through its "android" bridge, whether the body is blank. */
    static void pageReportsBody(PublishActivity a, boolean blank) {
        ((PublishActivity.WebJavascriptBridge) page(a).getJavascriptInterface("android"))
                .editContentState("{\"contentIsBlank\":\"" + blank + "\"}");
        // The test waits until the activity's isPristine matches the reported state rather than
        // assuming the bridge call took effect within the call.
        await(() -> a.isPristine == blank);
    }

    /** The page answers the app's window.getContentHtml() with this body, as editor.html does. */
    static void pageAnswersBody(PublishActivity a, String text) throws Exception {
        ShadowWebView web = page(a);
        // The test answers only once the activity has asked for the body; answering earlier would
        // reach the callback of an older evaluation, or none at all.
        await(() -> "javascript:window.getContentHtml()".equals(web.getLastEvaluatedJavascript()));
        JSONObject info = new JSONObject();
        // URLEncoder turns spaces into '+', so those are rewritten as %20 in the encoded HTML.
        info.put("htmlTotal", URLEncoder.encode("<p>" + text + "</p>", "UTF-8").replace("+", "%20"));
        info.put("htmlText", text);
        info.put("cardCount", 0);
        // The word count is the number of characters with spaces removed; for example "a b" gives
        // 2.
        info.put("wordCount", text.replace(" ", "").length());
        // The JSON string is delivered as the evaluateJavascript result the activity is waiting
        // for.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(info.toJSONString());
    }

    /** A picture made for this run, in the app's files, as the gallery holds it. */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A 40x30 red PNG; pick reports these same width and height.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery (the served PictureSelector, opened by the app) hands back the picked picture. */
    static LocalMedia pick(File file) {
        return pick(file, false);
    }

    /**
     * As pick, for a selector set to cut the picture (an avatar: then also compressed) or only to
     * compress it: the selector's own activity does neither here, so the picture is handed back
     * as already cut or compressed into the file made for the run.
     */
    public static LocalMedia pick(File file, boolean cut) {
        // The selector's listener is static and set when the app opens the selector, so a non-null
        // listener means the picker was opened.
        await(() -> PictureSelectionConfig.listener != null);
        // Checks the selector's configuration: cropping only when cut is requested, and
        // compression in every case.
        assertEquals(cut, PictureSelectionConfig.getInstance().enableCrop);
        assertTrue(PictureSelectionConfig.getInstance().isCompress);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setRealPath(file.getAbsolutePath());
        media.setWidth(40);
        media.setHeight(30);
        media.setCut(cut);
        // Only a cut picture gets a cut path; otherwise it stays null.
        media.setCutPath(cut ? file.getAbsolutePath() : null);
        media.setCompressed(true);
        media.setCompressPath(file.getAbsolutePath());
        // After delivering the result the static listener is cleared, so the next pick waits for
        // the app to open the selector again instead of reusing this one.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        PictureSelectionConfig.listener = null;
        return media;
    }

    public static void grantStorage() {
        // Storage and camera are granted up front so that picking is not stopped at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    byte[] download(String url) throws Exception {
        // The try-with-resources block closes the response, and any code other than 200 fails the
        // test.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    static void tap(android.view.View v) {
        ServerRule.lastTapLongAgo();
        v.performClick();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void publishesTitleBodyAndAnUploadedPicture() throws Exception {
        long uid = api.signIn("13800000001");
        grantStorage();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // With no title and no body the publish button is disabled.
        assertFalse("nothing to publish yet", a.binding.moreButton.isEnabled());

        a.binding.inputEdit.setText("周末的桌面");
        // A title alone enables it.
        assertTrue(a.binding.moreButton.isEnabled());
        pageReportsBody(a, false);

        // bottomBarA opens the picture selector that pick then answers.
        tap(a.binding.bottomBarA);
        File file = picture("desk.png");
        pick(file);
        List<PhotoSelectInfo> selected = a.binding.photoSelect.getSelectImages();
        assertEquals(1, selected.size());
        // Status 4 is reached once the upload finishes, and publishing waits for it.
        await(() -> selected.get(0).getStatus() == 4);
        assertArrayEquals("the stand-in serves the uploaded bytes back",
                java.nio.file.Files.readAllBytes(file.toPath()), download(selected.get(0).getUrl().split("\\?")[0]));

        tap(a.binding.moreButton);
        pageAnswersBody(a, "新换的键盘");
        await(() -> "发布成功".equals(toast()));

        // The account's newest post comes first, at index 0.
        JSONArray posts = api.get("/api/member/userArticleLists?uid=" + uid + "&page=1").getJSONArray("lists");
        JSONObject post = posts.getJSONObject(0);
        assertEquals("周末的桌面", post.getString("title"));
        assertEquals("新换的键盘", post.getString("content"));
        // The post stores the uploaded URL exactly as the picture holds it, query string included.
        assertEquals(selected.get(0).getUrl(), post.getJSONArray("images").getString(0));
    }

    /** Signed in as uid 1, on the publish screen with a title, a body and one uploaded picture. */
    PublishActivity withPicture() throws Exception {
        api.signIn("13800000001");
        grantStorage();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        a.binding.inputEdit.setText("周末的桌面");
        pageReportsBody(a, false);
        tap(a.binding.bottomBarA);
        pick(picture("desk.png"));
        // Waiting for the upload leaves the caller with a screen that is ready to publish.
        await(() -> a.binding.photoSelect.getSelectImages().get(0).getStatus() == 4);
        return a;
    }

    static android.content.Intent nextStarted() {
        // Removes and returns the next started intent, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Works only for ConfirmDialog; clicking its positive button accepts the prompt.
     */
    static void tapPositive(android.app.Dialog dialog) {
        ((app.base.ConfirmDialog) dialog).positiveButton.performClick();
    }

    @Test
    public void aTitlePast60IsCutAndPublishWaitsForATitleOrABody() {
        // No sign-in is needed because nothing here reaches the server.
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < 75; i++) {
            // Builds 75 consecutive CJK characters starting at U+4E00, which is past the
            // 60-character limit.
            title.append((char) ('一' + i));
        }
        a.binding.inputEdit.setText(title);
        // The field keeps the first 60 characters, the counter reads 60/60, and a toast reports
        // the limit.
        assertEquals(title.substring(0, 60), a.binding.inputEdit.getText().toString());
        assertEquals("60/60", a.binding.textC.getText().toString());
        assertEquals("最多输入60字哦~", toast());
        assertTrue(a.binding.moreButton.isEnabled());

        a.binding.inputEdit.setText("  ");
        // A title made only of spaces counts as empty.
        assertFalse("a blank title and body leave it off", a.binding.moreButton.isEnabled());
        pageReportsBody(a, false);
        assertTrue("a body alone turns it on", a.binding.moreButton.isEnabled());
        pageReportsBody(a, true);
        assertFalse(a.binding.moreButton.isEnabled());
    }

    @Test
    public void editsOwnPost() throws Exception {
        api.signIn("13800000001");
        // The post is read from the server and parsed into the Article bean that startFromArticle
        // takes.
        com.brirato.yinge.bean.Article article = app.util.JsonUtils.parseBean(
                api.get("/api/article/articleInfo?aid=1").toJSONString(), com.brirato.yinge.bean.Article.class);
        // the share sheet's edit item, from the post's page
        PublishActivity.startFromArticle(Robolectric.setupActivity(android.app.Activity.class), article, null);
        // The publish screen is built from the intent that startFromArticle started.
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class, nextStarted()).setup().get();
        assertEquals("我的胡桃木桌子，一年后", a.binding.inputEdit.getText().toString());

        a.binding.inputEdit.setText("我的胡桃木桌子，两年后");
        // Saving an edit goes through the same button and body request as a new post.
        tap(a.binding.moreButton);
        pageAnswersBody(a, "颜色更深了");
        await(() -> "编辑成功".equals(toast()));
        JSONObject saved = api.get("/api/article/articleInfo?aid=1");
        assertEquals("我的胡桃木桌子，两年后", saved.getString("title"));
        assertEquals("颜色更深了", saved.getString("content"));
        // The edit does not drop the post's topic.
        assertEquals("the post keeps its topic", "桌面布置", saved.getJSONArray("topic_lists").getJSONObject(0).getString("title"));
    }

    @Test
    public void savesADraftOnBackAndOffersTheAutoSavedOneAgain() throws Exception {
        api.signIn("13800000001");
        org.robolectric.android.controller.ActivityController<PublishActivity> c =
                Robolectric.buildActivity(PublishActivity.class).setup();
        PublishActivity a = c.get();
        a.binding.inputEdit.setText("草稿标题");
        // Pressing back with content asks whether to save a draft; tapping the positive button
        // accepts.
        a.onBackPressed();
        tapPositive(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Saving the draft also asks the page for the body.
        pageAnswersBody(a, "草稿正文");
        // startsWith is used because the toast may carry more than the fixed prefix.
        await(() -> toast() != null && toast().startsWith("保存成功"));
        assertEquals("草稿标题", com.brirato.yinge.bean.DraftInfo.getDraftList().get(0).getTitle());
        assertEquals("草稿正文", com.brirato.yinge.bean.DraftInfo.getDraftList().get(0).getContent());

        // leaving the screen (a picker, the home key) auto-saves the work in progress
        c.pause();
        pageAnswersBody(a, "草稿正文");
        assertEquals("草稿标题", com.brirato.yinge.bean.DraftInfo.getDraftTemp().getTitle());
    }

    @Test
    public void theMainScreenOffersTheAutoSavedDraftToContinue() throws Exception {
        api.signIn("13800000001");
        org.robolectric.android.controller.ActivityController<PublishActivity> c =
                Robolectric.buildActivity(PublishActivity.class).setup();
        c.get().binding.inputEdit.setText("没写完的");
        // Pausing and then answering the body stores the temporary draft; the screen is never
        // destroyed.
        c.pause();
        pageAnswersBody(c.get(), "一半");

        // the process ends in the background (the screen is never destroyed, which would drop the
        // temporary draft); the app is started again and the main screen offers the draft
        org.robolectric.android.controller.ActivityController<com.brirato.yinge.activity.MainActivity> main =
                Robolectric.buildActivity(com.brirato.yinge.activity.MainActivity.class, new android.content.Intent(
                        RuntimeEnvironment.getApplication(), com.brirato.yinge.activity.MainActivity.class)).setup();
        app.base.ConfirmDialog[] prompt = new app.base.ConfirmDialog[1];
        // All shown dialogs are scanned for a ConfirmDialog that is still showing, since the main
        // screen may show other dialogs as well.
        await(() -> (prompt[0] = (app.base.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof app.base.ConfirmDialog && d.isShowing()).findFirst().orElse(null)) != null);
        assertEquals("继续编辑", prompt[0].positiveButton.getText().toString());
        tapPositive(prompt[0]);
        android.content.Intent next;
        // Intents for other activities the main screen started are skipped until the one for
        // PublishActivity appears.
        do {
            next = nextStarted();
        } while (!PublishActivity.class.getName().equals(next.getComponent().getClassName()));
        PublishActivity again = Robolectric.buildActivity(PublishActivity.class, next).setup().get();
        assertEquals("没写完的", again.binding.inputEdit.getText().toString());
        // Continuing the draft consumes the temporary draft, leaving none.
        assertEquals(null, com.brirato.yinge.bean.DraftInfo.getDraftTemp());
        // There is no @After in this class, so the test takes the main screen down itself.
        main.pause().stop().destroy();
    }

    @Test
    public void draftListResumesAndDeletesADraft() throws Exception {
        api.signIn("13800000001");
        com.brirato.yinge.bean.DraftInfo draft = new com.brirato.yinge.bean.DraftInfo();
        draft.setTitle("没写完的");
        draft.setContent("一半");
        draft.setCreateTime(1700000000);
        draft.setUpdateTime(1700000000);
        // The draft list is written directly, so the list screen opens with exactly this one
        // draft.
        com.brirato.yinge.bean.DraftInfo.saveDraftList(new java.util.ArrayList<>(Collections.singletonList(draft)));
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = list.binding.recyclerView;
        await(() -> rv.findViewHolderForAdapterPosition(0) != null);

        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        android.content.Intent next = nextStarted();
        // Resuming from the draft list sets page_from to 4.
        assertEquals(4, next.getIntExtra("page_from", 0));
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class, next).setup().get();
        assertEquals("没写完的", a.binding.inputEdit.getText().toString());

        // The row's delete icon asks for confirmation; the positive button removes the draft.
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(com.brirato.yinge.R.id.iv_delete));
        tapPositive(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(com.brirato.yinge.bean.DraftInfo.getDraftList().isEmpty());
    }

    @Test
    public void tagsAPictureAndPublishesTheTag() throws Exception {
        api.signIn("13800000001");
        grantStorage();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        a.binding.inputEdit.setText("周末的桌面");
        tap(a.binding.bottomBarA);
        pick(picture("desk.png"));
        // the picked pictures go to the tag editor, which opens at once
        android.content.Intent next = nextStarted();
        assertEquals(com.brirato.yinge.feature.imgTag.ImgTagEditActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.brirato.yinge.feature.imgTag.ImgTagEditActivity> shown =
                Robolectric.buildActivity(com.brirato.yinge.feature.imgTag.ImgTagEditActivity.class, next).setup();
        com.brirato.yinge.feature.imgTag.ImgTagEditActivity editor = shown.get();
        await(() -> editor.adapter != null);
        // Screen.tap finds the control by its visible text within the editor's window.
        com.brirato.yinge.feature.Screen.tap(editor.getWindow().getDecorView(), "添加标签");
        photo.tag.TagEditDialog dialog = (photo.tag.TagEditDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.binding.searchInput.setText("机械键盘");
        // searchIcon confirms the typed tag.
        dialog.binding.searchIcon.performClick();
        com.brirato.yinge.feature.Screen.tap(editor.getWindow().getDecorView(), "完成");
        // The done button finishes the editor; destroying it hands the tags back to the publish
        // screen's picture.
        assertTrue(editor.isFinishing());
        shown.pause().stop().destroy();
        assertEquals("机械键盘", a.binding.photoSelect.getSelectImages().get(0).getTagList().get(0).getContent());

        // Publishing still has to wait for the upload to finish.
        await(() -> a.binding.photoSelect.getSelectImages().get(0).getStatus() == 4);
        tap(a.binding.moreButton);
        pageAnswersBody(a, "新换的键盘");
        await(() -> "发布成功".equals(toast()));
        JSONObject post = api.get("/api/member/userArticleLists?uid=1&page=1").getJSONArray("lists").getJSONObject(0);
        // The tag is sent with the picture, inside new_images.
        assertEquals("机械键盘", post.getJSONArray("new_images").getJSONObject(0)
                .getJSONArray("tagList").getJSONObject(0).getString("content"));
    }

    @Test
    public void previewsThePickedPictureAndVideo() throws Exception {
        PublishActivity a = withPicture();
        // Takes every intent withPicture started, including the tag editor, so that the next
        // intent read is the preview's.
        while (nextStarted() != null) {
        }
        androidx.recyclerview.widget.RecyclerView rv = a.binding.photoSelect.findViewById(com.brirato.yinge.R.id.photoSelectRecyclerView);
        await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a picture opens ImgTagShowActivity.
        assertEquals(com.brirato.yinge.feature.imgTag.ImgTagShowActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Builds a video item of view type 2 with status 5 and a URL on the rule's server port.
        PhotoSelectInfo video = new PhotoSelectInfo(2);
        video.setStatus(5);
        video.setUrl("http://127.0.0.1:" + api.server.port() + "/video/v1.mp4");
        a.binding.photoSelect.setData(new java.util.ArrayList<>(Collections.singletonList(video)));
        // The wait ends only once the list has bound the new item with view type 2.
        await(() -> rv.findViewHolderForAdapterPosition(0) != null && rv.findViewHolderForAdapterPosition(0).getItemViewType() == 2);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        android.content.Intent play = nextStarted();
        assertEquals(com.velvania.comm.video.VideoExoActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the video's URL in its extras.
        assertEquals(video.getUrl(), play.getExtras().getString("url"));
    }

    @Test
    public void aGoodsLinkBecomesACardInTheBody() throws Exception {
        api.signIn("13800000001");
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        tap(a.binding.textB);
        // The goods link dialog is added as a fragment with the tag goodsCard.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("goodsCard") != null);
        GoodsLinkDialog dialog = (GoodsLinkDialog) a.getSupportFragmentManager().findFragmentByTag("goodsCard");
        // the keyboard comes up (50 ms) before the user pastes
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.widget.EditText input = dialog.getView().findViewById(com.brirato.yinge.R.id.search_input);
        input.setText("http://127.0.0.1:" + api.server.port() + "/shop/goods/1");
        tap(dialog.getView().findViewById(com.brirato.yinge.R.id.search_icon));
        // String.valueOf guards against null before any JavaScript has run; the lookup ends with a
        // seedGoodsTag( call into the page.
        await(() -> String.valueOf(page(a).getLastEvaluatedJavascript()).contains("seedGoodsTag("));
        // The call carries the goods data the server returned for that link.
        assertTrue(page(a).getLastEvaluatedJavascript().contains("铝合金显示器支架"));
    }
}
