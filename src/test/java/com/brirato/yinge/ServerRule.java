package com.brirato.yinge;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvania.comm.bean.UserLoginInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.bridge.SdkInitializer;
import app.net.JsonCallback;
import app.net.OssCredentialProvider;
import app.res.IdRes;
import app.util.SpUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test's API server stand-in on a free port of this machine, with the app's base URL pointed
 * at it, and the app's per-process state started anew. signIn signs a user in through the
 * server's own sign-in, then keeps the answer as the sign-in page does.
 */
public class ServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new ApiServer(0).start();
        System.setProperty("yinge.api.base", "http://127.0.0.1:" + server.port());
        newProcess();
        // the router keeps the first test's application: give it this test's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The app's per-process state as a new process starts it: guards, the refused-token window, singletons. */
    public static void newProcess() {
        lastTapLongAgo();
        JsonCallback.lastUnloginTime = 0;
        UserManager.instance = null;
        OssCredentialProvider.instance = null;
    }

    /** The app's and the gallery's double-tap guards, as after a pause (they go by the real clock). */
    public static void lastTapLongAgo() {
        ThrottleUtils.lastClickTime = 0;
        try {
            Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("yinge.api.base");
    }

    public JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path)
                .post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** A GET as the signed-in user (the app's token); the answer's data. */
    public JSONObject get(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + pathAndQuery)
                .header("token", String.valueOf(UserManager.getInstance().getToken())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    /** A POST as the signed-in user (the app's token); the whole answer. */
    public JSONObject postSignedIn(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path)
                .header("token", String.valueOf(UserManager.getInstance().getToken())).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Signs the user of this telephone in (a new user if none has it); returns the uid. */
    public long signIn(String telephone) throws Exception {
        post("/api/user/sendMsg", "telephone", telephone);
        JSONObject data = post("/api/user/telephoneLogin", "telephone", telephone,
                "verificationCode", server.lastCode(telephone)).getJSONObject("data");
        SpUtils.putBoolean("setting", "usepriv", true);
        UserManager.getInstance().saveLoginInfo(data.toJavaObject(UserLoginInfo.class));
        SdkInitializer.setDeviceHeaders();
        SdkInitializer.setUserHeaders();
        return data.getLongValue("uid");
    }

    /** The text of the last toast the app showed, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(IdRes.toast_text);
        return text.getText().toString();
    }

    /** The first shown view under root whose text is text, or null. */
    public static android.view.View shownText(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, giving the network and other threads real time, until the condition holds (30 s at most: the app's own delays, up to 5 s, pass 20 ms a turn, slowly on a busy machine). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
