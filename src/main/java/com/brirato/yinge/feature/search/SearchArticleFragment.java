/*
 * First search tab: a paged list of feed posts matching the keyword passed in the fragment
 * arguments. loadData asks a lazily created SearchPresenter to search feeds. The presenter answers
 * through showFeedList, which hands the page to the base list handling and hides the loading view.
 * Of the SearchView callbacks, only the feed list and follow changes do anything here. The
 * presenter is detached in onDestroy if one was created.
 */
package com.brirato.yinge.feature.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.yinge.bean.FansListInfo;
import com.brirato.yinge.bean.FeedModel;
import com.velvania.comm.base.BaseListFragment;

import app.notify.NotifyGuide;
import app.search.SearchPresenter;
import app.search.SearchView;
import app.feed.ui.FeedAdapter;
import app.databinding.RefreshListBinding;

import java.util.List;

public class SearchArticleFragment extends BaseListFragment<FeedModel>
        implements SearchView {

    public RefreshListBinding binding;
    public SearchPresenter loader;
    public String keyword;

    /**
     * The query travels in the arguments under "str" and is read back in onViewCreated.
     */
    public static SearchArticleFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("str", content);
        SearchArticleFragment fragment = new SearchArticleFragment();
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
        // The keyword must be set before loadData(1) below, which sends it; paging starts at page
        // 1.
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
        // Every page request, first or later, searches with the same stored keyword.
        getLoader().searchFeeds(pageIndex, keyword);
    }

    @Override
    public void showFeedList(int position, int pageSize, List<FeedModel> data) {
        onLoadSuccess(position, pageSize, data);
        // The page is handed to the base list before the loading view is hidden.
        hideLoading();
    }

    @Override
    public void showUserList(int position, int pageSize, List<FansListInfo> data) {
    }

    @Override
    public void onFollowChanged(int position, int followStatus) {
        // Status 1 shows the notification guide; every other status does nothing here.
        if (followStatus == 1) {
            NotifyGuide.showGuide(getActivity(), 1);
        }
    }

    @Override
    public FeedAdapter createAdapter(List<FeedModel> data) {
        return new FeedAdapter(data);
    }

    /**
     * Created on first use and reused afterwards, so onDestroy only detaches a presenter that
     * actually exists.
     */
    public final SearchPresenter getLoader() {
        if (loader == null) {
            loader = new SearchPresenter(this);
        }
        return loader;
    }

}
