package com.brirato.yinge.feature.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

    /**
     * The page that a ViewPager2 adapter restored at this position (tagged "f" + position) in the
     * manager after recreation, or the fresh one when there is none of that class.
     */
    @SuppressWarnings("unchecked")
    public static <P extends BaseHomeFragment> P restoredPage(FragmentManager manager, int position, P fresh) {
        Fragment restored = manager.findFragmentByTag("f" + position);
        return fresh.getClass().isInstance(restored) ? (P) restored : fresh;
    }
}
