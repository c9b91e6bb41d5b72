/*
 * Hosts a two-page ViewPager of FansListFragment lists for one user, with a TabLayout whose tabs
 * get custom views from TabStyler. start packs the user id, the page to open and event info into
 * the Intent. onCreate inflates the binding, wires the back button and builds the pager from those
 * extras. Both fragments get the same user id and differ only in list type, 0 and 1. Tab styling
 * comes from a selection listener plus one explicit call for the page that is current once setup
 * ends.
 */
package com.brirato.yinge.feature.fans;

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

import app.ui.binding.TabPagerBinding;
import app.shared.TabStyler;
import app.base.BaseActivity;
import app.util.AppContextUtils;
import analytics.track.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages in tab order. The adapter reads this list and titles by the same position, so the two
     * must stay the same length and order.
     */
    public List<BaseListFragment> fragments = new ArrayList<>();
    public String[] titles = new String[]{"粉丝", "关注"};
    /**
     * Passed to every TabStyler call. Nothing in this class sets it to true.
     */
    public boolean isSelf = false;
    public TabPagerBinding binding;

    /**
     * type doubles as the initial page index: 0 opens the first tab, 1 the second.
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context such as the
     * application context.
     */
    public static void start(Context context, long uid, int type,CommEventInfo commEventInfo) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        intent.putExtra("event_info", commEventInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "people_follow_list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindBackButton and setupViewPager, because both read it.
        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBackButton();
        setupViewPager();
    }

    public final void bindBackButton() {
        binding.titleBar.getBackView().setOnClickListener(this);
    }

    public final void setupViewPager() {
        // Missing extras fall back to 0, which means user id 0 and the first page.
        long userId = getIntent().getLongExtra("uid", 0);
        int fansType = getIntent().getIntExtra("type", 0);

        ViewPager viewPager = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;

        // Cleared first so that a second call does not append duplicate pages behind the adapter.
        fragments.clear();
        fragments.add(FansListFragment.newInstance(userId, 0));
        fragments.add(FansListFragment.newInstance(userId, 1));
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
                TabStyler.styleTab(isSelf, tab, isSelf);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom views can
        // only be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Give every tab a styled custom view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(TabStyler.createTabView(AppContextUtils.getAppContext(), isSelf,
                    tab.getText()));
            }
        }
        // For example, type 1 moves to the second page and fires the selection listener, which
        // styles that tab's new custom view as selected.
        viewPager.setCurrentItem(fansType);
        // With type 0 the pager does not move, so no selection callback reaches the new custom
        // views. This call styles whichever tab is selected directly.
        TabStyler.styleTab(isSelf, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Every click is tracked first, and only the back view closes the screen.
        ClickTracker.trackViewClick(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
