/*
 * Hosts a three-page ViewPager with a TabLayout: a recommendation page first, then two
 * FollowListFragment pages built with list types 1 and 0, in the same order as titles. start only
 * carries event info, so the screen always opens on the first page. Tabs are rebuilt from the
 * adapter's titles, given TabStyler custom views, and restyled when the selection changes. isSelf
 * is fixed at false for every styling call.
 */
package com.brirato.yinge.feature.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.brirato.yinge.R;
import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.bean.CommEventInfo;

import app.ui.binding.TabPagerSecondBinding;
import app.shared.TabStyler;
import app.base.BaseActivity;
import app.util.AppContextUtils;
import analytics.track.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages in tab order. The adapter indexes this list and titles by the same position, so both
     * must keep the same length.
     */
    public final List<BaseListFragment> fragments = new ArrayList<>();
    public final String[] titles = new String[] {"推荐", "话题", "商品"};
    /**
     * Final and false, so every TabStyler call here passes false.
     */
    public final boolean isSelf = false;
    public TabPagerSecondBinding binding;

    public static void start(Context context, CommEventInfo commEventInfo) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("event_info", commEventInfo);
        // FLAG_ACTIVITY_NEW_TASK permits starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "topic&spu_follow_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerSecondBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBackButton();
        setupViewPager();
    }

    public final void bindBackButton() {
        binding.titleBar.getBackView()
                .setOnClickListener(this);
    }

    public final void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;

        // Cleared so that calling setupViewPager again does not double the pages.
        fragments.clear();
        fragments.add(FollowRecommendFragment.newInstance(2));
        // Position 1 uses list type 1 and position 2 uses list type 0. FollowListFragment picks
        // its empty hint and data request from that type.
        fragments.add(FollowListFragment.newInstance(1));
        fragments.add(FollowListFragment.newInstance(0));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @NonNull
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
                return titles[position];
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabStyler.styleTab(isSelf, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabStyler.styleTab(isSelf, tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager recreates the tabs from page titles, so custom views must be set
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Give every tab a styled custom view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(TabStyler.createTabView(AppContextUtils.getAppContext(), isSelf,
                        tab.getText()));
            }
        }

        // There is no setCurrentItem here, so the pager stays on page 0 and no selection callback
        // reaches the custom views. This call styles the selected tab directly.
        TabStyler.styleTab(isSelf, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Every click is tracked, and only the back view finishes the activity.
        ClickTracker.trackViewClick(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }

}
