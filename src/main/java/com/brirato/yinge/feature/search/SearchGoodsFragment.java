/*
 * Goods search tab: a paged list of goods matching the keyword from the fragment arguments. A
 * GoodsListPresenter, created on the first loadData, loads the pages. Results come back through
 * onLoadSuccess, overridden to hide the loading view before the base class adds the data. A tap on
 * a row's goods layout goes through onItemChildClick to onItemClicked, which opens the goods
 * detail route with the item's id. onDestroy detaches the presenter if it was created.
 */
package com.brirato.yinge.feature.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.GoodsInfo;
import com.velvania.comm.base.BaseListFragment;

import app.goods.list.GoodsAdapter;
import app.goods.list.GoodsListPresenter;
import app.databinding.RefreshListBinding;
import app.util.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public class SearchGoodsFragment extends BaseListFragment<GoodsInfo>
        implements OnItemChildClickListener {

    public RefreshListBinding binding;
    public GoodsListPresenter loader;
    public String keyword;

    public static SearchGoodsFragment newInstance(String content) {
        Bundle args = new Bundle();
        // The query is stored under "str" and read back in onViewCreated.
        args.putString("str", content);
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689611;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The keyword is read before loadData(1), which sends it with the first page request.
        keyword = bundle.getString("str");
        initListView(binding.rootView, binding.recyclerView);
        setLoadingText("大鹅奋力孵化中...");
        loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.detach();
        }
    }

    @Override
    public CharSequence getEmptyText() {
        return "鹅没找到呢，换个关键词试试？";
    }
    @Override
    public void loadData(int pageIndex) {
        // The presenter is created lazily on the first page request and kept for later pages.
        if (loader == null) {
            loader = new GoodsListPresenter(this);
        }
        loader.loadGoodsList(pageIndex, keyword);
    }

    @Override
    public void onLoadSuccess(int position, int pageSize, List<GoodsInfo> data) {
        // The loading view is hidden first, then the base class takes in the page.
        hideLoading();
        super.onLoadSuccess(position, pageSize, data);
    }

    @Override
    public BaseQuickAdapter createAdapter(List<GoodsInfo> data) {
        BaseQuickAdapter<GoodsInfo, BaseViewHolder> adapter = new GoodsAdapter(data);
        // Child view clicks inside each row are reported to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LogUtils.debug("onItemChildClick() called with: adapter = ["
                + adapter + "], view = [" + view + "], position = [" + position + "]");
        // Only the goods layout counts, and only for a position inside data. For example, with 3
        // items, positions 0 to 2 pass and 3 is ignored; with no items, size minus one is -1, so
        // no position passes.
        if (view.getId() == R.id.layout_goods && position <= data.size() - 1) {
            onItemClicked(position, data.get(position));
        }
    }

    @Override
    public void onItemClicked(int position, GoodsInfo item) {
        // Opens the "/app/goods" route, passing the item id as the long extra "goods_id".
        ARouter.getInstance().build("/app/goods")
                .withLong("goods_id", item.getId()).navigation();
    }

}
