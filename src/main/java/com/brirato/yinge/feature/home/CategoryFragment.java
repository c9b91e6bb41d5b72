/*
 * Home feed page for one category type, whose feed is fetched by a presenter keyed on that type
 * and shown in a refreshable list. onCreateView reads the type, makes the presenter and hands the
 * refresh layout and list to the base list setup. Page 1 is only requested when the base
 * ensureLoaded first calls loadInitialData. scrollAndRefresh jumps to the top and starts a
 * refresh.
 */
package com.brirato.yinge.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirato.yinge.bean.FeedModel;

import app.ui.binding.InPageListBinding;
import app.home.feed.TabFeedPresenter;
import app.feed.ui.FeedAdapter;
import app.feed.ui.LoadingRefreshHeader;

import java.util.List;

public class CategoryFragment extends BaseHomeFragment<FeedModel> {
    public TabFeedPresenter presenter;
    public InPageListBinding binding;
    public FeedAdapter adapter;
    public String type;

    public static CategoryFragment newInstance(String type) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(int page) {
        // Goes through getPresenter, so a load arriving before onCreateView still gets a
        // presenter.
        getPresenter().loadTabFeeds(type, page);
    }

    @Override
    public void loadInitialData() {
        loadData(1);
    }

    @Override
    public void scrollAndRefresh() {
        binding.recyclerView.scrollToPosition(0);
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> result) {
        // The first adapter is kept, so only the list from the first call is bound; later result
        // lists passed in are not used.
        if (adapter == null) {
            adapter = new FeedAdapter(result);
        }
        return adapter;
    }

    public final TabFeedPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TabFeedPresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        InPageListBinding binding = InPageListBinding.inflate(inflater, container, false);
        this.binding = binding;
        // Replaces any presenter that getPresenter made earlier, so each new view gets its own.
        presenter = new TabFeedPresenter(this);
        Bundle args = getArguments();
        // Without arguments, type stays null and loadTabFeeds receives null.
        if (args != null) {
            type = args.getString("type");
        }
        setupRefreshList(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setRefreshHeader(new LoadingRefreshHeader(getContext()));
        return binding.getRoot();
    }
}
