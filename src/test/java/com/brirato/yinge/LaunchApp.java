package com.brirato.yinge;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.BindException;
import java.net.URI;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.net.OssCredentialProvider;
import app.share.ShareHelper;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import cn.jpush.android.api.JPushInterface;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of a run, and no more: starts the app's launcher activity as Android would,
 * starts each activity that the app asks for, and applies the steps of -Dsteps, separated by ";":
 * tap=ID_NAME_OR_TEXT, type=ID_NAME:TEXT, back, wait=MILLISECONDS. After each step it prints the
 * visible screen's texts and writes target/screens/NN.png. Run by README's start command.
 * It starts the API server stand-in at the app's base URL unless one is running there; then
 * "{code:PHONE}" in a step stands for the last sign-in code that the server sent to PHONE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LaunchApp.EditorPage.class)
public class LaunchApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private ApiServer server;

    private int toasts;

    private int picks;

    @Test
    public void launch() throws Exception {
        try {
            server = new ApiServer(URI.create(AppUrls.getBaseUrl()).getPort()).start();
        } catch (BindException e) {
            System.out.println("using the API server at " + AppUrls.getBaseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        settle(300);
        show(0, "start");
        String steps = System.getProperty("steps", "");
        int n = 1;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            apply(withCodes(step));
            show(n++, step);
        }
    }

    private String withCodes(String step) {
        Matcher m = Pattern.compile("\\{code:(\\d+)}").matcher(step);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, server == null ? "" : String.valueOf(server.lastCode(m.group(1))));
        }
        return m.appendTail(out).toString();
    }

    private void apply(String step) throws Exception {
        String verb = step.contains("=") ? step.substring(0, step.indexOf('=')).trim() : step;
        String arg = step.contains("=") ? step.substring(step.indexOf('=') + 1).trim() : "";
        switch (verb) {
            case "tap":
                tap(arg);
                settle(700);
                break;
            case "type": {
                int colon = arg.indexOf(':');
                View view = find(arg.substring(0, colon));
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("no text field " + arg.substring(0, colon));
                }
                ((EditText) view).setText(arg.substring(colon + 1));
                settle(100);
                break;
            }
            case "back": {
                View top = windows().get(windows().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(300);
                break;
            }
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "grant":
                grant();
                break;
            case "pick":
                pick(arg);
                break;
            case "relaunch":
                relaunch();
                break;
            case "ime":
                ime(arg);
                break;
            case "body":
                body(arg);
                break;
            case "push":
                push(arg);
                break;
            case "notify":
                notifications(arg);
                break;
            case "release":
                release(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Lets time pass for the app: the main looper's clock, and real time for the network. */
    private void settle(long millis) throws Exception {
        long step = 50;
        for (long done = 0; done <= millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            followStartedActivities();
            Thread.sleep(step);
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void followStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Intent next;
            while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                start(next);
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
    }

    private Activity current() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has no activity left");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The visible windows, bottom first: the current activity, then its dialogs and popups. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        Method names = wmg.getMethod("getViewRootNames");
        Method rootView = wmg.getMethod("getRootView", String.class);
        List<View> out = new ArrayList<>();
        out.add(current().getWindow().getDecorView());
        for (String name : (String[]) names.invoke(global)) {
            View view = (View) rootView.invoke(global, name);
            if (view != null && view.isShown() && !out.contains(view)
                    && view.getContext() != null && !isOtherActivity(view)) {
                out.add(view);
            }
        }
        return out;
    }

    private boolean isOtherActivity(View view) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != current() && c.get().getWindow().getDecorView() == view) {
                return true;
            }
        }
        return false;
    }

    private View find(String key) throws Exception {
        List<View> wins = windows();
        for (int i = wins.size() - 1; i >= 0; i--) {
            View found = find(wins.get(i), key);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("nothing on screen named or reading \"" + key + "\"");
    }

    private View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (key.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id with no resource name
            }
        }
        if (view instanceof TextView && textMatches((TextView) view, key)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean textMatches(TextView view, String key) {
        CharSequence text = view.getText();
        return text != null && (key.contentEquals(text) || clickableSpanFor(view, key) != null);
    }

    private static ClickableSpan clickableSpanFor(TextView view, String key) {
        if (!(view.getText() instanceof Spanned)) {
            return null;
        }
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String spanned = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            if (spanned.equals(key)) {
                return span;
            }
        }
        return null;
    }

    /** A tap on a view; on linked text, a tap on that link. A view that takes no click passes it up. */
    private void tap(String key) throws Exception {
        View view = find(key);
        ClickableSpan span = view instanceof TextView ? clickableSpanFor((TextView) view, key) : null;
        if (span != null && !key.contentEquals(((TextView) view).getText())) {
            span.onClick(view);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    private void show(int n, String step) throws Exception {
        List<View> wins = windows();
        StringBuilder out = new StringBuilder();
        out.append("== ").append(n).append(": ").append(step).append("  [")
                .append(current().getClass().getSimpleName()).append("]\n");
        for (View win : wins) {
            texts(win, out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), text, false);
            } else {
                text.append(ShadowToast.getTextOfLatestToast());
            }
            out.append("   toast: ").append(text.toString().trim()).append('\n');
        }
        System.out.print(out);
        View base = wins.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View win : wins) {
            int[] at = new int[2];
            win.getLocationOnScreen(at);
            canvas.save();
            if (win != base) {
                canvas.drawColor(0x66000000);
                canvas.translate(at[0] + Math.max(0, (w - win.getWidth()) / 2 - at[0]),
                        at[1] + Math.max(0, (h - win.getHeight()) / 2 - at[1]));
            }
            win.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", n));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void texts(View view, StringBuilder out) {
        texts(view, out, true);
    }

    private static void texts(View view, StringBuilder out, boolean shownOnly) {
        if (shownOnly ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
                if (text != null && text.length() > 0) {
                    text = "(" + text + ")";
                }
            }
            if (text != null && text.length() > 0) {
                out.append("   ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, shownOnly);
            }
        }
    }

    // ---------------------------------------------------------------- the system's and the user's part

    /** The user allows, in the system's settings, the permissions that the manifest asks for. */
    private void grant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        fromSettings();
    }

    /** The user turns the app's notifications on or off in the system's settings. */
    private void notifications(String onOff) throws Exception {
        if (!onOff.matches("on|off")) {
            throw new IllegalArgumentException("notify=on or notify=off");
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(onOff.equals("on"));
        fromSettings();
    }

    /** Back from the system's settings: the app went to the background and comes back. */
    private void fromSettings() throws Exception {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        settle(300);
    }

    /**
     * The gallery that the app opened (the served PictureSelector) hands the user's pick to its
     * listener, as after the user's tap, with what it had selected before: a solid picture or a
     * short video made for the run, cut and compressed if its config asks for that (here into the
     * same file).
     */
    private void pick(String kind) throws Exception {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        boolean video = kind.equals("video");
        if (listener == null) {
            throw new IllegalStateException("no gallery is open to pick from");
        }
        if (config.chooseMode != PictureMimeType.ofAll() && video != (config.chooseMode == PictureMimeType.ofVideo())) {
            throw new IllegalStateException("the gallery shows " + (video ? "pictures" : "videos") + " only");
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + (++picks) + (video ? ".mp4" : ".png"));
        int w = config.enableCrop ? 240 : 320;
        if (video) {
            // an MP4 container (ftyp, empty mdat): nothing here decodes it
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'});
        } else {
            Bitmap bitmap = Bitmap.createBitmap(w, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA}[picks % 4]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(video ? "video/mp4" : "image/png");
        media.setDuration(video ? 3000 : 0);
        media.setWidth(w);
        media.setHeight(240);
        media.setCut(config.enableCrop);
        media.setCutPath(config.enableCrop ? file.getAbsolutePath() : null);
        media.setCompressed(config.isCompress);
        media.setCompressPath(config.isCompress ? file.getAbsolutePath() : null);
        List<LocalMedia> result = new ArrayList<>();
        if (config.maxSelectNum > 1 && config.selectionMedias != null) {
            result.addAll(config.selectionMedias);
        }
        result.add(media);
        listener.onResult(result);
        PictureSelectionConfig.listener = null;
        if (current().getClass().getName().startsWith("com.luck.picture")) {
            current().finish();
        }
        settle(700);
    }

    /**
     * The user closes the app and opens it from its icon: the app goes to the background, its
     * process ends (no activity is destroyed, no window stays, the statics start anew), its
     * preferences and files stay, and the launcher intent starts it again.
     */
    private void relaunch() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop();
        }
        settle(500);
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        for (String name : (String[]) wmg.getMethod("getViewRootNames").invoke(global)) {
            Object root = wmg.getMethod("getRootView", String.class).invoke(global, name);
            wmg.getMethod("removeView", View.class, boolean.class).invoke(global, root, true);
        }
        stack.clear();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the old process's pending starts
        }
        ServerRule.lastTapLongAgo();
        JsonCallback.lastUnloginTime = 0;
        UserManager.instance = null;
        OssCredentialProvider.instance = null;
        ShareHelper.instance = null;
        ToastUtils.toast = null;
        PictureSelectionConfig.listener = null;
        JPushInterface.alias = null;
        JPushInterface.inited = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app.onCreate();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(300);
    }

    /** The keyboard's action key (search, send, ...) on the text field NAME: its own imeOptions action. */
    private void ime(String key) throws Exception {
        View view = find(key);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no text field " + key);
        }
        ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle(700);
    }

    /** The device delivers a push notification with these extras, and the user opens it. */
    private void push(String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ACTION, JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        settle(700);
    }

    /** The API server stand-in's operator publishes a new version: VERSION or VERSION:forced. */
    private void release(String arg) throws Exception {
        if (server == null) {
            throw new IllegalStateException("the API server at " + AppUrls.getBaseUrl()
                    + " is not the launcher's stand-in: publish the version there");
        }
        String[] version = arg.split(":");
        server.release(version[0], version.length > 1 && version[1].equals("forced"), "新版本 " + version[0]);
    }

    /** The publish screen's editor page takes TEXT as typed, once it has told the app that it loaded. */
    private void body(String text) throws Exception {
        EditorPage page = editorPage(current().getWindow().getDecorView());
        if (page == null) {
            throw new IllegalStateException("no editor page on screen");
        }
        if (!page.loaded) {
            page.loaded = true;
            page.getWebViewClient().onPageStarted(page.view, page.getLastLoadedUrl(), null);
            page.getWebViewClient().onPageFinished(page.view, page.getLastLoadedUrl());
            settle(300);
        }
        page.html += escape(text);
        page.report();
        settle(300);
    }

    private static EditorPage editorPage(View view) {
        if (view instanceof WebView && Shadow.<ShadowWebView>extract(view).getJavascriptInterface("android") != null) {
            return Shadow.extract(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditorPage page = editorPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** encodeURIComponent. */
    private static String uri(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
    }

    /**
     * A web view as a device runs it, for the publish screen's editor page (the stand-in's
     * editor.html), whose script Robolectric does not run: it answers the page calls that the app
     * makes (getContentHtml, seedContentText, seedGoodsTag) as the page does, on the main thread
     * after the call, and reports the body's state through the page's "android" bridge. Other
     * scripts go unanswered, as under Robolectric's own web view.
     */
    @Implements(WebView.class)
    public static class EditorPage extends ShadowWebView {

        @RealObject
        WebView view;

        String html = "";

        boolean loaded;

        private String source;

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    run(script, callback);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        private void run(String script, ValueCallback<String> callback) throws Exception {
            int open = script.indexOf('(') + 1;
            String arg = script.substring(open, Math.max(open, script.lastIndexOf(')')));
            if (script.contains("getContentHtml(")) {
                JSONObject info = new JSONObject(true);
                info.put("htmlTotal", uri(html));
                info.put("htmlText", text());
                info.put("cardCount", html.split("class=\"goods-tag\"", -1).length - 1);
                info.put("wordCount", text().replaceAll("\\s+", "").length());
                if (callback != null) {
                    callback.onReceiveValue(info.toJSONString());
                }
                return;
            } else if (script.contains("seedContentText(")) {
                JSONObject info = JSON.parseObject(arg);
                String total = info.getString("htmlTotal");
                String text = info.getString("htmlText");
                html = total != null && !total.isEmpty() ? total : text == null ? "" : text.replace("<", "&lt;");
            } else if (script.contains("seedGoodsTag(")) {
                JSONObject card = JSON.parseObject(arg);
                html += "<a class=\"goods-tag\" href=\"" + escape(href(card)).replace("\"", "&quot;")
                        + "\" contenteditable=\"false\">" + escape(card.getString(card.getString("title") != null ? "title" : "url")) + "</a>";
            } else {
                return;
            }
            report();
            if (callback != null) {
                callback.onReceiveValue("null");
            }
        }

        /** The editor's innerText, trimmed. */
        private String text() {
            return html.replaceAll("(?i)</?(a|p|div|br)\\b[^>]*>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replaceAll("\\s*\n\\s*", "\n").trim();
        }

        /** The page reports through its "android" bridge whether the body is blank. */
        void report() {
            ((PublishActivity.WebJavascriptBridge) getJavascriptInterface("android")).editContentState(
                    "{\"contentIsBlank\":\"" + (text().isEmpty() && !html.contains("goods-tag")) + "\"}");
        }

        /** The goods card's link as the served editor.html's seedGoodsTag writes it (a.href = ...). */
        private String href(JSONObject card) throws Exception {
            URI page = URI.create(getLastLoadedUrl());
            if (source == null) {
                try (InputStream in = page.toURL().openStream()) {
                    source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            Matcher m = Pattern.compile("a\\.href\\s*=\\s*(.+?);\\s*$", Pattern.MULTILINE).matcher(source);
            if (!m.find()) {
                throw new IllegalStateException("editor.html writes no a.href");
            }
            StringBuilder out = new StringBuilder();
            for (String term : m.group(1).split("\\s\\+\\s")) {
                term = term.trim();
                Matcher field = Pattern.compile("^(encodeURIComponent\\()?card\\.(\\w+)").matcher(term);
                if (term.matches("'.*'|\".*\"")) {
                    out.append(term, 1, term.length() - 1);
                } else if (term.equals("location.origin")) {
                    out.append(page.getScheme()).append("://").append(page.getRawAuthority());
                } else if (field.find()) {
                    String value = card.getString(field.group(2));
                    value = value == null ? "" : value;
                    out.append(field.group(1) != null ? uri(value) : value);
                } else {
                    throw new IllegalStateException("editor.html's link has " + term + ", which the launcher does not mirror");
                }
            }
            return out.toString();
        }
    }
}
