package com.brirato.yinge.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirato.user.page.LoginPhoneActivity;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.bean.UpdateInfo;
import com.brirato.yinge.event.HomePositionEvent;
import com.brirato.yinge.event.MessageCountUpdateEvent;
import com.brirato.yinge.feature.goodsMain.GoodsFragment;
import com.brirato.yinge.feature.home.BaseHomeFragment;
import com.brirato.yinge.feature.home.HomeFragment;
import com.brirato.yinge.feature.home.MessageFragment;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.brirato.yinge.feature.splash.SplashFragment;
import com.brirato.yinge.feature.updateVersion.UpdateDownloadDialog;
import com.brirato.yinge.feature.user.UserFragment;
import com.brirato.yinge.view.BottomNaviBanner;
import com.velvania.comm.base.BaseFragment;
import com.velvania.comm.bean.SkipInfo;
import com.velvania.comm.bean.UserMainInfo;
import com.velvania.comm.event.UnloginEvent;

import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.bridge.EventTracker;
import app.bridge.SdkInitializer;
import app.util.AppContextUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.ThreadUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.common.core.widget.GuideDialog;
import app.ui.binding.MainBinding;
import app.home.HomePresenter;
import app.home.HomeView;
import app.notify.NotifyGuide;
import app.update.VersionCheckPresenter;
import app.update.VersionCheckView;
import app.shared.SkipRouter;
import app.push.PushHelper;
import app.share.ShareHelper;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity implements VersionCheckView, HomeView {

    public static final String TAG = MainActivity.class.getSimpleName();

    public MainBinding binding;
    public List<BaseFragment> fragments;
    public FragmentManager fragmentManager;
    public HomeFragment homeFragment;
    public MessageFragment messageFragment;
    public UserFragment userFragment;
    public GoodsFragment goodsFragment;
    public SplashFragment splashFragment;
    public GuideDialog loadingDialog2;
    public boolean messagePending = false;
    public String pendingMessage = "";

    public static void start(Context context) {
        // -1 means "no tab change": handleIntent returns early when fatherPosition < 0.
        startWithPosition(context, -1, -1);
    }

    public static void startWithPosition(Context context, int fatherPosition, int sonPosition) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP|SINGLE_TOP reuses an existing MainActivity through onNewIntent. NEW_TASK is
        // added only for non-Activity contexts, which Android requires to start an activity.
        int flags = (context instanceof Activity) ? Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP :
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.setFlags(flags);
        intent.putExtra("fatherPosition", fatherPosition);
        intent.putExtra("sonPosition", sonPosition);
        context.startActivity(intent);
    }

    public VersionCheckPresenter homeRequester;

    public final VersionCheckPresenter getHomeRequester() {
        if (homeRequester == null) {
            homeRequester = new VersionCheckPresenter(this);
        }
        return homeRequester;
    }

    /**
     * Runs only after the splash finishes or state is restored. This makes intent routing, the
     * draft prompt and the guide wait until the splash is gone.
     */
    public final void initMainContent() {
        getHomeRequester().fetchStartData();
        showDraftDialog();
        showLoadingDialog();
        handleIntent(getIntent());
    }

    /**
     * The list order fixes tab indices: 0 home, 1 goods, 2 message, 3 user. onResume and the red
     * dot (index 2) depend on this order.
     */
    public final void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the pager restores its own fragments, tagged "f" + position; reuse them.
        homeFragment = BaseHomeFragment.restoredPage(fragmentManager, 0, new HomeFragment());
        goodsFragment = BaseHomeFragment.restoredPage(fragmentManager, 1, new GoodsFragment());
        messageFragment = BaseHomeFragment.restoredPage(fragmentManager, 2, new MessageFragment());
        userFragment = BaseHomeFragment.restoredPage(fragmentManager, 3,
                UserFragment.newInstance(UserManager.getInstance().getUid(), 0));
        fragments = new ArrayList<>(4);
        fragments.add(homeFragment);
        fragments.add(goodsFragment);
        fragments.add(messageFragment);
        fragments.add(userFragment);
        binding.pager.setAdapter(new HomePagerAdapter(this));
        // Swiping is disabled, so pages change only through the bottom navigation or handleIntent.
        binding.pager.setUserInputEnabled(false);
        // size - 1 = 3 offscreen pages keeps all four fragments alive.
        binding.pager.setOffscreenPageLimit(fragments.size() - 1);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // Loading of a BaseHomeFragment is deferred until its page is selected. Other
                // fragment types are left alone.
                BaseFragment bFragment = fragments.get(position);
                if (bFragment instanceof BaseHomeFragment) {
                    BaseHomeFragment fragment = (BaseHomeFragment) bFragment;
                    if (fragment != null && fragment.isAdded()) {
                        // 切换到该页时再加载
                        fragment.ensureLoaded();
                    }
                }
            }
        });
    }

    public final void initSdks() {
        // SDK setup runs off the main thread so onCreate is not blocked. Push is initialised
        // before the alias and push id calls.
        ThreadUtils.getExecutor().execute(() -> {
            SdkInitializer.initUmeng();
            PushHelper.initPush();
            PushHelper.setAlias(UserManager.getInstance().getUid());
            PushHelper.getPushId();
            ShareHelper.initSdk();
            SdkInitializer.initX5();
            SdkInitializer.initUserId();
        });
    }

    public final void addSplashFragment(Bundle savedInstanceState) {
        // 来自Splash就不加启动页了
        if (getPageFrom() == 2) {
            if (savedInstanceState != null) {
                savedInstanceState.putBoolean("splash_loaded", true);
            }
            initMainContent();
            return;
        }

        // onSaveInstanceState always writes true, so any recreated instance skips the splash and
        // goes straight to the main content.
        if (savedInstanceState != null && savedInstanceState.getBoolean("splash_loaded")) {
            LogUtils.debugTagged(TAG, "addCoverFragment() IS_SPLASH_LOADED true");
            initMainContent();
            return;
        }
        SplashFragment splashFragment = new SplashFragment();
        splashFragment.setListener(new SplashFragment.FinishListener() {
            @Override
            public void onFinish() {
                LogUtils.debug("onGotoMain() called");
                MainActivity.this.removeFragment(splashFragment);
                initMainContent();
            }
        });
        // Also kept in a field so onBackPressed can check it.
        addFragmentTo(splashFragment, R.id.contanier_cover, false);
        this.splashFragment = splashFragment;
    }

    public final void initNavi() {
        binding.banner.setNaviClickListener(new BottomNaviBanner.OnNaviClickListener() {
            @Override
            public void onNaviClick(int index) {
                // Tapping the current tab scrolls and refreshes it; tapping another tab switches
                // the pager to that index.
                if (index == binding.pager.getCurrentItem()) {
                    BaseFragment bFragment = fragments.get(index);
                    if (bFragment instanceof BaseHomeFragment) {
                        BaseHomeFragment fragment = (BaseHomeFragment) bFragment;
                        if (fragment.isAdded()) {
                            fragment.scrollAndRefresh();
                        }
                    }
                } else {
                    binding.pager.setCurrentItem(index, false);
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.nav_bar_color));
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);

        initFragments();
        initNavi();
        addSplashFragment(savedInstanceState);

        initSdks();
        getStatsPresenter().loadUserInfo(UserManager.getInstance().getUid());
        getStatsPresenter().loadStartBanner();
        EventTracker.addEvent("app_launch");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (topBannerAnimator != null) {
            topBannerAnimator.cancel();
        }
        // Both presenters are created lazily, so each is detached only if it was ever created.
        if (homeRequester != null) {
            homeRequester.detach();
        }
        if (statsPresenter != null) {
            statsPresenter.detach();
        }
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The notice count is reloaded on every resume.
        getStatsPresenter().loadNoticeCount();
        // The first resume is skipped because onCreate has just built the fragments. Later resumes
        // refresh the following tab on home (0) or recheck login on messages (2).
        if (!firstResume) {
            // 刷新关注和消息tab
            int position = binding.pager.getCurrentItem();
            if (position == 0) {
                homeFragment.refreshFollowingTab();
            } else if (position == 2) {
                messageFragment.checkLoginState();
            }
        }
        firstResume = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so it is part of the state that gets saved.
        outState.putBoolean("splash_loaded", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debugTagged(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        if (intent == null) {
            return;
        }
        // setIntent must come first, because getPageFrom reads getIntent() and would otherwise see
        // the old intent's page_from.
        setIntent(intent);
        handleIntent(intent);
    }

    public final int getPageFrom() {
        if (getIntent() != null) {
            return getIntent().getIntExtra("page_from", 0);
        }
        return 0;
    }

    public final void handleIntent(Intent intent) {
        LogUtils.debugTagged(TAG, "processPushReceiver() called with: intent = [" + intent + "]");
        if (intent == null) {
            return;
        }
        // page_from 1 is a push click. The SkipInfo is routed 1500 ms later, and a missing "pobj"
        // does nothing.
        if (getPageFrom() == 1) {
            // 通知栏推送点击直接跳转
            SkipInfo info = (SkipInfo) intent.getSerializableExtra("pobj");
            if (info == null) {
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SkipRouter.route(info);
                }
            }, 1500);

        } else {
            int position0 = intent.getIntExtra("fatherPosition", -1);
            if (position0 < 0) {
                return;
            }
            int position1 = intent.getIntExtra("sonPosition", -1);
            LogUtils.debug("processIntent() called with: fatherPosition = [" + position0 + "]," +
                    " sonPosition: " + position1);
            // fatherPosition must be 0..3; other values are ignored. sonPosition is forwarded only
            // when >= 0. For example, (0, 2) selects home and builds HomePositionEvent(2).
            if (position0 < fragments.size()) {
                binding.pager.setCurrentItem(position0);
                binding.banner.setCurrentIndex(position0);
                if (position1 >= 0) {
                    EventBus.getDefault().post(new HomePositionEvent(position1));
                }
            }
        }
    }

    public final void showDraftDialog() {
        // Checked 2000 ms after start. The temp draft is cleared as soon as the dialog is built,
        // so it is offered at most once. "No" keeps it as a saved draft; "yes" reopens it in
        // PublishActivity as JSON.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DraftInfo draftInfo = DraftInfo.getDraftTemp();
                if (draftInfo == null) {
                    return;
                }
                ConfirmDialog dialog = new ConfirmDialog(MainActivity.this, null,
                        "你有未发布的内容，是否继续编辑?");
                dialog.show();
                dialog.setPositiveText("继续编辑");
                dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Tracker.onClick(dialogInterface, i);
                        PublishActivity.startFromDraft(
                                MainActivity.this, JsonUtils.toJson(draftInfo), eventInfo);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Tracker.onClick(dialogInterface, i);
                        DraftInfo.saveDraft(draftInfo);
                        dialog.dismiss();
                    }
                });
                DraftInfo.clearDraftTemp();
            }
        }, 2000);
    }

    @Override
    public void onNewVersionFound(UpdateInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // Forced updates always show. Optional ones show at most once per 24 h (86,400,000 ms,
        // which fits in int). The timestamp is stored only when shown, and the 0 default makes the
        // first check show.
        boolean forceUpdate = versionInfo.isForcedUpdate();
        boolean isShow = false;
        if (forceUpdate) {
            isShow = true;
        } else {

            long time = System.currentTimeMillis();
            long lastTime = SpUtils.getLong("setting", "setupgti", 0L);
            long oneDay = 24 * 3600 * 1000;
            if (time - lastTime > oneDay) {
                isShow = true;
                SpUtils.putLong("setting", "setupgti", time);
            }
        }
        if (isShow) {
            showUpdateDialog(versionInfo);
        }
    }

    public final void showUpdateDialog(UpdateInfo versionInfo) {
        UpdateDownloadDialog updateDialog = UpdateDownloadDialog.newInstance(this, versionInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(updateDialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckStarted() {

    }

    @Override
    public void onCheckFinished() {

    }

    public final void showTopBanner(String msg) {
        ViewStub stubTop = findViewById(R.id.stub);
        // ViewStub.inflate may run once. Afterwards the stub leaves the hierarchy, so the null
        // check skips later calls.
        if (stubTop != null) {
            View viewTopBanner = stubTop.inflate();
            RelativeLayout rvTopBanner = viewTopBanner.findViewById(R.id.rl_top_content);
            rvTopBanner.setOnClickListener(v -> {
                Tracker.onClick(v);
                rvTopBanner.setVisibility(View.GONE);
            });

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/ysbth.ttf");
            TextView tvTopTip = rvTopBanner.findViewById(R.id.tv_top_tip);
            //设置字体
            tvTopTip.setTypeface(typeface);
            //设置文字
            tvTopTip.setText(msg);

            // The banner bobs between 0 and -30 px, 600 ms each way, reversing endlessly. It is
            // hidden after 5 s.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rvTopBanner, "translationY",
                    0, -30);
            animator.setDuration(600);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            topBannerAnimator = animator;
            getStatsPresenter().setPublishGuideShown(true);
            handler.postDelayed(() -> {
                animator.cancel();
                rvTopBanner.setVisibility(View.GONE);
            }, 5000);
        }
    }

    public final void showLoadingDialog() {
        // The guide may be null. While it is showing, showMessage defers to its dismiss listener.
        GuideDialog guideDialog = NotifyGuide.showGuide(this, 0);
        loadingDialog2 = guideDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (messagePending) {
                        showMessage(pendingMessage);
                    }
                }
            });
        }
    }

    public void showMessage(String msg) {
        Dialog dialog = loadingDialog2;
        // Only the latest message is kept while the guide shows. Otherwise the banner appears 2 s
        // later and the pending flag resets.
        if (dialog != null && dialog.isShowing()) {
            messagePending = true;
            pendingMessage = msg;
        } else {
            handler.postDelayed(() -> {
                showBanner(msg);
            }, 2000L);
            messagePending = false;
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    private ObjectAnimator topBannerAnimator;

    private void showBanner(String msg) {
        showTopBanner(msg);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash fragment exists and passes this check.
        if ((splashFragment != null && splashFragment.isAdded())) {
            return;
        }
        long second = System.currentTimeMillis();
        // 双击才生效
        if ((second - lastBackTime) > 3000L) {
            lastBackTime = second;
            ToastUtils.showSingleToast("再按一次退出程序");
        } else {
            EventTracker.addEvent("app_terminate");
            ToastUtils.cancelToast();
            BaseActivity.finishAll();
        }
    }

    public long lastBackTime;

    public HomePresenter statsPresenter;

    public final HomePresenter getStatsPresenter() {
        if (statsPresenter == null) {
            statsPresenter = new HomePresenter(this);
        }
        return statsPresenter;
    }

    @Override
    public String getPageId() {
        return "main";
    }

    @Override
    public void showUserInfo(UserMainInfo data) {
        UserManager.getInstance().postUserInfoChanged(0);
    }

    @Subscribe
    public void onUnloginEvent(UnloginEvent event) {
        gotoLogin();
    }

    /**
     * Starts from the application context after finishAll, which is why NEW_TASK is required.
     */
    public void gotoLogin() {
        UserManager.getInstance().logout();
        BaseActivity.finishAll();
        Context context = AppContextUtils.getAppContext();
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Subscribe
    public void onMessageCountUpdateEvent(MessageCountUpdateEvent event) {
        // Index 2 is the message tab. A zero count clears the dot, while showNoticeCount only ever
        // sets it.
        binding.banner.setRedDot(2,
                event.messageCount != 0);
    }

    @Override
    public void showNoticeCount(int count) {
        if (count > 0) {
            binding.banner.setRedDot(2, true);
        }
    }

    /**
     * Backed by the shared fragments list, so its size and order must match initFragments.
     */
    public class HomePagerAdapter extends FragmentStateAdapter {

        public HomePagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
