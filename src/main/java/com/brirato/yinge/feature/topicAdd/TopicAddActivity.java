/*
 * Lets the user pick one topic from category tabs and hand it back through the event bus. onCreate
 * inflates the tab page, shows any topic passed in the intent, and asks CategoryPresenter for
 * categories. onCategoriesLoaded then builds one TopicListFragment per category and links the
 * ViewPager to the TabLayout. A tap in a fragment's list calls showTopic, which stores the choice
 * in topicInfo. The menu button posts a TopicAddEvent carrying topicInfo and then leaves the page,
 * and a popup of the same categories offers a second way to jump to a tab.
 */
package com.brirato.yinge.feature.topicAdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.TopicListInfo;
import com.brirato.yinge.event.TopicAddEvent;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.PairInfo;
import com.velvania.comm.view.PairPopupView;

import app.ui.binding.PageTabsBinding;
import app.topic2.CategoryPresenter;
import app.topic2.CategoryView;
import app.shared.TabStyler;
import app.base.BaseActivity;
import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.JsonUtils;
import app.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicAddActivity extends BaseActivity implements View.OnClickListener, CategoryView {

    /**
     * Category popup, non-null only while it is open. showPairPopup uses it as an open/closed
     * toggle, and each dismiss path sets it back to null.
     */
    PairPopupView popupView ;
    /**
     * Categories in tab order, replaced by initViewPager. Because the tabs are built from this
     * list, index i here is tab i for selectPairTab and the popup.
     */
    List<PairInfo> pairInfos = new ArrayList<>();
    List<TopicListFragment> fragments = new ArrayList<>();
    /**
     * Index of the selected tab, kept up to date by the tab listener and used to mark the current
     * row when the popup opens.
     */
    int currentPosition ;

    PageTabsBinding binding;

    private void onPairSelected(PairInfo info){
        selectPairTab(info);
    }

    /**
     * The topic may be null, meaning nothing is selected yet. FLAG_ACTIVITY_NEW_TASK lets callers
     * pass a non-Activity context.
     */
    public static void start(Context context,
                             TopicListInfo topicListInfo,
                             CommEventInfo eventInfo) {
        Intent starter = new Intent(context, TopicAddActivity.class);
        starter.putExtra("info", topicListInfo);
        starter.putExtra("event_info", eventInfo);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Topic currently chosen, or null. Set only through showTopic, and sent as it is by
     * postTopicAddEvent.
     */
    public TopicListInfo topicInfo;

    @Override
    public String getPageId() {
        return "topic_edit_search";
    }

    CategoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PageTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Null when the caller started the page with no topic; showTopic handles both cases.
        topicInfo = (TopicListInfo) getIntent().getSerializableExtra("info");

        // Views are wired first because showTopic writes to them. Categories load last, so tabs
        // appear only once onCategoriesLoaded runs.
        initViews();
        showTopic(topicInfo);
        initPresenter();


        initEventInfo();
        // Page-entry analytics: eventInfo is serialized to JSON and parsed back into a map of
        // event parameters.
        EventTracker.addEventWithParams("enter_page", JsonUtils.parseMap(JsonUtils.toJson(eventInfo)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter exists only once initPresenter has run.
        if (presenter != null) presenter.detach();
    }


    /**
     * Reached from the popup's select listener. It closes the popup, then selects the tab at the
     * chosen category's index. An item not in pairInfos only closes the popup.
     */
    public void selectPairTab(PairInfo info){
        if (popupView != null){
            popupView.dismiss();
            popupView = null;
        }

        if (pairInfos != null && pairInfos.size() > 0){
            // contains and indexOf use PairInfo equality. The index only lines up with a tab
            // because the tabs are built from this same list in the same order in initViewPager.
            if (pairInfos.contains(info)){
                TabLayout.Tab tab = binding.tabLayout.getTabAt(pairInfos.indexOf(info));
                if (tab != null){
                    tab.select();
                }
            }
        }
    }

    private void initViews() {
        // All four clickable views route to onClick, which switches on the view id.
        binding.titleBar.getBackView().setOnClickListener(this);
        binding.titleBar.getMenuView().setImageResource(R.drawable.icon_question_mark);
        binding.titleBar.getMenuView().setOnClickListener(this);
        binding.imageShare.setOnClickListener(this);
        binding.imageBack.setOnClickListener(this);

    }

    /**
     * Null clears the selection: it hides the subtitle and the clear button and sets the title to
     * "0/1". A topic sets "1/1" and shows its title.
     */
    public void showTopic(@Nullable TopicListInfo info){
        if (info != null){
            topicInfo = info;
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.imageBack.setVisibility(View.VISIBLE);
            binding.titleText.setText("1/1");
            binding.subtitleText.setText(info.getTitle());
        }else{
            topicInfo = null;
            binding.subtitleText.setVisibility(View.INVISIBLE);
            binding.imageBack.setVisibility(View.GONE);
            binding.subtitleText.setText("");
            binding.titleText.setText("0/1");
        }
    }

    private void initPresenter() {
        if (presenter == null){
            presenter = new CategoryPresenter(this);
        }
        // Categories come back through onCategoriesLoaded. The load callbacks here are empty, so a
        // failed load leaves the pager empty.
        presenter.loadCategories();
    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onCategoriesLoaded(List<PairInfo> listData) {
        LogUtils.debug("onDataSuccess() called with: data = [" + listData.size() + "]");
        initViewPager(listData);
    }


    private void initViewPager(final List<PairInfo> list){
        // A null or empty result keeps the previous pager, tabs and pairInfos.
        if (list == null || list.size() == 0) return;
        pairInfos = list;

        LogUtils.debug("initViewPager() called with: list = [" + list.size() + "]");
        final ViewPager pager = binding.pager;
        final TabLayout tabLayout = binding.tabLayout;

        // Cleared so that a second load replaces the pages instead of appending to them.
        fragments.clear();

        for (PairInfo categoryInfo : list) {
            fragments.add(TopicListFragment.newInstance(categoryInfo.getId()));
        }

        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, in which only
        // the visible page is resumed. Pages come from fragments and titles from list, and both
        // follow the same order.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {


            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getTitle();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the newly selected tab and records its index for the popup's selected
                // row.
                TabStyler.styleTab(false, tab , true);
                currentPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabStyler.styleTab(false, tab , false);
            }
        });
        // Builds the tabs from the adapter's page titles, so the custom tab views can only be set
        // after this call.
        tabLayout.setupWithViewPager(pager);


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Replaces each tab's content with a styled view that shows the same title text.
                tab.setCustomView(TabStyler.createTabView(AppContextUtils.getAppContext(), false, tab.getText()));
            }
        }
        // Applies the selected style to whichever tab is selected now that every tab has its
        // custom view.
        TabStyler.styleTab(false, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    @Override
    public void onClick(View view) {
        // Records the click with the analytics tracker before the click is handled.
        Tracker.onClick(view);
        switch (view.getId()){
            case R.id.imageBack:
                showTopic(null);
                break;
            case R.id.imageShare:
                showPairPopup(view);
                break;

            // No break: a menu tap posts the event with the current topicInfo and then falls into
            // the back case, which closes the page.
            case R.id.menu:
                postTopicAddEvent();
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private void showPairPopup(View view){
        // Does nothing until categories have loaded.
        if (!pairInfos.isEmpty()){
            if (popupView != null){
                popupView.dismiss();
                popupView = null;
            }else {
                // Builds the popup with the current tab marked as selected. Picking a row runs
                // onPairSelected, which leads to selectPairTab.
                popupView =  new PairPopupView(this)
                        .setMode(0)
                        .setData(pairInfos)
                        .setOnSelectListener(info -> onPairSelected(info))
                        .setSelectedPosition(currentPosition);

                // Anchored at the tapped view. With destroy-on-dismiss set, each opening builds a
                // new PairPopupView.
                new XPopup.Builder(this)
                        .atView(view)
                        .isClickThrough(true)
                        .dismissOnTouchOutside(true)
                        .navigationBarColor(getResources().getColor(R.color.translucence_bg))
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView basePopupView) {
                                // The icon switches to its open form while the popup shows and
                                // back when it is dismissed.
                                binding.imageShare.setImageResource(R.mipmap.icon_book_apart_tag_open);
                            }

                            @Override
                            public void onDismiss(BasePopupView basePopupView) {
                                binding.imageShare.setImageResource(R.mipmap.icon_book_apart_tag);
                                // Clearing the field here lets the next tap open the popup again,
                                // however it was dismissed.
                                if (popupView != null){
                                    popupView.dismiss();
                                    popupView = null;
                                }
                            }
                        })
                        .asCustom(popupView)
                        .show();
            }
        }

    }

    /**
     * topicInfo may be null, and the event is posted either way, so subscribers can receive an
     * empty selection.
     */
    public void postTopicAddEvent(){
        EventBus.getDefault()
                .post(new TopicAddEvent(topicInfo));
    }



}
