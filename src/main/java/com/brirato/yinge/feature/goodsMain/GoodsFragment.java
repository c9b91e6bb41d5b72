/*
 * Mall home tab that asks CategoryPresenter for categories and builds one GoodsListFragment per
 * category inside a tabbed ViewPager. The indicator opens a popup listing the same categories, and
 * choosing one selects the matching tab through resetSelection. Four pieces of state are shared:
 * pairs holds the category list, fragments the pages built from it, selectedTab the index last
 * reported by the tab listener, and pairPopup the open popup or null. The search header logs a
 * click_search_box event and opens SearchActivity with this tab's eventInfo.
 */
package com.brirato.yinge.feature.goodsMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.R;
import com.brirato.yinge.feature.home.BaseHomeFragment;
import com.brirato.yinge.feature.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.PairInfo;
import com.velvania.comm.view.PairPopupView;

import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.ui.binding.PagerTabBinding;
import app.goods.detail.CategoryPresenter;
import app.goods.detail.CategoryView;
import app.shared.TabStyler;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城首页
 */
public class GoodsFragment extends BaseHomeFragment implements View.OnClickListener, CategoryView {
    public PagerTabBinding binding;
    public CategoryPresenter presenter;
    /**
     * Updated by the tab listener and used to preselect the same row in the category popup.
     */
    public int selectedTab;
    public boolean tabTextBold = false;
    /**
     * Rebuilt from scratch on each showPairs call, in the same order as pairs.
     */
    public List<GoodsListFragment> fragments = new ArrayList<>();
    public List<PairInfo> pairs = new ArrayList<>();
    /**
     * Non-null only while a category popup is open, which lets showPairPopup act as a toggle.
     */
    public PairPopupView pairPopup;

    /**
     * Its scene, tab and page are all set to "mall" by initEventInfo and passed on to
     * SearchActivity.
     */
    public CommEventInfo eventInfo = new CommEventInfo();

    private void onPairSelected(PairInfo pairInfo) {
        resetSelection(pairInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        loadData();
        initEventInfo();
    }

    @Override
    public BaseQuickAdapter createAdapter(List dataList) {
        return null;
    }

    @Override
    public void loadInitialData() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void scrollAndRefresh() {
        // Guards against a page index outside fragments, for example before any categories have
        // arrived.
        if (binding.viewPager.getCurrentItem() < fragments.size()) {
            fragments.get(binding.viewPager.getCurrentItem()).scrollToTop();
        }
    }

    @Override
    public void ensureLoaded() {

    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showCategories(List<PairInfo> pairList) {
        showPairs(pairList);
    }

    @Override
    public void showError() {
        binding.loadView.setVisibility(View.VISIBLE);
        // The retry button requests the categories again through loadData.
        binding.loadView.showError(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                loadData();
            }
        });
    }

    public final void initEventInfo() {
        eventInfo.scene = "mall";
        eventInfo.tab = "mall";
        eventInfo.page = "mall";
    }

    public final void initListeners() {
        binding.indicatorView.setOnClickListener(this);
        binding.headerBinding.container.setOnClickListener(this);
    }

    public final void loadData() {
        if (presenter == null) {
            presenter = new CategoryPresenter(this);
        }
        presenter.loadCategories();
    }

    public final void showPairs(final List<PairInfo> pairList) {
        // A null or empty result is ignored and leaves the current views, including any error
        // view, unchanged.
        if (pairList == null || pairList.size() == 0) {
            return;
        }
        binding.loadView.setVisibility(View.GONE);
        // Stored so that the popup and resetSelection read the same list the tabs were built from.
        pairs = pairList;
        LogUtils.debug("initViewPager() called with: list = [" + pairList.size() + "]");
        ViewPager viewPager = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;
        fragments.clear();
        for (PairInfo categoryInfo : pairList) {
            fragments.add(GoodsListFragment.newInstance(categoryInfo.getId()));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {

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
                // Titles are read from pairList by position, which matches the fragment order
                // built above.
                return pairList.get(position).getTitle();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabStyler.styleTab(tabTextBold, tab, true);
                // Records the index so the popup can highlight it the next time it opens.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabStyler.styleTab(tabTextBold, tab, false);
            }
        });
        // Creates the tabs from the page titles, and the loop below then gives each tab a custom
        // view.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                tab.setCustomView(TabStyler.createTabView(AppContextUtils.getAppContext(), tabTextBold, tab.getText()));
            }
        }
        // Applies the selected styling to whichever tab is selected once the custom views exist.
        TabStyler.styleTab(tabTextBold, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PagerTabBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Dispatch is by view id. bannerImage_2 toggles the category popup, while headerView and
        // searchInput log the search click and open search.
        switch (v.getId()) {
            case R.id.bannerImage_2:
                showPairPopup(v);
                break;
            case R.id.headerView:
            case R.id.searchInput: {
                HashMap<String, Object> searchMap = new HashMap<>();
                searchMap.put("scene_name", "mall");
                searchMap.put("page", "mall");
                EventTracker.addEventWithParams("click_search_box", searchMap);
                SearchActivity.start(getActivity(), 1, eventInfo);
                break;
            }
        }
    }

    public void resetSelection(PairInfo pairInfo) {
        // Any open popup is closed first, whether the selection came from the popup or elsewhere.
        if (pairPopup != null) {
            pairPopup.dismiss();
            pairPopup = null;
        }

        if (pairs != null && pairs.size() > 0) {
            // The lookup relies on PairInfo equality. A category not found in pairs changes no
            // tab.
            if (pairs.contains(pairInfo)) {
                int index = pairs.indexOf(pairInfo);
                TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    public final void showPairPopup(View anchorView) {
        if (pairs.isEmpty()) {
            return;
        }

        // A tap while the popup is open only closes it, so it does not reopen straight away.
        if (pairPopup != null) {
            pairPopup.dismiss();
            pairPopup = null;
            return;
        }

        // The popup lists the same pairs and preselects the tab last recorded in selectedTab.
        pairPopup = new PairPopupView(getActivity()).setData(pairs).setMode(1).setOnSelectListener(this::onPairSelected).setSelectedPosition(selectedTab);

        new XPopup.Builder(getActivity())
                .atView(anchorView)
                .isClickThrough(true)
                .navigationBarColor(getResources().getColor(2131099944))
                .dismissOnTouchOutside(Boolean.TRUE)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView basePopupView) {
                        // The indicator icon switches between two images as the popup shows and
                        // hides.
                        binding.indicatorView.setImageResource(2131689701);
                    }

                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        binding.indicatorView.setImageResource(2131689700);
                        // Clears the reference so the next tap builds a new popup; the builder
                        // also destroys this one on dismiss.
                        if (pairPopup != null) {
                            pairPopup.dismiss();
                            pairPopup = null;
                        }
                    }
                })
                .asCustom(pairPopup)
                .show();
    }

}
