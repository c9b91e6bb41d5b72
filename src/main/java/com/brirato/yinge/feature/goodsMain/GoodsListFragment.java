/*
 * Shows a paged list of goods tabs for the goods id passed in the arguments, and opens an item's
 * URL in the web activity when a child view of a row is clicked. onCreateView inflates the
 * binding, and onViewCreated then hands it to the base list setup before asking for page 1. The
 * presenter is built on the first load and detached in onDestroy.
 */
package com.brirato.yinge.feature.goodsMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirato.yinge.bean.GoodsInfoNewTab;
import com.velvania.comm.base.BaseListFragment;
import com.velvania.comm.base.CommWebActivity;

import app.databinding.RefreshListBinding;
import app.util.LogUtils;
import app.goods.list.GoodsTabPresenter;
import app.goods.detail.TabGoodsAdapter;

import java.util.List;

public class GoodsListFragment extends BaseListFragment<GoodsInfoNewTab> implements OnItemChildClickListener{
    public String goodsId;

    public RefreshListBinding binding;
    public GoodsTabPresenter presenter;

    /**
     * Stores the goods id under "id", the key onViewCreated reads back, so the fragment should be
     * made through this factory.
     */
    public static GoodsListFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("id", goodsId);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsId = getArguments().getString("id");
        // Relies on binding having been inflated in onCreateView, which runs before this method.
        setupRefreshList(binding.rootView, binding.recyclerView);
        loadData(1);
        setPageSize(15);
    }

    @Override
    public BaseQuickAdapter createAdapter(List<GoodsInfoNewTab> result) {
        TabGoodsAdapter adapter = new TabGoodsAdapter(result);
        // Registering this fragment sends child-view clicks in each row to onItemChildClick below.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void loadData(int page) {
        // Created lazily and reused for every later page; onDestroy detaches it only if it was
        // ever made.
        if (presenter == null) {
            presenter = new GoodsTabPresenter(this);
        }
        presenter.loadTabGoods(page,goodsId);
    }

    public void scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onListItemClick(int pos, GoodsInfoNewTab item) {
        CommWebActivity.start(getActivity(),item.getUrl());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        LogUtils.debug("onItemChildClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
        // Skips positions past the end of dataList. For example, with 3 items, position 3 is
        // ignored, so a stale click cannot index out of range.
        if (position <= dataList.size() - 1) {
            onListItemClick(position, dataList.get(position));
        }
    }
}
