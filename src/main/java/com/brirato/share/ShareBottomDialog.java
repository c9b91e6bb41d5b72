/*
 * Bottom-anchored share sheet built on a dialog fragment. Every click is tracked and copies
 * contentType into shareInfo. It is then dispatched by view id: either to a share channel
 * (installation check, then ShareHelper by content type) or to a cancel or other-action callback,
 * and the sheet dismisses itself when dismissOnShare is set. Callbacks go through proxyListener,
 * which forwards to shareListener only while that is non-null. onDismiss clears shareListener, so
 * later events reach no one. The factories store shareInfo in the arguments so onCreate can
 * restore it after recreation.
 */
package com.brirato.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.EmptyUtils;
import app.util.LogUtils;
import app.share.ShareHelper;
import app.share.ViewIds;
import ui.binding.ProfileListItemBinding;
import analytics.track.ClickTracker;

import com.velvania.comm.base.BaseDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享列表
 */
public class ShareBottomDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bottom share sheet. Share channels are single bits (1, 2, 4, 8, 16); other actions are
     * reported through onOtherClick with an index.
     */
    public static final String TAG = ShareBottomDialog.class.getSimpleName();
    /**
     * Set in onCreateView. updateVisibility and bindClickListeners dereference it, so they may
     * only run after inflation.
     */
    public ProfileListItemBinding binding;

    /**
     * Set by a factory or restored from the arguments in onCreate. onClick writes into it on every
     * click.
     */
    public ShareInfo shareInfo;
    /**
     * Copied into shareInfo on each click, overriding the caller's type. performShare then maps 1
     * to a link share, 2 to an image share and 3 to a mini-program share; any other value shares
     * nothing.
     */
    public int contentType = 1;
    public boolean compactLayout;
    /**
     * Added to the tracking map as "page" when not blank.
     */
    public String pageName;
    /**
     * The external callback. It may be null, and onDismiss resets it to null.
     */
    public ShareHelper.ShareCallback shareListener;
    /**
     * Each method reads shareListener at the time of the call. This lets callers invoke it without
     * null checks, and a listener set after construction is still reached.
     */
    public ShareHelper.ShareCallback proxyListener = new ShareHelper.ShareCallback() {
        @Override
        public void onShareShow() {
            if (shareListener != null) {
                shareListener.onShareShow();
            }
        }

        @Override
        public void onShareClick(int channel) {
            if (shareListener != null) {
                shareListener.onShareClick(channel);
            }
        }

        @Override
        public void onShareStart(int resultCode) {
            if (shareListener != null) {
                shareListener.onShareStart(resultCode);
            }
        }

        @Override
        public void onShareResult(int resultCode) {
            if (shareListener != null) {
                shareListener.onShareResult(resultCode);
            }
        }

        @Override
        public void onShareCancel(int resultCode) {
            if (shareListener != null) {
                shareListener.onShareCancel(resultCode);
            }
        }

        @Override
        public void onShareError(int resultCode, Throwable tr) {
            if (shareListener != null) {
                shareListener.onShareError(resultCode, tr);
            }
        }

        @Override
        public void onOtherClick(BaseDialogFragment dialog, int index) {
            if (shareListener != null) {
                shareListener.onOtherClick(dialog, index);
            }
        }

        @Override
        public void onShareDismiss() {
            if (shareListener != null) {
                shareListener.onShareDismiss();
            }
        }
    };

    /**
     * When true, every handled or unhandled click ends with dismissAllowingStateLoss().
     */
    public boolean dismissOnShare = true;

    /**
     * pageName stays null here, so clicks record no "page" entry.
     */
    public static ShareBottomDialog newInstance(ShareInfo shareInfo) {
        ShareBottomDialog shareDialog = new ShareBottomDialog();
        shareDialog.shareInfo = shareInfo;
        shareDialog.setArguments(shareArguments(shareInfo));
        return shareDialog;
    }

    public static ShareBottomDialog newInstance(ShareInfo shareInfo, String pageName) {
        ShareBottomDialog shareDialog = new ShareBottomDialog();
        shareDialog.shareInfo = shareInfo;
        shareDialog.pageName = pageName;
        shareDialog.setArguments(shareArguments(shareInfo));
        return shareDialog;
    }

    /** The share info in arguments, which a dialog that the system recreates gets back in onCreate. */
    public static Bundle shareArguments(ShareInfo shareInfo) {
        // "pobj" is the key that onCreate reads back.
        Bundle args = new Bundle();
        args.putSerializable("pobj", shareInfo);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument copy is used only when the field is empty, as after the system recreates
        // the fragment. A shareInfo already set by a factory is kept.
        if (shareInfo == null && getArguments() != null) {
            shareInfo = (ShareInfo) getArguments().getSerializable("pobj");
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Compact mode shows count and date instead of note. This only runs in onCreateView, so changing
     * compactLayout after the view exists has no effect on it.
     */
    public final void updateVisibility() {
        if (compactLayout) {
            binding.noteText.setVisibility(View.GONE);
            binding.countText.setVisibility(View.VISIBLE);
            binding.dateText.setVisibility(View.VISIBLE);
        } else {
            binding.noteText.setVisibility(View.VISIBLE);
            binding.countText.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.GONE);
        }
    }

    /**
     * Every view sends clicks to this dialog's onClick, which compares ids against ViewIds. A view
     * matching no branch is only tracked and, with dismissOnShare, closes the sheet.
     */
    public final void bindClickListeners() {
        binding.iconImage.setOnClickListener(this);
        binding.amountText.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        binding.tagText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        binding.noteText.setOnClickListener(this);
        binding.countText.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onShareShow fires here, once per activity creation. A listener set later misses it.
        super.onActivityCreated(savedInstanceState);
        if (shareListener != null) {
            shareListener.onShareShow();
        }
    }

    public final void performShare(final int channel, final ShareHelper.ShareCallback listener) {
        // Returns silently when getActivity() or shareInfo is null, or when ShareHelper reports the
        // channel's app as not installed.
        if (getActivity() != null && shareInfo != null) {
            if (!ShareHelper.isAppInstalled(getActivity(), channel)) {
                return;
            }
            // The chosen channel is stored on shareInfo before shareInfo is handed to ShareHelper.
            shareInfo.setCurChannel(channel);
            LogUtils.debugTagged(TAG, "performShare() called with: channel = [" + channel + "], type = [" + shareInfo.getContentType() + "]");
            // Unlike ShareDialog, there is no check of the channel against shareInfo's channel
            // mask here.
            if (shareInfo.getContentType() == 1) {
                ShareHelper.getInstance().shareLink(getActivity(), shareInfo, listener);
            } else if (shareInfo.getContentType() == 2) {
                ShareHelper.getInstance().shareImage(getActivity(), shareInfo, listener);
            } else if (shareInfo.getContentType() == 3) {
                ShareHelper.getInstance().shareMiniProgram(getActivity(), shareInfo, listener);
            }
        }
    }

    public void setDismissOnShare(boolean dismissOnShare) {
        this.dismissOnShare = dismissOnShare;
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    /**
     * Takes effect on the next click, because onClick copies the value into shareInfo at that
     * time.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setShareListener(ShareHelper.ShareCallback listener) {
        shareListener = listener;
    }

    /**
     * Unlike ShareDialog.startShare, this method asks for no permissions and shares immediately.
     */
    public final void startShare(final int channel, final ShareHelper.ShareCallback listener) {
        LogUtils.debugTagged(TAG, "startShare() called with: channel = [" + channel + "]");
        performShare(channel, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ProfileListItemBinding.inflate(inflater, null, false);
        bindClickListeners();
        updateVisibility();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        int id = v.getId();
        // This also runs for cancel and the other actions, so shareInfo's type always ends up as
        // this dialog's contentType.
        shareInfo.setContentType(contentType);
        Map<String, Object> spm = new HashMap<>();
        if (!EmptyUtils.isBlank(pageName)) {
            spm.put("page", pageName);
        }
        // onShareClick fires after startShare returns, even when the share was skipped for a
        // missing app.
        if (id == ViewIds.qq) {//qq
            // For example, tapping the qq view calls performShare with channel 1, which shares
            // when QQ is installed. onShareClick(1) then fires either way.
            startShare(1, proxyListener);
            proxyListener.onShareClick(1);
            spm.put("icon_type", "share");
            spm.put("icon_name", "QQ");
        } else if (id == ViewIds.qzone) {//qzone
            startShare(2, proxyListener);
            proxyListener.onShareClick(2);
            spm.put("icon_type", "share");
            spm.put("icon_name", "QQZone");
        } else if (id == ViewIds.wechatMoments) {//wechatzone
            startShare(4, proxyListener);
            proxyListener.onShareClick(4);
            spm.put("icon_type", "share");
            spm.put("icon_name", "WeChat_story");
        } else if (id == ViewIds.wechat) {//wechat
            startShare(8, proxyListener);
            spm.put("icon_type", "share");
            spm.put("icon_name", "WeChat");
            proxyListener.onShareClick(8);
        } else if (id == ViewIds.weibo) {//weibo
            startShare(16, proxyListener);
            proxyListener.onShareClick(16);
            spm.put("icon_type", "share");
            spm.put("icon_name", "weibo");
        } else if (id == ViewIds.cancel) {//cancel
            // Cancel reports -1 as its result code and starts no share.
            proxyListener.onShareCancel(-1);
        } else if (id == ViewIds.copyLink) {//copy_link
            // The other actions use indices 1, 2, 3, 4 and 6. The picture subclass uses 5, and
            // ShareDialog uses 0 for its dismiss area.
            proxyListener.onOtherClick(this, 1);
            spm.put("icon_type", "other");
            spm.put("icon_name", "copy_link_post");
        } else if (id == ViewIds.sharePic) {//share_pic
            proxyListener.onOtherClick(this, 2);
            spm.put("icon_type", "other");
            spm.put("icon_name", "share_pic");
        } else if (id == ViewIds.report) {//report
            proxyListener.onOtherClick(this, 3);
            spm.put("icon_type", "other");
            spm.put("icon_name", "report_click");
        } else if (id == ViewIds.delete) {//delete
            proxyListener.onOtherClick(this, 4);
            spm.put("icon_type", "other");
            spm.put("icon_name", "delete");
        } else if (id == ViewIds.edit) {//edit
            proxyListener.onOtherClick(this, 6);
            spm.put("icon_type", "other");
            spm.put("icon_name", "edit");
        }
        // The state-loss variant does not throw when the dismissal happens after the activity has
        // saved its state.
        if (dismissOnShare) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal is reported before the listener is dropped. Share results that arrive after
        // this through proxyListener are discarded.
        proxyListener.onShareDismiss();
        shareListener = null;
    }
}
