/*
 * Bottom share dialog with QQ, Qzone, story and WeChat containers, a cancel text and a dismiss
 * area. A channel tap forces the link content type and requests storage permissions. Only on grant
 * does it check installation and the content's channel mask before calling ShareHelper.
 * shareListener is called directly with null checks rather than through a proxy. onDismiss reports
 * the dismissal and drops the listener.
 */
package com.brirato.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvania.comm.base.BaseDialogFragment;

import app.permission.PermissionUtils;
import app.util.AppContextUtils;
import app.util.LogUtils;
import app.util.toast.ToastUtils;
import app.module.share.DrawableIds;
import app.module.share.LayoutIds;
import app.share.ShareHelper;
import app.share.ViewIds;
import analytics.track.ClickTracker;

import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ShareDialog.class.getSimpleName();

    public ShareInfo shareInfo;
    /**
     * rootView is inflated in onCreateView; dismissArea is looked up in bindViews.
     */
    public View rootView, dismissArea;
    /**
     * Called only when non-null, and reset to null in onDismiss.
     */
    public ShareHelper.ShareCallback shareListener;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public LinearLayout storyContainer;
    public LinearLayout wechatContainer;
    public LinearLayout qqContainer;
    public LinearLayout qzoneContainer;
    public TextView cancelText;
    public View topBar;

    /**
     * Needs rootView, so it must follow the inflation in onCreateView. The layout has to contain
     * every id looked up here, or the setOnClickListener calls throw.
     */
    public final void bindViews() {
        topBar = rootView.findViewById(ViewIds.topBar);
        topBar.setBackgroundResource(DrawableIds.topBarBackground);
        dismissArea = rootView.findViewById(ViewIds.dismissArea);
        storyContainer = rootView.findViewById(ViewIds.storyContainer);
        wechatContainer = rootView.findViewById(ViewIds.wechatContainer);
        qqContainer = rootView.findViewById(ViewIds.qqContainer);
        qzoneContainer = rootView.findViewById(ViewIds.qzoneContainer);
        cancelText = rootView.findViewById(ViewIds.cancelText);
        storyContainer.setOnClickListener(this);
        wechatContainer.setOnClickListener(this);
        qqContainer.setOnClickListener(this);
        qzoneContainer.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        dismissArea.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shareListener != null) {
            shareListener.onShareShow();
        }
    }

    /**
     * Reaching dismissAllowingStateLoss() at the end closes the dialog, including when
     * getActivity() or shareInfo is null. The not-installed and unsupported-channel returns skip
     * it and leave the dialog open.
     */
    public final void performShare(final int channel, final ShareHelper.ShareCallback listener) {
        if (getActivity() != null && shareInfo != null) {
            if (!ShareHelper.isAppInstalled(getActivity(), channel)) {
                return;
            }
            shareInfo.setCurChannel(channel);
            LogUtils.debugTagged(TAG, "performShare() called with: channel = [" + channel + "], type = [" + shareInfo.getContentType() + "]");
            // the channel is not among the ones this content supports
            if ((channel & shareInfo.getShareChannel()) == 0) {
                Toast.makeText(AppContextUtils.getAppContext(), "暂时无法分享~", Toast.LENGTH_SHORT).show();
                return;
            }
            // onClick always sets type 1 before sharing, so the link branch is the one taken from
            // taps. Type 2 matches no branch and only reaches the dismissal.
            if (shareInfo.getContentType() == 1) {
                ShareHelper.getInstance().shareLink(getActivity(), shareInfo, listener);
            } else if (shareInfo.getContentType() == 3) {
                ShareHelper.getInstance().shareMiniProgram(getActivity(), shareInfo, listener);
            }
        }
        dismissAllowingStateLoss();
    }

    public final void startShare(final int channel, final ShareHelper.ShareCallback listener) {
        LogUtils.debugTagged(TAG, "startShare() called with: channel = [" + channel + "]");
        // The share starts only from onGranted, after the permission result. onShareClick in
        // onClick fires before that, whatever the result.
        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                super.onGranted(grantedPermissions);
                performShare(channel, listener);
            }

            @Override
            public void onSettingConfirm(List<String> deniedPermissions) {
                super.onSettingConfirm(deniedPermissions);
                // Settings open with request code 528. This callback does not retry the share, so
                // the user must tap a channel again.
                PermissionUtils.openSettingsForResult(ShareDialog.this.getActivity(), 528);

            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                super.onDenied(deniedPermissions);
                // On denial only a toast is shown, and the dialog stays open.
                ToastUtils.showShort("没有存储权限，无法分享哦~");
            }

            @Override
            public void onAlwaysDenied(List<String> deniedPermissions) {
                // The settings prompt text is the description of the denied permissions followed
                // by the share suffix, and this same callback is passed along with the list.
                PermissionUtils.showSettingDialog(ShareDialog.this.getActivity(),
                        PermissionUtils.describePermissions(deniedPermissions)
                                + "分享哦~",
                        this,
                        deniedPermissions);
            }
        }, PermissionUtils.PERMISSIONS_STORAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.shareDialog, null, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        int id = v.getId();
        if (id == ViewIds.qqContainer) {
            // Each channel branch sets type 1 first, so performShare's mini-program branch cannot
            // be reached from these taps.
            shareInfo.setContentType(1);
            startShare(1, shareListener);
            if (shareListener != null) {
                shareListener.onShareClick(1);
            }
        } else if (id == ViewIds.qzoneContainer) {
            shareInfo.setContentType(1);
            startShare(2, shareListener);
            if (shareListener != null) {
                shareListener.onShareClick(2);
            }
        } else if (id == ViewIds.storyContainer) {
            shareInfo.setContentType(1);
            startShare(4, shareListener);
            if (shareListener != null) {
                shareListener.onShareClick(4);
            }
        } else if (id == ViewIds.wechatContainer) {
            shareInfo.setContentType(1);
            startShare(8, shareListener);
            if (shareListener != null) {
                shareListener.onShareClick(8);
            }
        } else if (id == ViewIds.cancelText) {//cancel
            // Cancel reports no onShareCancel; the listener only learns of it through
            // onShareDismiss in onDismiss.
            dismissAllowingStateLoss();
        } else if (id == ViewIds.dismissArea) {
            if (shareListener != null) {
                // The dismiss area reports index 0 and does not close the dialog itself; closing
                // is left to the listener.
                shareListener.onOtherClick(this, 0);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is reported to and dropped only when set, so a second dismissal callback
        // does nothing.
        if (shareListener != null) {
            shareListener.onShareDismiss();
            shareListener = null;
        }
    }
}
