/*
 * Lets the user search goods and pick up to ten of them, with the picks shown in a horizontal
 * strip above the search results. The caller passes the already chosen goods in the "list" extra,
 * and those seed selectedGoods. Every non-empty edit of the search box stores the text in keyword
 * and reloads page 1 through GoodsListPresenter, which fills the base-class result list. Add
 * buttons on result rows move an item into selectedGoods, and delete buttons in the strip take it
 * out. The confirm menu posts the selection as a GoodsAddEvent on EventBus and finishes; back
 * finishes without posting.
 */
package com.brirato.yinge.feature.goodsAdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.event.GoodsAddEvent;
import com.velvania.comm.bean.CommEventInfo;

import app.base.BaseListActivity;
import app.bridge.EventTracker;
import app.util.AppContextUtils;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.ThreadUtils;
import app.util.toast.ToastUtils;
import app.ui.binding.ListPageBinding;
import app.goods.list.GoodsAdapter;
import app.goods.list.GoodsListPresenter;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加商品页
 */
public class GoodsAddActivity extends BaseListActivity<GoodsInfo> implements OnItemChildClickListener, View.OnClickListener {
    public ListPageBinding binding;
    public GoodsAdapter selectedAdapter;
    public GoodsListPresenter searchHelper;
    /**
     * Last non-empty search text. Clearing the input leaves it unchanged, so the next page load
     * still uses the old keyword.
     */
    public String keyword;
    /**
     * Chosen goods. It backs selectedAdapter, addGoods caps it at ten, and its contents are what
     * the confirm button posts.
     */
    public List<GoodsInfo> selectedGoods = new ArrayList<>();

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this, binding.searchInput);
    }

    /**
     * The search key only hides the keyboard and consumes the action, because searching already
     * happens in the text watcher on each edit. Returning false for any other action leaves it to
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(this, binding.searchInput);
            return true;
        }
        return false;
    }

    /**
     * The runtime list must implement Serializable or the cast throws. FLAG_ACTIVITY_NEW_TASK lets
     * a non-Activity context start the page.
     */
    public static void launch(Context context, List<GoodsInfo> goodsInfoList, CommEventInfo parentEventInfo) {
        Intent intent = new Intent(context, GoodsAddActivity.class);
        intent.putExtra("list", (Serializable) goodsInfoList);
        intent.putExtra("event_info", parentEventInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "product_edit_search";
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void loadData(int pageNum) {
        // The presenter is created on the first load and reused for every later page and keyword.
        if (searchHelper == null) {
            searchHelper = new GoodsListPresenter(this);
        }
        searchHelper.loadGoodsList(pageNum, keyword);
    }

    @Override
    public boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    public BaseQuickAdapter createAdapter(List<GoodsInfo> list) {
        GoodsAdapter goodsAdapter = new GoodsAdapter(list);
        // Result rows report child clicks to this activity as well, so onItemChildClick separates
        // the two lists by button id.
        goodsAdapter.setOnItemChildClickListener(this);
        return goodsAdapter;
    }

    @Override
    public int getNextPage() {
        return loadedPage + 1;
    }

    public final void initList() {
        // Unchecked cast of the extra. A missing or empty list leaves selectedGoods empty.
        List<GoodsInfo> list = (List<GoodsInfo>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            selectedGoods.addAll(list);
        }
        RecyclerView recyclerView = binding.listView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new GoodsAdapter(selectedGoods);
        selectedAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(selectedAdapter);

        // Sets the counter and hides the header strip when nothing has been chosen yet.
        updateCount();
    }

    public final void initListeners() {
        binding.titleBar.getBackView().setOnClickListener(this);
        binding.titleBar.getMenuView().setImageResource(2131230977);
        binding.titleBar.getMenuView().setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.searchInput.setTextSize(11f);
        ThreadUtils.getMainHandler().postDelayed(this::showKeyboard, 200);
        binding.searchInput.setOnEditorActionListener(this::onEditorAction);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // Empty text only hides the clear button. The previous keyword and its results
                // stay on screen.
                if (TextUtils.isEmpty(keyword)) {
                    binding.clearButton.setVisibility(View.GONE);
                } else {
                    binding.clearButton.setVisibility(View.VISIBLE);
                    GoodsAddActivity.this.keyword = keyword;
                    loadData(1);
                }
                // Uses 11 when the field is empty, which matches the size set in initListeners,
                // and 14 while text is present.
                if (editable.length() == 0) {
                    binding.searchInput.setTextSize(11);
                } else {
                    binding.searchInput.setTextSize(14);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        initList();
        initListeners();
        initEventInfo();
        EventTracker.addEventWithParams("enter_page", JsonUtils.parseMap(JsonUtils.toJson(eventInfo)));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.deleteButton) {
            // The item is read from whichever adapter raised the click, then removed through
            // selectedAdapter.
            GoodsInfo removed = (GoodsInfo) adapter.getItemOrNull(position);
            if (removed != null) {
                selectedAdapter.remove(removed);
            }
            updateCount();
        } else if (view.getId() == R.id.addButton) {
            // Ignores positions past the end of dataList, for example a click on a row that the
            // list no longer holds.
            if (position > dataList.size() - 1) {
                return;
            }
            GoodsInfo goodsInfo = dataList.get(position);
            addGoods(position, goodsInfo);
        }
    }

    public void addGoods(int position, GoodsInfo goodsInfo) {
        // The ten-item cap is checked first. With ten already chosen, a toast is shown and nothing
        // changes.
        if (selectedGoods.size() >= 10) {
            ToastUtils.showShort("最多可添加10个商品");
            return;
        }

        // Rejects goods whose id matches one already chosen, even if it is a different object.
        for (GoodsInfo checkedGoods : selectedGoods) {
            if (checkedGoods.getId() == goodsInfo.getId()) {
                ToastUtils.showShort("您已经选择了该商品");
                return;
            }
        }

        if (selectedGoods.size() < 10) {
            binding.headerContainer.setVisibility(View.VISIBLE);
            // Takes the item out of the results so it cannot be added again from the same list.
            adapter.remove(goodsInfo);
            goodsInfo.setSelected(true);
            selectedGoods.add(goodsInfo);
            selectedAdapter.notifyDataSetChanged();
            // Scrolls the strip to the newest item, which was appended at the end.
            binding.listView.smoothScrollToPosition(selectedAdapter.getItemCount() - 1);
            updateCount();
        }
    }

    public final void postSelectedGoods() {
        EventBus.getDefault().post(new GoodsAddEvent(selectedGoods));
    }

    public final void updateCount() {
        int count = selectedGoods.size();
        // For example, three chosen goods show "3/10".
        binding.emptyText.setText(count + "/10");
        binding.headerContainer.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Clear returns without finishing. Back and menu break out to finish(), and any other id
        // returns.
        switch (v.getId()) {
            case R.id.clear_button:
                // Setting empty text runs afterTextChanged, which hides the clear button.
                binding.searchInput.setText("");
                return;
            case R.id.back:
                KeyboardUtils.hideKeyboard(AppContextUtils.getAppContext(), binding.searchInput);
                break;
            case R.id.menu:
                // 确认
                KeyboardUtils.hideKeyboard(AppContextUtils.getAppContext(), binding.searchInput);
                // The event is posted before finish() so that subscribers receive the selection as
                // the page closes.
                postSelectedGoods();
                break;
            default:
                return;
        }
        finish();
    }
}
