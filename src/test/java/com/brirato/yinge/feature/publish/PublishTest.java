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

/** I1-I6, H5 and Q: the publish screen against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public ServerRule api = new ServerRule();

    // ---------------------------------------------------------------- the device's and the page's part

    /** The system web view inside the publish screen's X5 view (no X5 core here). */
    static ShadowWebView page(PublishActivity a) {
        return shadowOf((WebView) a.binding.webView.getView());
    }

    /** The editor page (editor.html) tells the app, through its "android" bridge, whether the body is blank. */
    static void pageReportsBody(PublishActivity a, boolean blank) {
        ((PublishActivity.WebJavascriptBridge) page(a).getJavascriptInterface("android"))
                .editContentState("{\"contentIsBlank\":\"" + blank + "\"}");
        await(() -> a.isPristine == blank);
    }

    /** The page answers the app's window.getContentHtml() with this body, as editor.html does. */
    static void pageAnswersBody(PublishActivity a, String text) throws Exception {
        ShadowWebView web = page(a);
        await(() -> "javascript:window.getContentHtml()".equals(web.getLastEvaluatedJavascript()));
        JSONObject info = new JSONObject();
        info.put("htmlTotal", URLEncoder.encode("<p>" + text + "</p>", "UTF-8").replace("+", "%20"));
        info.put("htmlText", text);
        info.put("cardCount", 0);
        info.put("wordCount", text.replace(" ", "").length());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(info.toJSONString());
    }

    /** A picture made for this run, in the app's files, as the gallery holds it. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery (the served PictureSelector, opened by the app) hands back the picked picture. */
    static LocalMedia pick(File file) {
        await(() -> PictureSelectionConfig.listener != null);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setRealPath(file.getAbsolutePath());
        media.setWidth(40);
        media.setHeight(30);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        PictureSelectionConfig.listener = null;
        return media;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    byte[] download(String url) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }

    static void tap(android.view.View v) {
        ThrottleUtils.lastClickTime = 0;
        v.performClick();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void publishesTitleBodyAndAnUploadedPicture() throws Exception {
        long uid = api.signIn("13800000001");
        grantStorage();
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        assertFalse("nothing to publish yet", a.binding.moreButton.isEnabled());

        a.binding.inputEdit.setText("周末的桌面");
        assertTrue(a.binding.moreButton.isEnabled());
        pageReportsBody(a, false);

        tap(a.binding.bottomBarA);
        File file = picture("desk.png");
        pick(file);
        List<PhotoSelectInfo> selected = a.binding.photoSelect.getSelectImages();
        assertEquals(1, selected.size());
        await(() -> selected.get(0).getStatus() == 4);
        assertArrayEquals("the stand-in serves the uploaded bytes back",
                java.nio.file.Files.readAllBytes(file.toPath()), download(selected.get(0).getUrl().split("\\?")[0]));

        tap(a.binding.moreButton);
        pageAnswersBody(a, "新换的键盘");
        await(() -> "发布成功".equals(toast()));

        JSONArray posts = api.get("/api/member/userArticleLists?uid=" + uid + "&page=1").getJSONArray("lists");
        JSONObject post = posts.getJSONObject(0);
        assertEquals("周末的桌面", post.getString("title"));
        assertEquals("新换的键盘", post.getString("content"));
        assertEquals(selected.get(0).getUrl(), post.getJSONArray("images").getString(0));
    }
}
