package com.brirato.yinge.feature.home;

import com.velvania.comm.base.BaseListFragment;

public abstract class BaseHomeFragment<T> extends BaseListFragment<T> {
    /**加载首屏数据**/
    public abstract void loadInitialData();

    /**回滚到顶部，刷新当前页面**/
    public abstract void scrollAndRefresh();


    public boolean loaded = false;
    /**
     * Calls loadInitialData only on the first call. Later calls do nothing.
     */
    public void ensureLoaded() {
        if (!loaded) {
            loadInitialData();
        }
        loaded = true;
    }
}
