package com.velvania.comm.base;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.velvania.comm.view.DataLoadDefaultView;

import app.listener.PageListener;
import app.res.IconRes;
import app.util.LogUtils;
import app.util.ThrottleUtils;
import app.util.toast.ToastUtils;
import app.widget.EndLoadMoreView;
import app.widget.LottieRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment基类: 下拉刷新(SmartRefreshLayout) + RecyclerView + 分页加载更多(BaseQuickAdapter)
 * <p>
 * Presenters report through {@link PageListener}: onLoadStart() when a request starts, onLoadEnd()
 * when it has ended, onRangeLoaded(page, totalPage, list) with a page of data, onError(msg).
 */
public abstract class BaseListFragment<T> extends BaseFragment implements PageListener<T> {

    public static final String TAG = BaseListFragment.class.getSimpleName();
    /** 每页加载的数据量 */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /** 加载的数据集, 与适配器共用 */
    public List<T> dataList = new ArrayList<>();
    /** dataList 的另一个名字, 同一个列表 */
    public List<T> data = dataList;
    /** 适配器 */
    public BaseQuickAdapter<T, ?> adapter;
    /** adapter 的另一个名字, 同一个适配器 */
    public BaseQuickAdapter<T, ?> listAdapter;
    /** 下拉刷新控件 */
    public RefreshLayout refreshLayout;
    /** 列表控件 */
    public RecyclerView recyclerView;

    /** 当前页码 */
    public int currentPage;
    /** 每页数据量: 只有一页且不满一页时不显示"到底了" */
    public int pageSize = DEFAULT_PAGE_SIZE;
    /** 是否可以加载更多 */
    public boolean loadMoreEnabled = true;
    /** 加载中的提示文字 */
    public CharSequence loadingText;
    /** initDataWhenVisible 是否已调用 */
    public boolean visibleInitDone;

    /** 构建列表适配器, 适配器必须以传入的列表为数据 */
    public abstract BaseQuickAdapter<T, ?> createAdapter(List<T> list);

    /**
     * 设置列表: 适配器、加载更多、下拉刷新
     *
     * @param refreshLayout 下拉刷新控件
     * @param recyclerView  列表控件
     */
    public void setupRefreshList(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The adapter is built over dataList, the list that page-1 loads replace.
        adapter = createAdapter(dataList);
        listAdapter = adapter;
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setLoadMoreView(new EndLoadMoreView());
        // Load more asks for currentPage + 1. A pull-down refresh always reloads page 1.
        loadMoreModule.setOnLoadMoreListener(() -> loadData(getNextPage()));
        loadMoreModule.setEnableLoadMore(loadMoreEnabled);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onAdapterItemClick(baseQuickAdapter, position));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new LottieRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(layout -> loadData(1));
        // Paging is done by the adapter's load-more footer, not by the refresh layout.
        refreshLayout.setEnableLoadMore(false);
    }

    /** 同 setupRefreshList */
    public void setupListViews(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        setupRefreshList(refreshLayout, recyclerView);
    }

    /** 同 setupRefreshList */
    public void initListView(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        setupRefreshList(refreshLayout, recyclerView);
    }

    /** 同 setupRefreshList */
    public void bindRefreshLayout(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        setupRefreshList(refreshLayout, recyclerView);
    }

    /**
     * 根据页码请求数据. 子类覆盖 loadData、loadPage 或 requestListData 之一.
     *
     * @param page 页码, 从1开始
     */
    public void loadData(int page) {
        loadPage(page);
    }

    /** 同 loadData */
    public void loadPage(int page) {
        requestListData(page);
    }

    /** 同 loadData */
    public void requestListData(int page) {
    }

    /** 获取下一页页码 */
    public int getNextPage() {
        return currentPage + 1;
    }

    /** 设置每页数据量 */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** 是否可以加载更多 */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(enabled);
        }
    }

    /** 重置分页, 下一次加载更多从第2页开始 */
    public void resetPage() {
        currentPage = 0;
    }

    /** 回到顶部并下拉刷新 */
    public void refreshPage() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /** 标题栏返回按钮 */
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called once, on the first time the page becomes visible.
        if (!visibleInitDone) {
            visibleInitDone = true;
            initDataWhenVisible();
        }
    }

    /** 页面第一次可见时调用 */
    public void initDataWhenVisible() {
    }

    /** 所在的 ViewPager 选中了第 position 页 */
    public void onPageSelected(int position) {
    }

    @Override
    public void onRangeLoaded(int page, int totalPage, List<T> list) {
        onLoadSuccess(page, totalPage, list);
    }

    /**
     * 应用分页数据
     *
     * @param page      当前页码
     * @param totalPage 总页数
     * @param list      数据
     */
    public void onLoadSuccess(int page, int totalPage, List<T> list) {
        LogUtils.debugTagged(TAG, "onLoadSuccess() called with: page = [" + page + "], totalPage = [" + totalPage
                + "], list = [" + ((list == null) ? 0 : list.size()) + "]");
        // Set before applying, so getNextPage returns page + 1 from here on.
        currentPage = page;
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                adapter.setList(null); // 没有任何数据
            } else {
                loadMoreModule.loadMoreEnd();
            }
        } else {
            if (page == 1) {    // 刷新
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            // Any page at or past totalPage is the last one.
            boolean lastPage = page >= totalPage;
            if (!lastPage) {
                loadMoreModule.loadMoreComplete();
            } else {
                // A single page that is not even full needs no "end of list" footer.
                loadMoreModule.loadMoreEnd(page == 1 && list.size() < pageSize);
            }
        }
        // Checked after applying, so an empty first page gets the empty view.
        if (dataList.isEmpty()) {
            DataLoadDefaultView emptyView = new DataLoadDefaultView(getContext());
            emptyView.showEmpty();
            emptyView.setDescText(getEmptyHint());
            emptyView.setImage(getEmptyImage());
            adapter.setEmptyView(emptyView);
        }
    }

    /** 空页面描述 */
    public CharSequence getEmptyText() {
        return "暂无内容";
    }

    /** 空页面描述, 默认为 getEmptyText */
    public CharSequence getEmptyHint() {
        return getEmptyText();
    }

    /** 空页面图标 */
    public int getEmptyImageRes() {
        return IconRes.EMPTY_DATA;
    }

    /** 空页面图标, 默认为 getEmptyImageRes */
    public int getEmptyImage() {
        return getEmptyImageRes();
    }

    @Override
    public void onError(String message) {
        ToastUtils.showShort(message);
        if (adapter == null) {
            return;
        }
        // With no data the error view replaces the list and its retry reloads page 1. Otherwise
        // only the load-more footer reports the failure.
        if (dataList.isEmpty()) {
            DataLoadDefaultView errorView = new DataLoadDefaultView(getContext());
            errorView.showError(message, view -> loadData(1));
            adapter.setEmptyView(errorView);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /** 请求开始 (presenters call it from the request's onStart) */
    @Override
    public void onLoadStart() {
        // The loading view shows only when nothing is loaded yet. Refreshing over existing rows
        // relies on the refresh header.
        if (dataList.isEmpty()) {
            showLoading();
        }
    }

    /** 请求结束 (presenters call it from the request's onFinish) */
    @Override
    public void onLoadEnd() {
        onLoadComplete();
    }

    /** 一次加载结束 */
    public void onLoadComplete() {
        onLoadFinished();
    }

    /** 同 onLoadComplete: 停止下拉刷新 */
    public void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /** 设置加载中的提示文字 */
    public void setLoadingText(String text) {
        loadingText = text;
    }

    /** 列表为空时显示加载中 */
    public void showLoading() {
        if (adapter == null) {
            return;
        }
        loadingView = new DataLoadDefaultView(getContext());
        loadingView.showLoading();
        if (!TextUtils.isEmpty(loadingText)) {
            loadingView.setDescText(loadingText);
        }
        adapter.setEmptyView(loadingView);
    }

    /** 加载中的空页面, 只有它还在显示时 hideLoading 才移除 */
    public DataLoadDefaultView loadingView;

    /** 隐藏加载中: an empty or error view already shown in its place stays */
    public void hideLoading() {
        if (adapter != null && loadingView != null && loadingView.getParent() != null
                && loadingView.getParent() == adapter.getEmptyLayout()) {
            adapter.removeEmptyView();
        }
    }

    /** Item点击: 连续点击过快时忽略 */
    public final void onAdapterItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, int position) {
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        T item = (T) baseQuickAdapter.getItemOrNull(position);
        if (item != null) {
            onItemClick(position, item);
        }
    }

    /** Item点击回调 */
    public void onItemClick(int position, T item) {
        onItemClicked(position, item);
    }

    /** 同 onItemClick */
    public void onItemClicked(int position, T item) {
        onListItemClick(position, item);
    }

    /** 同 onItemClick */
    public void onListItemClick(int position, T item) {
    }
}
