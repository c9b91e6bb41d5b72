package com.brirato.yinge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.share.ShareInfo;
import com.brirato.share.UrlShareBottomDialog;
import com.brirato.yinge.R;
import com.bytedance.applog.tracker.Tracker;
import com.velvania.comm.base.CommWebFragment;

/**
 * 可分享的网页: the title bar's menu opens the link share sheet for the ShareInfo passed under
 * "pobj".
 */
public class ShareWebFragment extends CommWebFragment {

    public ShareInfo shareInfo;

    /** 页面参数: "web_url" 网址, "pobj" 分享内容 */
    public void setArgs(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareInfo = (ShareInfo) getArguments().getSerializable("pobj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without share content the page is a plain web page with no menu.
        if (shareInfo != null) {
            titleBar.setMenu(R.drawable.share_icon);
            titleBar.getMenuView().setOnClickListener(v -> {
                Tracker.onClick(v);
                showShareDialog();
            });
        }
        return view;
    }

    public final void showShareDialog() {
        UrlShareBottomDialog dialog = UrlShareBottomDialog.newInstance3(shareInfo);
        getChildFragmentManager().beginTransaction().add(dialog, "share").commitAllowingStateLoss();
    }
}
