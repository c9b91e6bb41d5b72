package com.brirato.yinge;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URI;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bridge.AppUrls;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private ApiServer server;

    private int toasts;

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
}
