/*
 * Home screen holding six feed pages in a ViewPager2 under a tab bar, with a search box and a
 * collapsing app bar. onCreateView makes the titles and builds or reuses the pages. It hands them
 * to the pager adapter and wires page-change analytics, tab styling and reselect-to-refresh.
 * currentIndex ties these together: it is saved across recreation, picks the start page, and
 * supplies the previous channel for the enter_channel event. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy, so HomePositionEvent can switch pages.
 */
package com.brirato.yinge.feature.home;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.R;
import com.brirato.yinge.event.HomePositionEvent;
import com.brirato.yinge.feature.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvania.comm.bean.CommEventInfo;

import app.bridge.EventTracker;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.ui.binding.MainContentBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseHomeFragment {
    /**
     * Analytics channel names indexed by page position; onPageSelected reads them, so their order
     * must match the fragments list built in initFragments.
     */
    public static final String[] CHANNELS = {
            "following", //关注
            "new", //最新
            "recommend", //推荐
            "setup", //装机
            "smarthome", //智能家居
            "edc",
    };

    public FollowFragment followFragment;
    public NewFeedFragment newFeedFragment;
    public HotFragment hotFragment;
    public List<BaseHomeFragment> fragments;
    public MainContentBinding binding;
    public String[] titles;
    public CommEventInfo eventInfo;
    /**
     * -1 until a page has been selected; afterwards it holds the last selected position.
     */
    public int currentIndex = -1;

    public static String[] getChannels() {
        return CHANNELS;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated view returns to the same tab.
        outState.putInt("currentIndex", currentIndex);
    }

    private void onSearchClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        SearchActivity.start(getContext(), 0, eventInfo);
        EventTracker.addEvent("click_search_box");
    }

    private void onSearchBarClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        SearchActivity.start(getContext(), 0, eventInfo);
        EventTracker.addEvent("click_search_box");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchBar.setOnClickListener(this::onSearchBarClick);
    }

    @Override
    public BaseQuickAdapter createAdapter(List result) {
        // There is no list of its own here, since the pages are child fragments, so no adapter is
        // made.
        return null;
    }

    @Override
    public void loadData(int page) {

    }

    @Override
    public void loadInitialData() {

    }

    /**
     * Empty, so the base first-load logic does nothing for this container.
     */
    @Override
    public void ensureLoaded() {

    }

    @Override
    public void scrollAndRefresh() {
        // Forwards to the page currently shown.
        fragments.get(binding.viewPager.getCurrentItem()).scrollAndRefresh();
    }

    public void refreshFollowingTab() {
        // Acts only when the view exists and the following page, index 0, is showing.
        if (!EmptyUtils.isNull(binding) && binding.viewPager.getCurrentItem() == 0) {
            followFragment.reloadFeed();
        }
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        // Each position must match the tag its page got from the pager adapter, so follow, new and
        // hot are looked up as 0, 1 and 2 even though hot is fetched before new.
        followFragment = restoredPage(getChildFragmentManager(), 0, new FollowFragment());
        hotFragment = restoredPage(getChildFragmentManager(), 2, new HotFragment());
        newFeedFragment = restoredPage(getChildFragmentManager(), 1, new NewFeedFragment());
        fragments.add(followFragment);
        fragments.add(newFeedFragment);
        fragments.add(hotFragment);
        // Each category page is made with its type argument; a restored page keeps the type it was
        // created with.
        fragments.add(restoredPage(getChildFragmentManager(), 3, CategoryFragment.newInstance("desktop")));
        fragments.add(restoredPage(getChildFragmentManager(), 4, CategoryFragment.newInstance("smartHome")));
        fragments.add(restoredPage(getChildFragmentManager(), 5, CategoryFragment.newInstance("edc")));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to 2 if the saved state lacks the key.
            currentIndex = savedInstanceState.getInt("currentIndex", 2);
        }
        titles = new String[]{getString(R.string.home_tab_following),
                getString(R.string.new_used),
                getString(R.string.recommended),
                getString(R.string.desktop_setup),
                getString(R.string.smart_home),
                getString(R.string.edc),
        };

        binding = MainContentBinding.inflate(inflater, container, false);
        // Pages already restored in the child fragment manager are reused, others are made fresh.
        // The pager adapter hands out these exact objects.
        initFragments();
        binding.viewPager.setAdapter(new HomePagerAdapter(this));
        // A limit equal to the page count keeps all six pages alive once they are created.
        binding.viewPager.setOffscreenPageLimit(titles.length);
        binding.viewPager.setLayoutDirection(ViewPager2.LAYOUT_DIRECTION_LTR);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Starts a page's first load the first time it is shown; pages whose ensureLoaded
                // is empty load on their own.
                fragments.get(position).ensureLoaded();
                HashMap<String, Object> params = new HashMap<>();
                // For example, the first selection after a fresh start has currentIndex -1, giving
                // from_action enter and no from_channel. Moving from page 2 to page 0 sends
                // slide&click from recommend to following.
                params.put("from_action", currentIndex == -1 ? "enter" : "slide&click");
                if (currentIndex >= 0 && currentIndex < getChannels().length) {
                    params.put("from_channel", getChannels()[currentIndex]);
                }
                params.put("to_channel", getChannels()[position]);
                EventTracker.addEventWithParams("enter_channel", params);
                // Updated last, so the event above still sees the previous page.
                currentIndex = position;
            }
        });
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // A custom text view per tab lets the select and unselect listeners restyle it.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_title_text_view, tab.view, false);
                tab.setCustomView(textView);
                textView.setText(titles[position]);
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                fragments.get(tab.getPosition()).scrollAndRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    // Undoes what onTabSelected set: size back to 14sp, no gradient shader and a
                    // normal face.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.getPaint().setShader(null);
                    textView.setTypeface(Typeface.DEFAULT);
                    textView.invalidate();
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    // Grows to 18sp first, so the width measured next fits the enlarged text. The
                    // gradient then runs from the left edge to that width and is clamped beyond
                    // it.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    float width = textView.getPaint().measureText(textView.getText().toString());
                    float textSize = textView.getPaint().getTextSize();
                    int[] colors = new int[]{Color.parseColor("#B81DF9"), Color.parseColor("#2A79FB")};
                    LinearGradient linearGradient = new LinearGradient(0, 0, width, textSize, colors[0], colors[1], Shader.TileMode.CLAMP);
                    textView.getPaint().setShader(linearGradient);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.invalidate();
                }
            }
        });
        mediator.attach();
        // Starts on page 2 unless a saved index was restored.
        binding.viewPager.setCurrentItem(currentIndex == -1 ? 2 : currentIndex);
        View contentLayout = binding.contentLayout;
        //初始化点击事件
        contentLayout.setOnClickListener(this::onSearchClick);
        binding.appBar.addOnOffsetChangedListener((layout, offset) -> {
            LogUtils.debugTagged("HomeFragment","offset = " + offset + "  height = " + layout.getHeight());
            int visible;
            // Shows the search content only when the app bar is fully collapsed. For example, with
            // height 300, offset -300 shows it and -120 hides it. The early returns skip the call
            // when visibility already matches.
            if (Math.abs(offset) >= layout.getHeight()) {
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                visible = View.VISIBLE;
            } else {
                if (contentLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                visible = View.GONE;
            }
            contentLayout.setVisibility(visible);
        });
        return binding.getRoot();
    }

    @Subscribe
    public void onHomePositionEvent(HomePositionEvent homePositionEvent) {
        int position = homePositionEvent.position;
        // Positions at or past the page count are ignored.
        if (position < fragments.size()) {
            binding.viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class HomePagerAdapter extends FragmentStateAdapter {
        public HomePagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);
        }

        public HomePagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt fragment for the position rather than a new one, so the objects
            // held in the fields are the ones shown.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
