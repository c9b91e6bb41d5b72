/*
 * Shows a user's profile: a header with name, avatar, counts and description, a collapsed bar
 * whose avatar, name and follow icon fade in as the page scrolls, and a ViewPager of two list
 * fragments. onCreate reads uid and page_from, derives isSelf and isFromPage and builds eventInfo,
 * and most of the later setup branches on those two flags. onResume asks the lazily created
 * ProfilePresenter to load the user, and the presenter reports back through showUserInfo and
 * showFollowStatus. bindUserInfo keeps the last UserMainInfo in userInfo for the click handlers
 * and the follow logic. EventBus change events rebind the cached info and reload the lists.
 */
package com.brirato.yinge.feature.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.feature.fans.FansActivity;
import com.brirato.yinge.feature.home.BaseHomeFragment;
import com.brirato.yinge.feature.setting.SettingActivity;
import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.UserMainInfo;
import com.velvania.comm.event.UserInfoChangedEvent;
import com.velvania.comm.statusBar.StatusBarView;
import com.velvania.comm.view.NestedScrollLayout;

import app.member.profile.ProfilePresenter;
import app.member.profile.ProfileView;
import app.ui.binding.NestedTabBinding;
import app.util.DensityUtil;
import app.util.JsonUtils;
import app.util.TextViewUtils;
import app.util.UserManager;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.bridge.EventTracker;
import app.image.ImageLoader;
import app.notify.NotifyGuide;
import app.shared.TabStyler;
import app.base.ConfirmDialog;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile page of the current user or of another user.
 */
public class UserFragment extends BaseHomeFragment implements View.OnClickListener, ProfileView {

    /**
     * Set from the "uid" argument in onCreate; the default of true only holds until then.
     */
    public long uid;
    public boolean isSelf = true; // 是否是本人的主页
    public int pageFrom; // 进入个人页面的来源
    /**
     * Passed to every TabStyler call; nothing in this class changes it, so the tabs keep the style
     * chosen for false.
     */
    public boolean tabFlag = false;
    public boolean isFromPage;
    /**
     * Scroll offset in px where the collapsed bar starts to fade in; 0 means not computed yet, and
     * the first scroll callback fills it.
     */
    public int scrollThreshold;

    /**
     * Last info passed to bindUserInfo; it stays null until a non-null info arrives, and the click
     * handlers check for that.
     */
    public UserMainInfo userInfo;
    public ProfilePresenter presenter;
    public NestedTabBinding binding;
    public Drawable avatarDrawable;

    /**
     * Pager pages in tab order, WorksListFragment at 0 and DongTaiListFragment at 1, matching the
     * two titles by index.
     */
    public List<BaseListFragment> fragments = new ArrayList<>();
    public String[] titles = {"作品", "动态"};
    /**
     * Shared tracking context: initEventInfo fills it, and it is handed to the child fragments and
     * to FansActivity.
     */
    public CommEventInfo eventInfo = new CommEventInfo();

    /**
     * The uid and page_from keys written here are the ones onCreate reads back; a pageFrom above 0
     * marks the page as opened from another page.
     */
    public static UserFragment newInstance(long uid, int pageFrom) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("page_from", pageFrom);

        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counterpart of the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);

        uid = getArguments().getLong("uid");
        pageFrom = getArguments().getInt("page_from");
        // Whether this is your own profile depends only on comparing uid with the logged-in uid
        // from UserManager.
        isSelf = uid == UserManager.getInstance().getUid();
        // Any positive page_from counts as opened from another page; 0 or a negative value gives
        // the own-profile tab, which shows settings instead of a back button.
        isFromPage = pageFrom > 0;

        // Must run after isFromPage is set, because initEventInfo reads it.
        initEventInfo();

        LogUtils.debug("onCreate() called with: uid = [" + uid + "], isSelf: " + isSelf);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NestedTabBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * scene is always my_profile; only page, and in the tab case also tab, depend on isFromPage.
     * For example, pageFrom 3 gives page user_profile and leaves tab unset.
     */
    public final void initEventInfo() {
        eventInfo.scene = "my_profile";
        if (isFromPage) {
            eventInfo.page = "user_profile";
        } else {
            eventInfo.page = "my_profile";
            eventInfo.tab = "my_profile";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three steps use binding, which onCreateView has just inflated, and the flags set
        // in onCreate.
        configureHeaderViews();
        bindClickListeners();
        setupViewPager();

        // Your own profile shows the cached user info at once, and refreshUserInfo in onResume then
        // loads current data.
        if (isSelf) {
            UserMainInfo info = UserManager.getInstance().getUserInfo();
            bindUserInfo(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen shows current data.
        refreshUserInfo();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case 2131362326:
                // eventInfo is turned into a map by a JSON round trip, so the follow-specific keys
                // are added to the map and not to eventInfo.
                Map<String, Object> map = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
                map.put("group_type", "user");
                map.put("group_id", uid);

                EventTracker.addEventWithParams("user_follow", map);

                // The event is logged before onFollowClick, so it is recorded even when userInfo
                // is still null and nothing else happens.
                onFollowClick();
                break;
            case 2131361927:
                onBackClick();
                break;
            case 2131362318:
                // This case and both FansActivity cases do nothing until user info has loaded.
                if (userInfo != null) {
                    UserAvatarActivity.start(getActivity(), userInfo.getAvatar(), userInfo.getUid(), isFromPage);
                }
                break;
            case 2131362366:
                // The description editor opens only on the own-profile tab, never when the page
                // was opened from another page.
                if (!isFromPage) {
                    Intent intent = new Intent(getActivity(), UserDescActivity.class);
                    startActivity(intent);
                }
                break;
            case 2131362417:
                if (userInfo != null) {
                    // The two FansActivity cases differ only in passing 0 or 1.
                    FansActivity.start(getActivity(), userInfo.getUid(), 0, eventInfo);
                }
                break;
            case 2131362418:
                if (userInfo != null) {
                    FansActivity.start(getActivity(), userInfo.getUid(), 1, eventInfo);
                }
                break;
            case 2131362334:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        // Only your own profile rebinds from the UserManager cache; another user's page keeps the
        // info it loaded.
        if (isSelf) {
            UserMainInfo info = UserManager.getInstance().getUserInfo();
            bindUserInfo(info);
        }
        int changeFrom = event.changeFrom;
        // changeFrom 1, 2 or 3 resets and reloads both lists; UserNameActivity posts 2 after a
        // rename.
        if (changeFrom == 1 || changeFrom == 2 || changeFrom == 3) {
            refreshFragments();
        }
    }

    public final void refreshUserInfo() {
        getPresenter().loadUserInfo(uid);
    }

    @Override
    public BaseQuickAdapter createAdapter(List list) {
        return null;
    }

    @Override
    public void loadData(int loadType) {

    }

    @Override
    public void loadInitialData() {

    }

    @Override
    public void ensureLoaded() {

    }

    /**
     * 更新用户信息，包括 用户名、简介、头像、粉丝数、获赞数和关注数
     */
    @Override
    public void showUserInfo(UserMainInfo userInfo) {
        bindUserInfo(userInfo);
    }

    @Override
    public void showAvatar(String avatar) {

    }

    /**
     * Scrolls back to the top, refreshes the visible page, then reloads the user info and both
     * lists.
     */
    @Override
    public void scrollAndRefresh() {
        if (binding != null && binding.scrollLayout != null) {
            binding.scrollLayout.smoothScrollTo(0, 0);
        }

        // getCurrentItem indexes fragments directly because the pager adapter serves its pages
        // from that same list.
        BaseListFragment fragment = fragments.get(binding.pager.getCurrentItem());
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshPage();
        }

        refreshUserInfo();
        refreshFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * All these views share this fragment's onClick, which dispatches by view id; the header and
     * footer follow icons both get it.
     */
    public final void bindClickListeners() {
        binding.footerBinding.ivBack.setOnClickListener(this);
        binding.footerBinding.btnSetting.setOnClickListener(this);
        binding.headerBinding.ivAvatar.setOnClickListener(this);
        binding.headerBinding.layoutFans.setOnClickListener(this);
        binding.headerBinding.layoutFollows.setOnClickListener(this);
        binding.headerBinding.layoutDesc.setOnClickListener(this);
        binding.footerBinding.ivFollow.setOnClickListener(this);
        binding.headerBinding.ivFollow.setOnClickListener(this);

        binding.scrollLayout.setListener(new NestedScrollLayout.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                // isSelf is fixed after onCreate, so a given fragment only ever uses one of the
                // two alpha handlers and one formula for scrollThreshold.
                if (isSelf) {
                    updateSelfHeaderAlpha(scrollY);
                } else {
                    updateOtherHeaderAlpha(scrollY);
                }
            }
        });
    }

    public final void configureHeaderViews() {
        if (isFromPage) {
            binding.footerBinding.btnSetting.setVisibility(View.GONE);
            binding.headerBinding.ivHeaderIcon.setVisibility(View.GONE);
            binding.footerBinding.ivBack.setVisibility(View.VISIBLE);
        } else {
            binding.footerBinding.btnSetting.setVisibility(View.VISIBLE);
            binding.footerBinding.ivBack.setVisibility(View.GONE);
            binding.headerBinding.ivHeaderIcon.setVisibility(View.VISIBLE);
        }
        // The footer avatar and name start fully transparent and appear only through the scroll
        // handlers.
        binding.footerBinding.ivAvatar.setVisibility(View.VISIBLE);
        binding.footerBinding.ivAvatar.setAlpha(0.0f);
        binding.footerBinding.tvUserName.setAlpha(0.0f);

        // Your own profile never shows follow icons. For another user the footer follow icon also
        // starts transparent, for the scroll fade.
        if (isSelf) {
            binding.footerBinding.ivFollow.setVisibility(View.GONE);
            binding.headerBinding.ivFollow.setVisibility(View.GONE);
            binding.headerBinding.selfOnlyView.setVisibility(View.VISIBLE);
        } else {
            binding.headerBinding.ivFollow.setVisibility(View.VISIBLE);
            binding.footerBinding.ivFollow.setVisibility(View.VISIBLE);
            binding.headerBinding.selfOnlyView.setVisibility(View.GONE);
            binding.footerBinding.ivFollow.setAlpha(0.0f);
        }
    }

    public final void setupViewPager() {
        ViewPager viewPager = binding.pager;
        TabLayout tabLayout = binding.tabLayout;

        // Clearing first keeps the list at two entries if the view is created again for the same
        // fragment.
        fragments.clear();
        WorksListFragment fragment1 = WorksListFragment.newInstance(uid, eventInfo);
        // setDraftListSuspended receives isFromPage, so it is true exactly when the page was
        // opened from another page.
        fragment1.setDraftListSuspended(isFromPage);
        fragments.add(fragment1);
        DongTaiListFragment fragment2 = DongTaiListFragment.newInstance(uid, eventInfo);
        fragments.add(fragment2);

        // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles and fragments must keep the same length, since getCount counts fragments
                // while this method indexes titles.
                return titles[position];
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab always gets the active style. An unselected tab follows
                // tabFlag.
                TabStyler.styleTab(tabFlag, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabStyler.styleTab(tabFlag, tab, tabFlag);
            }
        });
        // The listener is added before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets a TabStyler view holding its title; a position with no Tab object is
        // skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            tab.setCustomView(TabStyler.createTabView(AppContextUtils.getAppContext(), tabFlag, tab.getText()));
        }

        // The tab selected during setup is styled again now that it has its custom view.
        TabStyler.styleTab(tabFlag, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    /**
     * 更新Header的滚动透明度
     */
    public final void updateSelfHeaderAlpha(int offsetY) {
        if (avatarDrawable == null) {
            avatarDrawable = binding.footerBinding.ivAvatar.getDrawable();
        }
        Context ctx = AppContextUtils.getAppContext();
        int changeLength = DensityUtil.dp2px(ctx, 50);
        // Computed once, on the first scroll: 70 dp plus the status bar height here, 60 dp plus
        // the status bar height in the other-user handler.
        if (scrollThreshold == 0) {
            scrollThreshold = DensityUtil.dp2px(ctx, 70) + StatusBarView.getStatusBarHeight(ctx);
        }

        if (offsetY < scrollThreshold) {
            binding.footerBinding.ivAvatar.setAlpha(0.0f);
            binding.footerBinding.tvUserName.setAlpha(0.0f);
        } else if (offsetY >= scrollThreshold && offsetY < scrollThreshold + changeLength) {
            // Linear fade over changeLength px. For example, with scrollThreshold 282 and
            // changeLength 150, offsetY 357 gives 75 / 150 = 0.5.
            float alpha = 1.0f * (offsetY - scrollThreshold) / changeLength;
            binding.footerBinding.ivAvatar.setAlpha(alpha);
            binding.footerBinding.tvUserName.setAlpha(alpha);
        } else if (offsetY >= scrollThreshold + changeLength) {
            binding.footerBinding.ivAvatar.setAlpha(1.0f);
            binding.footerBinding.tvUserName.setAlpha(1.0f);
        }
    }

    /**
     * 更新Header的滚动透明度
     */
    public final void updateOtherHeaderAlpha(int offsetY) {
        if (avatarDrawable == null) {
            avatarDrawable = binding.footerBinding.ivAvatar.getDrawable();
        }
        Context ctx = AppContextUtils.getAppContext();
        int changeLength = DensityUtil.dp2px(ctx, 50);
        if (scrollThreshold == 0) {
            scrollThreshold = DensityUtil.dp2px(ctx, 60) + StatusBarView.getStatusBarHeight(ctx);
        }

        if (offsetY < scrollThreshold) {
            binding.footerBinding.ivAvatar.setAlpha(0.0f);
            binding.footerBinding.ivFollow.setAlpha(0.0f);
            binding.footerBinding.tvUserName.setAlpha(0.0f);
        } else if (offsetY >= scrollThreshold && offsetY < scrollThreshold + changeLength) {
            float alpha = 1.0f * (offsetY - scrollThreshold) / changeLength;
            binding.footerBinding.ivAvatar.setAlpha(alpha);
            binding.footerBinding.ivFollow.setAlpha(0.0f);
            binding.footerBinding.tvUserName.setAlpha(alpha);
        } else if (offsetY >= scrollThreshold + changeLength && offsetY < scrollThreshold + changeLength + changeLength) {
            binding.footerBinding.ivAvatar.setAlpha(1.0f);
            binding.footerBinding.tvUserName.setAlpha(1.0f);
            float alpha = 1.0f * (offsetY - (scrollThreshold + changeLength)) / changeLength;
            binding.footerBinding.ivFollow.setAlpha(alpha);
        } else {
            binding.footerBinding.ivAvatar.setAlpha(1.0f);
            binding.footerBinding.ivFollow.setAlpha(1.0f);
            binding.footerBinding.tvUserName.setAlpha(1.0f);
        }
    }

    /**
     * Follows when not followed yet, otherwise asks before unfollowing.
     */
    public final void onFollowClick() {
        // Status 0 follows at once with follow(uid, 1); any other status goes through the
        // confirmation dialog.
        if (userInfo == null) return;
        if (userInfo.getFollowStatus() == 0) {
            getPresenter().follow(userInfo.getUid(), 1);
        } else {
            showUnfollowDialog(userInfo.getUid());
        }
    }

    /**
     * The presenter is created on first use. onDestroy detaches it only if it was created.
     */
    public final ProfilePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ProfilePresenter(this);
        }
        return presenter;
    }

    public final void bindDescription(String desc) {
        CharSequence profile;
        // When opened from another page the description is plain text, with a placeholder when it
        // is empty.
        if (isFromPage) {
            if (TextUtils.isEmpty(desc)) {
                desc = "这里连根鹅毛都没留下";
            }
            profile = desc;
            binding.headerBinding.tvDesc.setText(profile);
        } else {
            if (TextUtils.isEmpty(desc)) {
                desc = "写点什么让大家认识你吧";
            }
            String iconRes = "2131689630";
            // The user's text is HTML-escaped before it is wrapped as HTML, so a character such as
            // < in a description shows literally and is not parsed as a tag.
            desc = TextUtils.htmlEncode(desc);
            // The appended img tag carries a drawable resource id as its src; Html.fromHtml passes
            // that string to loadIconDrawable, which parses it back to an int.
            desc += "\r\r\r\r " + String.format("<img src='%1$s'>", iconRes);
            profile = Html.fromHtml(desc, source -> loadIconDrawable(source), null);

            binding.headerBinding.tvDesc.setText(profile);
        }
    }

    /**
     * A null info leaves every view and userInfo unchanged, as when the UserManager cache is
     * empty.
     */
    public final void bindUserInfo(UserMainInfo info) {
        if (info == null) return;
        userInfo = info;

        // The header and footer names get the same text and gradient, so the collapsed bar matches
        // the header.
        binding.headerBinding.tvUserName.setText(info.getUserName());
        TextViewUtils.setGradientText(binding.headerBinding.tvUserName, Color.parseColor("#B81DF9"), Color.parseColor("#2A79FB"));
        binding.footerBinding.tvUserName.setText(info.getUserName());
        TextViewUtils.setGradientText(binding.footerBinding.tvUserName, Color.parseColor("#B81DF9"), Color.parseColor("#2A79FB"));
        // An empty avatar URL leaves whatever image the avatar views already show.
        if (!TextUtils.isEmpty(info.getAvatar())) {
            ImageLoader.loadUrlInto(getContext(), info.getAvatar(), binding.headerBinding.ivAvatar);
            ImageLoader.loadUrlInto(getContext(), info.getAvatar(), binding.footerBinding.ivAvatar);
        }
        binding.headerBinding.tvFansNum.setText(String.valueOf(info.getFansNum()));
        binding.headerBinding.tvZanNum.setText(String.valueOf(info.getZanNum()));
        binding.headerBinding.tvFollowNum.setText(String.valueOf(info.getFollowNum()));

        bindDescription(info.getDesc());

        // Follow icons are only updated for other users, since configureHeaderViews hides them on
        // your own profile.
        if (!isSelf) {
            updateFollowIcon(info.getFollowStatus());
        }
    }

    /**
     * Each list is reset to its first page and then loaded with loadType 1; a fragment of any
     * other type would be skipped.
     */
    public final void refreshFragments() {
        for (BaseListFragment fragment : fragments) {
            if (fragment instanceof DongTaiListFragment) {
                fragment.resetPage();
                ((DongTaiListFragment) fragment).loadData(1);
            } else if (fragment instanceof WorksListFragment) {
                fragment.resetPage();
                ((WorksListFragment) fragment).loadData(1);
            }

        }
    }

    /**
     * Only the positive button is wired here: it calls follow(uid, 0) and dismisses the dialog.
     */
    public final void showUnfollowDialog(long uid) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), null, "真的要残忍的不再关注了嘛?");
        dialog.show();
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Tracker.onClick(dialogInterface, i);
                getPresenter().follow(uid, 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Statuses 0, 1 and 2 each set one image on both follow icons; any other value leaves the
     * current images.
     */
    public final void updateFollowIcon(int followStatus) {
        LogUtils.debug("setFollowStatus() called with: followStatus = [" + followStatus + "]");
        switch (followStatus) {
            case 0:
                binding.headerBinding.ivFollow.setImageResource(2131689502);
                binding.footerBinding.ivFollow.setImageResource(2131689502);
                break;
            case 1:
                binding.headerBinding.ivFollow.setImageResource(2131689506);
                binding.footerBinding.ivFollow.setImageResource(2131689506);
                break;
            case 2:
                binding.headerBinding.ivFollow.setImageResource(2131689508);
                binding.footerBinding.ivFollow.setImageResource(2131689508);
                break;
        }
    }

    /**
     * Resolves an &lt;img&gt; source given as a drawable resource id.
     */
    private Drawable loadIconDrawable(String source) {
        // A non-numeric source would throw NumberFormatException; the only source passed in is the
        // id string from bindDescription.
        int res = Integer.parseInt(source);
        Drawable drawable = getResources().getDrawable(res);
        // Html draws the returned drawable at its bounds, so the bounds are set to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Stores the status in userInfo so onFollowClick takes the matching branch next time, updates
     * both icons, and calls NotifyGuide.showGuide only for status 1.
     */
    @Override
    public void showFollowStatus(int status) {
        userInfo.setFollowStatus(status);
        updateFollowIcon(status);

        if (status == 1) {
            NotifyGuide.showGuide(getActivity(), 1);
        }
    }
}
