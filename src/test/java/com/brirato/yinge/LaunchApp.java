package com.brirato.yinge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bridge.AppUrls;
import app.share.ShareHelper;
import app.util.toast.ToastUtils;
import cn.jpush.android.api.JPushInterface;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of a run, and no more: starts the app's launcher activity as Android would,
 * starts each activity that the app asks for (before the app's later messages run), turns the
 * device when the activity on top asks for another orientation, and applies the steps of -Dsteps,
 * separated by ";" (the README's table lists them). A step's NAME is a view's id name or text,
 * on screen; NAME~TEXT is the view NAME nearest to the text TEXT. After each step it prints the
 * visible screen's texts and writes target/screens/NN.png. Run by README's start command.
 * It starts the API server stand-in at the app's base URL unless one is running there; then
 * "{code:PHONE}" in a step stands for the last sign-in code that the server sent to PHONE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {LaunchApp.KeyboardShadow.class, LaunchApp.EditorPage.class})
public class LaunchApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> finishing = new ArrayList<>();

    /** The app's permission requests that the user has answered. */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    private ApiServer server;

    private static View keyboardWindow;

    private int picks;

    private int toasts;

    @Test
    public void launch() throws Exception {
        try {
            server = new ApiServer(URI.create(AppUrls.getBaseUrl()).getPort()).start();
        } catch (BindException e) {
            System.out.println("using the API server at " + AppUrls.getBaseUrl());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
            editorLoaded();
            turn();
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
            case "longpress": {
                View view = find(arg);
                while (!view.isLongClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performLongClick();
                settle(700);
                break;
            }
            case "touch":
                touch(find(arg));
                settle(700);
                break;
            case "doubletap": {
                View view = find(arg);
                touch(view);
                settle(100);
                touch(view);
                settle(700);
                break;
            }
            case "scroll":
            case "swipe":
                scroll(find(arg), verb.equals("scroll"));
                settle(1000);
                break;
            case "pull":
                pull(find(arg));
                settle(1500);
                break;
            case "link": {
                int colon = arg.indexOf(':');
                link(find(arg.substring(0, colon)), arg.substring(colon + 1));
                settle(700);
                break;
            }
            case "keyboard":
                keyboard(find(arg));
                settle(300);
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

    /**
     * Lets time pass for the app: the main looper's messages one at a time, each activity that one
     * starts created before the next runs, and real time for the network.
     */
    private void settle(long millis) throws Exception {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            followStartedActivities();
            if (!looper.isIdle()) {
                looper.runOneTask();
                continue;
            }
            if (!finishing.isEmpty()) {
                // as Android does, a finished activity stops and is destroyed once the app is idle
                finishing.remove(0).stop().destroy();
                continue;
            }
            long now = SystemClock.uptimeMillis();
            if (now >= end) {
                return;
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            long to = Math.min(end, now + 50);
            if (next > now && next < to) {
                to = next;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(to - now));
            Thread.sleep(to - now);
        }
    }

    private void start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
            component = found == null ? null : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("   opens another app: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
            return;
        }
        // CLEAR_TOP finishes what stands above the activity in the stack; SINGLE_TOP hands it the intent
        int at = stack.size() - 1;
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && at >= 0
                && !stack.get(at).get().getClass().getName().equals(component.getClassName())) {
            at--;
        }
        if (at >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                && stack.get(at).get().getClass().getName().equals(component.getClassName())) {
            for (int i = at + 1; i < stack.size(); i++) {
                stack.get(i).get().finish();
            }
            stack.get(at).newIntent(intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // the activity beneath pauses, the new one comes up, and then the one beneath stops
            ActivityController<? extends Activity> beneath = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (beneath != null) {
                pause(beneath);
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            if (beneath != null) {
                beneath.stop();
            }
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
        boolean topFinished = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                topFinished |= i == stack.size() - 1;
                stack.remove(i);
                pause(c);
                finishing.add(c);
            }
        }
        if (topFinished && !stack.isEmpty()) {
            // the activity now on top comes back: restarted, started and resumed
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Pauses the activity unless it is paused already (those beneath the top one are stopped). */
    private static void pause(ActivityController<? extends Activity> c) {
        if (c.get().isResumed()) {
            c.pause();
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
        List<View> out = new ArrayList<>();
        out.add(current().getWindow().getDecorView());
        for (View view : rootViews()) {
            if (view != null && view.isShown() && !out.contains(view)
                    && view.getContext() != null && !isOtherActivity(view)) {
                out.add(view);
            }
        }
        return out;
    }

    /** Every window's root view that the window manager holds. */
    private static List<View> rootViews() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        Method rootView = wmg.getMethod("getRootView", String.class);
        List<View> out = new ArrayList<>();
        for (String name : (String[]) wmg.getMethod("getViewRootNames").invoke(global)) {
            out.add((View) rootView.invoke(global, name));
        }
        return out;
    }

    /** A window of an activity below the current one (its own, or a dialog or popup of it). */
    private boolean isOtherActivity(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && context != current()) {
            return true;
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != current() && c.get().getWindow().getDecorView() == view) {
                return true;
            }
        }
        return false;
    }

    /** Where a window stands on the screen: one smaller than the screen stands centred, as a dialog. */
    private static Rect frame(View win, View base) {
        int[] at = new int[2];
        win.getLocationOnScreen(at);
        if (win != base) {
            at[0] += Math.max(0, (base.getWidth() - win.getWidth()) / 2 - at[0]);
            at[1] += Math.max(0, (base.getHeight() - win.getHeight()) / 2 - at[1]);
        }
        return new Rect(at[0], at[1], at[0] + win.getWidth(), at[1] + win.getHeight());
    }

    /** Whether some of the view is on the screen: not see-through, inside its parents, not behind a window above its own. */
    private static boolean onScreen(View view, List<View> wins, int win) {
        Rect r = new Rect();
        if (!view.isShown()) {
            return false;
        }
        for (View v = view; v != null; v = parent(v)) {
            if (v.getAlpha() == 0f) {
                return false;
            }
        }
        if (!view.getGlobalVisibleRect(r)) {
            // a web view renders no page here, so it has no height: while shown, it is on screen
            return view.getHeight() == 0 && !webViews(view, new ArrayList<>()).isEmpty();
        }
        Rect own = frame(wins.get(win), wins.get(0));
        r.offset(own.left, own.top);
        for (int i = win + 1; i < wins.size(); i++) {
            if (frame(wins.get(i), wins.get(0)).contains(r)) {
                return false;
            }
        }
        return true;
    }

    /** The view on screen named or reading key, topmost first; NAME~TEXT: the NAME nearest to TEXT. */
    private View find(String key) throws Exception {
        int near = key.indexOf('~');
        List<View> found = all(near > 0 ? key.substring(0, near) : key, false);
        if (near > 0 && !found.isEmpty()) {
            String text = key.substring(near + 1);
            List<View> texts = all(text, false);
            for (View t = texts.isEmpty() ? first(all(text, true)) : texts.get(0); t != null; t = parent(t)) {
                for (View view : found) {
                    if (within(view, t)) {
                        return view;
                    }
                }
            }
            found.clear();
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("nothing on screen named or reading \"" + key + "\"");
        }
        return found.get(0);
    }

    private static View parent(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = parent(v)) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static View first(List<View> views) {
        return views.isEmpty() ? null : views.get(0);
    }

    /** Every view on screen named key, or reading it (or, if within, a text that holds it). */
    private List<View> all(String key, boolean within) throws Exception {
        List<View> wins = windows();
        List<View> out = new ArrayList<>();
        for (int i = wins.size() - 1; i >= 0; i--) {
            collect(wins.get(i), key, within, wins, i, out);
        }
        return out;
    }

    private void collect(View view, String key, boolean within, List<View> wins, int win, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        boolean named = false;
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                named = key.equals(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id with no resource name
            }
        }
        named |= !within && key.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription());
        if (view instanceof TextView) {
            named |= within ? ((TextView) view).getText().toString().contains(key) : textMatches((TextView) view, key);
        }
        if (named && onScreen(view, wins, win)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                collect(group.getChildAt(i), key, within, wins, win, out);
            }
        }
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
        for (int i = 0; i < wins.size(); i++) {
            texts(wins.get(i), out, wins, i);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), text, null, 0);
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
            canvas.save();
            if (win != base) {
                canvas.drawColor(0x66000000);
                Rect frame = frame(win, base);
                canvas.translate(frame.left, frame.top);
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

    /** The texts of the views on screen (of a toast's view: those visible), in order. */
    private static void texts(View view, StringBuilder out, List<View> wins, int win) {
        if (wins != null ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (wins == null || onScreen(view, wins, win))) {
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
                texts(group.getChildAt(i), out, wins, win);
            }
        }
    }

    /** A finger's down and up at the view's centre, through its window. */
    private void touch(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        finger(view.getRootView(), down, MotionEvent.ACTION_DOWN, x, y);
        settle(50);
        finger(view.getRootView(), down, MotionEvent.ACTION_UP, x, y);
    }

    private static void finger(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drags the view down from its upper part by half the screen, slowly, and lets go. */
    private void pull(View view) throws Exception {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        View window = view.getRootView();
        float x = r.centerX();
        float y = r.top + r.height() / 8f;
        float by = window.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        finger(window, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            settle(16);
            finger(window, down, MotionEvent.ACTION_MOVE, x, y + by * i / 20);
        }
        settle(16);
        finger(window, down, MotionEvent.ACTION_UP, x, y + by);
    }

    /** Scrolls the list or scroll view (the view, one inside it, or one around it) to its end. */
    private static void scroll(View view, boolean toEnd) {
        View list = isScrolling(view) && view.isShown() ? view : scrollable(view);
        for (View v = view; list == null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (isScrolling(v.getParent())) {
                list = (View) v.getParent();
            }
        }
        // a layout at its end hands the finger's scroll on to the list inside it
        View inner = !toEnd && list != null && !list.canScrollVertically(1) ? scrollableInside(list) : null;
        list = inner != null ? inner : list;
        if (!toEnd && list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(list.getHeight() / 2);
        } else if (!toEnd && list != null) {
            list.scrollBy(0, list.getHeight() / 2);
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        } else if (list instanceof ScrollView) {
            ((ScrollView) list).fullScroll(View.FOCUS_DOWN);
        } else if (list instanceof NestedScrollView) {
            ((NestedScrollView) list).fullScroll(View.FOCUS_DOWN);
        } else {
            throw new IllegalArgumentException("nothing to scroll at " + view);
        }
    }

    private static boolean isScrolling(Object view) {
        return view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView;
    }

    private static View scrollable(View view) {
        if (isScrolling(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && (!(view instanceof RecyclerView) || view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            // a list on screen (not one of a pager's pages beside the one shown) that scrolls up and down
            return view;
        }
        return scrollableInside(view);
    }

    private static View scrollableInside(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on a link in the page: the web view's client sees it first, else the page goes there. */
    private static void link(View view, String url) {
        WebView web = (WebView) (view instanceof WebView ? view : first(webViews(view, new ArrayList<>())));
        WebResourceRequest request = new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(web, request)) {
            // Robolectric keeps no history of its own loads: the page that was open comes first
            ShadowWebView page = shadowOf(web);
            if (web.copyBackForwardList().getSize() == 0 && page.getLastLoadedUrl() != null) {
                page.pushEntryToHistory(page.getLastLoadedUrl());
            }
            web.loadUrl(url);
            page.pushEntryToHistory(url);
        }
    }

    private static List<View> webViews(View view, List<View> out) {
        if (view instanceof WebView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The soft keyboard opens for the field: its window's visible frame loses the keyboard's height. */
    private void keyboard(View field) {
        field.requestFocus();
        field.getContext().getSystemService(InputMethodManager.class).showSoftInput(field, 0);
        keyboardWindow = field.getRootView();
        keyboardWindow.requestLayout();
    }

    /** A window's visible frame as the device gives it: without the soft keyboard, when that is up. */
    @Implements(className = "com.android.internal.policy.DecorView")
    public static class KeyboardShadow extends ShadowViewGroup {
        @Override
        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            if (keyboardWindow != null && realView.getRootView() == keyboardWindow) {
                outRect.bottom -= outRect.height() * 2 / 5;
            }
        }
    }

    /** After a step: the keyboard closes when the app hid it; the device turns as the activity on top asks. */
    private void turn() throws Exception {
        if (keyboardWindow != null && !shadowOf(keyboardWindow.getContext().getSystemService(InputMethodManager.class)).isSoftInputVisible()) {
            View window = keyboardWindow;
            keyboardWindow = null;
            window.requestLayout();
        }
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        int asked = top.get().getRequestedOrientation();
        boolean toLand = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        int device = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        if (toLand != (device == Configuration.ORIENTATION_LANDSCAPE)) {
            // the phone is held upright unless the activity on top asks for landscape
            RuntimeEnvironment.setQualifiers(toLand ? "+land" : "+port");
            device = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        }
        View window = top.get().getWindow().getDecorView();
        if ((window.getWidth() > window.getHeight()) != (device == Configuration.ORIENTATION_LANDSCAPE)) {
            top.configurationChange();
            window = top.get().getWindow().getDecorView();
            if (window.isAttachedToWindow()) {
                // the activity took the change itself: its window takes the turned screen's size
                ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callDispatchResized();
            } else {
                top.visible();
            }
            settle(300);
        }
    }

    // ---------------------------------------------------------------- the system's and the user's part

    /**
     * The user allows the permissions that the manifest asks for (installing apps among them): in
     * the system's dialog when the app has asked for some and waits for the answer, else in the
     * system's settings.
     */
    private void grant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] wanted = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(wanted);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(
                Arrays.asList(wanted).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                int[] results = new int[asked.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
                }
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "dispatchRequestPermissionsResult",
                        ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
                settle(300);
                return;
            }
        }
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
            pause(stack.get(i));
            stack.get(i).stop();
        }
        settle(500);
        for (View root : rootViews()) {
            root.getContext().getSystemService(WindowManager.class).removeViewImmediate(root);
        }
        stack.clear();
        finishing.clear();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the old process's pending starts
        }
        ServerRule.newProcess();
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
        editorLoaded();
        page.html += escape(text);
        page.report();
        settle(300);
    }

    /** The editor page, once the publish screen has loaded it, tells the app that it loaded, as a device's web view does. */
    private void editorLoaded() throws Exception {
        EditorPage page = stack.isEmpty() ? null : editorPage(current().getWindow().getDecorView());
        if (page != null && !page.loaded && page.getLastLoadedUrl() != null) {
            page.loaded = true;
            page.getWebViewClient().onPageStarted(page.view, page.getLastLoadedUrl(), null);
            page.getWebViewClient().onPageFinished(page.view, page.getLastLoadedUrl());
            settle(300);
        }
    }

    private static EditorPage editorPage(View view) {
        for (View web : webViews(view, new ArrayList<>())) {
            if (Shadow.<ShadowWebView>extract(web).getJavascriptInterface("android") != null) {
                return Shadow.extract(web);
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

        /** The goods card's link as editor.html's seedGoodsTag writes it, on the page's own address. */
        private String href(JSONObject card) throws Exception {
            URI page = URI.create(getLastLoadedUrl());
            return page.getScheme() + "://" + page.getRawAuthority() + "/?action=clickGoodsTag&skuId="
                    + uri(String.valueOf(card.getOrDefault("skuId", ""))) + "&url=" + uri(String.valueOf(card.getOrDefault("url", "")));
        }
    }
}
