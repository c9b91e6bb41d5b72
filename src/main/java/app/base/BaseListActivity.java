/*
 * Base activity for a paged list in a RecyclerView inside a pull-to-refresh layout. Subclasses
 * supply the adapter and loadData. Pulling down requests page 1, the adapter's load-more module
 * requests currentPage + 1, and the retry button on the error view requests page 1 again. Results
 * arrive through the PageListener callbacks. onLoadStart shows the loading dialog for an empty
 * list, and onRangeLoaded merges the page and sets the load-more state. onError shows a toast plus
 * either an error view or a load-more failure, and onLoadEnd stops the refresh animation and the
 * dialog. setupList must run before any callback, because the callbacks use adapter and
 * refreshLayout.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvania.comm.view.DataLoadDefaultView;

import app.listener.PageListener;
import app.res.IconRes;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.util.ThrottleUtils;
import app.util.toast.ToastUtils;
import app.widget.EndLoadMoreView;
import app.widget.LottieRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * @descx 列表Activity基类
 */
public abstract class BaseListActivity<T> extends BaseActivity implements PageListener<T>, OnItemClickListener {

    public static final String TAG6 = BaseListActivity.class.getSimpleName();
    /** 每页加载的数据量 */
    public static int DEFAULT_PAGE_SIZE = 20;

    /** 加载的数据集 */
    public List<T> dataList = new ArrayList<>();
    /** 适配器 */
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    /** 下拉刷新列表控件 */
    public RefreshLayout refreshLayout;

    /** 当前页码 */
    public int currentPage;

    /** 已加载的页码 */
    public int loadedPage = 1;

    /**
     * 设置列表
     *
     * @param refreshLayout    下拉刷新控件
     * @param recyclerView     列表控件
     */
    public void setupList(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        // Call this once with the views. createAdapter receives dataList, and both listeners route
        // into loadData.
        this.refreshLayout = refreshLayout;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = this.createAdapter(dataList);
        adapter.getLoadMoreModule().setLoadMoreView(new EndLoadMoreView());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(getNextPage());
            }
        });
        refreshLayout.setRefreshHeader(new LottieRefreshHeader(AppContextUtils.getAppContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        // Load-more on the refresh layout itself is turned off, so paging relies only on the
        // adapter's load-more module set above.
        refreshLayout.setEnableLoadMore(false);
    }

    /** 构建列表适配器 */
    public abstract BaseQuickAdapter createAdapter(List<T> list);

    /**
     * 根据页面请求数据
     *
     * @param page 页码
     */
    public abstract void loadData(int page);

    /** 获取下一页页码 */
    public int getNextPage() {
        return currentPage + 1;
    }

    /**
     * 获取预加载阈值
     *
     * @return 阈值
     */
    public final int getPreloadThreshold() {
        // Fixed at 4. Only applyPageData's check for a single short page uses it.
        return 4;
    }

    /**
     * 应用分页数据
     *
     * @param page      当前页码
     * @param pageCount 总页数
     * @param list      数据
     */
    public final void applyPageData(int page, int pageCount, List<T> list) {
        LogUtils.debugTagged(TAG6, "refreshList() called with: " + "page = [" + page + "], " + "list = [" + ((list == null) ? 0 : list.size()) + "]");
        loadedPage = page;

        // For a null or empty result, page 1 empties and redraws the list, while a later page ends
        // load-more. The steps below are skipped in both cases.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged(); // 没有任何数据
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            return;
        }

        if (page == 1) {    // 刷新
            dataList.clear();
        }

        // Page 1 replaces the adapter contents, and later pages append to them.
        if (page == 1) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }

        // Compares against the total page count, so page 3 of 3 is the last page and page 2 of 3
        // is not.
        boolean lastPage = page >= pageCount;
        // 临界，没有数据需要加载了
        if (page == 1 && lastPage && list.size() < getPreloadThreshold()) {
            // A single page that is also the last and holds fewer than 4 items ends with true, for
            // example page 1 of 1 with 3 items. A full single page, or a later last page, ends
            // with false instead.
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            // More pages remain, so this load is marked complete and the module can request the
            // next page.
            if (!lastPage) {
                loadMoreModule.loadMoreComplete();
            } else {
                loadMoreModule.loadMoreEnd(false);
            }
        }
        // The list passed in is emptied after use, so callers must not rely on its contents
        // afterwards.
        list.clear();
    }

    /** 是否显示空视图 */
    public boolean shouldShowEmptyView() {
        return true;
    }

    /** 获取空页面描述 */
    public CharSequence getEmptyDescription() {
        return "暂无内容";
    }

    /** 获取空页面图标 */
    public int getEmptyImageRes() {
        return IconRes.EMPTY_DATA;
    }

    /**
     * currentPage is stored before the data is applied. If dataList is then empty and
     * shouldShowEmptyView allows it, a new empty view with the description and icon below is set
     * on the adapter.
     */
    @Override
    public void onRangeLoaded(int page, int pageCount, List<T> list) {
        currentPage = page;
        applyPageData(page, pageCount, list);
        if (shouldShowEmptyView() && dataList.isEmpty()) {
            DataLoadDefaultView dataLoadDefaultView = new DataLoadDefaultView(this);
            dataLoadDefaultView.showEmpty();
            dataLoadDefaultView.setDescText(getEmptyDescription());
            dataLoadDefaultView.setImage(getEmptyImageRes());
            adapter.setEmptyView(dataLoadDefaultView);
        }
    }

    /**
     * With no data on screen, the error replaces the list with a view whose retry button reloads
     * page 1. Otherwise the load-more footer shows a failure and the loaded items stay.
     */
    @Override
    public void onError(String message) {
        ToastUtils.showShort(message);
        if (dataList.isEmpty()) {
            DataLoadDefaultView dataLoadDefaultView = new DataLoadDefaultView(this);
            dataLoadDefaultView.showError(message, view -> onRetryClicked(view));
            adapter.setEmptyView(dataLoadDefaultView);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onLoadEnd() {
        // 必须先停止下拉的Loading
        refreshLayout.finishRefresh();
        dismissLoading();
    }

    /**
     * The dialog appears only for an empty list. Refreshing or paging an existing list relies on
     * the refresh header and load-more footer instead.
     */
    @Override
    public void onLoadStart() {
        if (dataList.isEmpty()) {
            showLoading();
        }
    }

    /** 重试按钮点击回调 */
    private void onRetryClicked(View view) {
        loadData(1);
    }

    /** Item点击回调 */
    public void onItemClicked(int position, T item) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clicks that ThrottleUtils reports as too fast are dropped.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        // getItemOrNull returns null for a position outside the data, so such a click reaches no
        // handler.
        T item = (T) adapter.getItemOrNull(position);
        if (item != null) {
            onItemClicked(position, item);
        }
    }
}
