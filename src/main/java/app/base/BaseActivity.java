/*
 * Base activity that keeps a static list of weak references to each instance that has run
 * onCreate, adding itself in onCreate and removing itself in onDestroy, so finishAll can close
 * them all. On creation it styles the status bar, reads the event parameters passed in the intent
 * and reports an enter_page event. onResume records a start time, and onPause reports a stay_page
 * event with the elapsed duration when the subclass supplies a page ID. Fragments are swapped into
 * a container with optional back stack entries, and back requests pop that stack until one entry
 * remains. A single LoadingDialog, built on first use, is shown and dismissed through helper
 * methods, and onStop dismisses it.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvania.comm.base.BaseFragment;
import com.velvania.comm.bean.CommEventInfo;

import app.bridge.EventTracker;
import app.res.IdRes;
import app.statusbar.StatusBarUtils;
import app.util.EmptyUtils;
import app.util.JsonUtils;
import app.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc Activity基类
 */
public class BaseActivity extends AppCompatActivity implements BackHandler {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /** Activity的栈*/
    public static List<WeakReference<BaseActivity>> activityStack = new ArrayList<>();

    /** 是否已结束 */
    public boolean finished = false;

    /** 弱引用的自身 */
    public WeakReference<BaseActivity> selfRef;

    /** 加载框动画路径 */
    public String loadingAnimationPath;

    /** 从上个页面传递的事件参数 */
    public CommEventInfo eventInfo;

    /** 当前页面的开始时间 */
    public long pageStartTime;
    /** 当前页面的加载框 */
    public LoadingDialog loadingDialog;

    /** 结束所有界面 */
    public static void finishAll() {
        // Always takes the first entry and then removes that entry, so the loop ends even when a
        // reference has been cleared. When onDestroy later removes the same reference, it is
        // already gone.
        while (activityStack.size() > 0) {
            WeakReference<BaseActivity> weakReference = activityStack.get(0);
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().finish();
            }
            activityStack.remove(weakReference);
        }
    }

    /** 展示加载框 */
    public void showLoading() {
        showLoadingDialog(null);
    }

    /** 关闭加载框 */
    public void dismissLoading() {
        // Skipped once the activity is finishing or onDestroy has set finished, so the dialog is
        // left alone while the window closes.
        if (loadingDialog != null && !this.isFinishing() && !finished) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取当前页面ID
     *
     * @return String 页面ID
     */
    public String getPageId() {
        // Subclasses override this to return an ID. The null returned here makes initEventInfo
        // keep the incoming page and makes onPause skip the stay_page event.
        return null;
    }

    /** 初始化事件信息 */
    public void initEventInfo() {
        // Reads the object stored under the event_info extra. When it is absent a fresh one is
        // created, so eventInfo is never null after this call.
        eventInfo = (CommEventInfo) getIntent().getSerializableExtra("event_info");
        if (eventInfo == null) {
            eventInfo = new CommEventInfo();
        }
        // The previous page's ID moves to fromPage before page is overwritten. For example,
        // arriving with page=A in an activity whose ID is B gives fromPage=A and page=B. Without
        // an ID of its own, page stays A.
        eventInfo.fromPage = eventInfo.page;
        if (!TextUtils.isEmpty(getPageId())) {
            eventInfo.page = getPageId();
        }
    }

    /** 是否已结束 */
    public boolean isFinished() {
        return finished;
    }

    /** 后退请求 */
    @Override
    public void onBackRequested() {
        FragmentManager fm = this.getSupportFragmentManager();
        // When getBackStackEntryCount() is 1 or less the activity finishes instead of calling popBackStack().
        if (fm.getBackStackEntryCount() > 1) {
            // Reverses the latest back stack transaction. With a count of 1, popping would undo
            // the first recorded replace and remove that fragment from the container, so the
            // activity finishes instead.
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 沉浸式状态栏
     */
    public boolean isImmersiveEnabled() {
        // A subclass returning false makes applyStatusBar change nothing.
        return true;
    }

    /** 添加Fragment到Activity */
    public void addFragmentTo(BaseFragment fragment, int container, boolean addToBackStack) {
        // A null fragment is ignored without error.
        if (fragment == null) {
            return;
        }
        // The simple class name is both the fragment tag and the back stack entry name, so two
        // fragments of the same class share a tag.
        String name = fragment.getClass().getSimpleName();
        FragmentManager fm = this.getSupportFragmentManager();
        LogUtils.debugTagged(TAG, "openPage() called with: fragment = [" + name + "], addToBackStack = [" + addToBackStack + "], fm.getBackStackEntryCount() = " + fm.getBackStackEntryCount());
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment, name); // 内容容器ID 按名称
        if (addToBackStack) {
            ft.addToBackStack(name); // 加入栈,记录状态
        }
        // When the activity is destroyed or finishing, the built transaction is dropped without a
        // commit. commitAllowingStateLoss lets a commit go ahead after state has been saved
        // instead of throwing.
        if (!isDestroyed() && !isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 添加Fragment到Activity
     *
     * @param fragment       Fragment
     * @param addToBackStack 是否加入栈
     */
    public void addFragment(BaseFragment fragment, boolean addToBackStack) {
        // Uses the shared default container ID from IdRes.
        addFragmentTo(fragment, IdRes.FRAGMENT_CONTAINER, addToBackStack);
    }

    /**
     * 移除页面
     *
     * @param fragment BaseFragment
     */
    public void removeFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            // Commits even after state is saved. Unlike addFragmentTo, there is no check for a
            // finishing or destroyed activity here.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The order matters. The status bar is styled right after super.onCreate, and the reference is
     * registered before tracking. initEventInfo must run before the enter_page event, which
     * converts eventInfo to JSON and parses it back into a map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.infoTagged(TAG, this + " onCreate");
        finished = false;
        applyStatusBar(this);
        selfRef = new WeakReference<>(this);
        activityStack.add(selfRef); //加入栈
        initEventInfo();

        Map<String, Object> map = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
        EventTracker.addEventWithParams("enter_page", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.infoTagged(TAG, this + " onDestroy");
        // Set before removal so that dismissLoading no longer touches the dialog from this point
        // on.
        finished = true;
        activityStack.remove(selfRef);  // 从栈中移除
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debugTagged(TAG, this + " onNewIntent, intent: " + intent);
    }

    /**
     * The duration is measured from the last onResume, so each resume–pause cycle reports its own
     * span. For example, resuming at 10000 ms and pausing at 13500 ms reports 3500.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.infoTagged(TAG, this + " onPause");

        if (!TextUtils.isEmpty(getPageId())) {
            Map<String, Object> map = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
            map.put("duration", System.currentTimeMillis() - pageStartTime);

            EventTracker.addEventWithParams("stay_page", map);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.infoTagged(TAG, this + " onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.infoTagged(TAG, this + " onResume");
        // Read by onPause to compute the stay_page duration.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.infoTagged(TAG, this + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debugTagged(TAG, "onStop");
        // Hides any loading dialog once the activity is no longer visible.
        dismissLoading();
    }

    /**
     * 设置状态栏样式
     */
    public void setTransparentStatusBar(Activity activity) {
        // Called by applyStatusBar right after the bar color has been set.
        StatusBarUtils.setStatusBarStyle(activity, true);
    }

    /**
     * 设置加载框动画路径
     */
    public void setPageName(String loadingAnimationPath) {
        // Despite its name, this stores the animation path that showLoadingDialog reads when it
        // builds the dialog.
        this.loadingAnimationPath = loadingAnimationPath;
    }

    /**
     * 展示加载弹窗
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            // The dialog is built once and reused. The animation path applies only here, so
            // setPageName has no effect once the dialog exists.
            loadingDialog = new LoadingDialog(this);
            if (!EmptyUtils.isBlank(loadingAnimationPath)) {
                loadingDialog.setAnimationPath(loadingAnimationPath);
            }
        }
        // The dialog is not shown for a finishing activity. A null message leaves the dialog's
        // current text untouched.
        if (!this.isFinishing()) {
            loadingDialog.showWithMessage(message);
        }
    }

    /** 应用状态栏 */
    public void applyStatusBar(Activity activity) {
        // Nothing changes below API 21. From API 21 the bar is transparent, except on API 21 and
        // 22, where the semitransparent black is used.
        if (isImmersiveEnabled()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarColor = Color.TRANSPARENT;
                // 6.0以下使用半透明黑色
                if (sdkInt < Build.VERSION_CODES.M) {
                    statusBarColor = 0x66000000;
                }
                StatusBarUtils.setStatusBarColor(activity, statusBarColor);
                setTransparentStatusBar(activity);
            }
        }
    }
}
