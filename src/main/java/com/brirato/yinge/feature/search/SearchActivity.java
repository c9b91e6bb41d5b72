/*
 * Search screen. When the keyboard's search action fires, it builds three result pages (content,
 * goods, users) for the trimmed query inside a ViewPager2 with tabs. The tab shown first comes
 * from the "type" intent extra, stored in searchType. The page-change callback updates searchType
 * as the user swipes, so a later search opens on the tab last viewed. Each search replaces the
 * pager adapter, tab mediator and tab listener, detaching the old ones first so callbacks do not
 * pile up. The loading view shows a prompt until a search runs and shows it again whenever the
 * field is cleared.
 */
package com.brirato.yinge.feature.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.brirato.yinge.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.bean.CommEventInfo;

import app.ui.binding.TabPageBinding;
import app.shared.TabStyler;
import app.base.BaseActivity;
import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.ThreadUtils;
import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 搜索内容类型
     */
    public int searchType;
    public TabPageBinding binding;
    /**
     * Result fragments, in the same order as tabTitles and pager positions; refilled on every
     * search.
     */
    public List<BaseListFragment> fragments = new ArrayList<>();
    /**
     * Indexed by pager position in onConfigureTab, so it must keep the same length and order as
     * the three fragments added in search.
     */
    public String[] tabTitles = new String[]{"内容", "商品", "用户"};
    public boolean isTabBold = false;
    private TabLayoutMediator tabMediator;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context.
     */
    public static void start(Context context, int type, CommEventInfo eventInfo) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("event_info", eventInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // readSearchType and initEventInfo run before the enter_page event, which sends eventInfo
        // turned into a map via a JSON round trip.
        initViews();
        readSearchType();
        initEventInfo();
        EventTracker.addEventWithParams("enter_page", JsonUtils.parseMap(JsonUtils.toJson(eventInfo)));
    }

    @Override
    public String getPageId() {
        return "search_result";
    }

    @Override
    public void initEventInfo() {
        // A missing caller event info is replaced with an empty one. fromPage must copy the
        // caller's page before page is overwritten, otherwise it would read "search_result".
        eventInfo = (CommEventInfo) getIntent().getSerializableExtra("event_info");
        if (eventInfo == null) {
            eventInfo = new CommEventInfo();
        }
        eventInfo.fromPage = eventInfo.page;
        eventInfo.page = "search_result";
        eventInfo.scene = "search";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page callback that search registered, so the pager no longer calls back into
        // this activity.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        // The title text acts as a close button. The clear icon empties the field, which triggers
        // afterTextChanged to hide the icon and show the prompt again.
        if (id == R.id.titleText) {
            finish();
        } else if (id == R.id.icon) {
            binding.searchInput.setText("");
        }
    }

    public final void initViews() {
        binding.loadView.showLoading();
        binding.loadView.setImage(2131689609);
        binding.loadView.setDescText("大鹅等你输入中...");
        binding.titleText.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);

        EditText editText = binding.searchInput;
        editText.setTextSize(11);
        Handler handler = ThreadUtils.getMainHandler();
        // The keyboard is opened 200 ms later through the main handler rather than straight away.
        handler.postDelayed(() -> showKeyboard(editText), 200);
        // Only the search action starts a search; see onSearchAction.
        editText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(editText, v, actionId, event));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and brings back the prompt. Any text shows
                // the icon, but the prompt is hidden only when a search runs.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.iconView.setVisibility(View.GONE);
                    binding.loadView.setVisibility(View.VISIBLE);
                } else {
                    binding.iconView.setVisibility(View.VISIBLE);
                }
                // Size 11 while the field is empty and 14 once the user types. For example, typing
                // one character raises it from 11 to 14.
                editText.setTextSize(s.length() == 0 ? 11 : 14);
            }
        });
    }

    private void showKeyboard(EditText editText) {
        KeyboardUtils.showKeyboard(this, editText);
    }

    public final void readSearchType() {
        this.searchType = getIntent().getIntExtra("type", 0);
    }

    private boolean onSearchAction(EditText editText, TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action returns false and keeps the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(this, editText);
            binding.loadView.setVisibility(View.GONE);
            // The query is trimmed. An all-blank entry reaches search as an empty string, since
            // nothing here filters it out.
            String content = editText.getText().toString().trim();
            search(content);
            return true;
        }
        return false;
    }

    public final void search(String content) {
        TabPageBinding binding = this.binding;
        final ViewPager2 pager = binding.pager;
        final TabLayout tabLayout = binding.tabLayout;
        // Each search discards the previous fragments and creates three new ones that carry the
        // new query, then installs a fresh adapter over them.
        fragments.clear();
        fragments.add(SearchArticleFragment.newInstance(content));
        fragments.add(SearchGoodsFragment.newInstance(content));
        fragments.add(SearchUserFragment.newInstance(content));
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Unregistering first keeps repeated searches from registering the same callback more than
        // once.
        pager.unregisterOnPageChangeCallback(pageChangeListener);
        pager.registerOnPageChangeCallback(pageChangeListener);
        // The previous mediator is detached before a new one is attached to the same tab layout
        // and pager.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        tabMediator = new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        });
        tabMediator.attach();
        // searchType picks the starting tab; for example, 1 opens goods. A value of 3 or more
        // leaves the pager on its first page.
        if (searchType < fragments.size()) {
            pager.setCurrentItem(searchType);
        }
        // Runs after attach, because the mediator creates the tabs and their text; each tab's text
        // is then moved into a custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab theTab = tabLayout.getTabAt(i);
            if (theTab != null) {
                View tabView = TabStyler.createTabView(AppContextUtils.getAppContext(), isTabBold, theTab.getText());
                theTab.setCustomView(tabView);
            }
        }
        // The initially selected tab is styled here because the selection listener is only added
        // afterwards and would miss it.
        TabStyler.styleTab(isTabBold, tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        // The old listener is removed so each tab change is styled by one listener only.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabStyler.styleTab(isTabBold, tab, true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // With isTabBold false, a tab losing selection gets the non-bold style, while the
                // newly selected tab gets true above.
                TabStyler.styleTab(isTabBold, tab, isTabBold);
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Records the visible page into searchType, so the next search reopens the same tab.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            searchType = position;
        }
    };
}
