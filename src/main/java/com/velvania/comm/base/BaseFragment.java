/*
 * Base fragment with a back-press hook that hosts can ask, and a finish that closes the host
 * activity.
 */
package com.velvania.comm.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * 返回键处理
     *
     * @return true 已处理, false 交给Activity处理
     */
    public boolean onBackPressed() {
        return false;
    }

    /** 关闭所在的Activity */
    public void finish() {
        Activity activity = getActivity();
        // Detached, there is no activity, so nothing happens.
        if (activity != null) {
            activity.finish();
        }
    }
}
