/*
 * Shows a share bottom sheet whose content is a ProfileCardBinding layout and copies the share URL
 * to the clipboard. newInstance3 sets shareInfo, and onCreateView inflates binding3 and registers
 * the dialog as click listener for its views. A click on the view whose id equals
 * ViewIds.copyLinkButton copies shareInfo.getShareUrl(). Every other click goes to
 * ShareBottomDialog.onClick, so onClick depends on both setup steps having run.
 */
package com.brirato.share;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.toast.ToastUtils;
import app.share.ViewIds;
import ui.binding.ProfileCardBinding;

public class UrlShareBottomDialog extends ShareBottomDialog {
    public UrlShareBottomDialog() {
    }
    /**
     * Use this to build the dialog. onClick later reads shareInfo.getShareUrl(), so shareInfo is
     * set here, and kept in the arguments for a dialog that the system recreates.
     */
    public static UrlShareBottomDialog newInstance3(ShareInfo shareInfo) {
        UrlShareBottomDialog shareBottomDialog = new UrlShareBottomDialog();
        shareBottomDialog.shareInfo = shareInfo;
        shareBottomDialog.setArguments(shareArguments(shareInfo));
        return shareBottomDialog;
    }

    /**
     * Makes the dialog the listener for seven views of binding3, so all their clicks reach onClick
     * below; binding3 must already be inflated, which is why onCreateView calls this after
     * inflating.
     */
    private void initListeners() {
        binding3.iconImage.setOnClickListener(this);
        binding3.statusText.setOnClickListener(this);
        binding3.actionText.setOnClickListener(this);
        binding3.priceText.setOnClickListener(this);
        binding3.countText.setOnClickListener(this);
        binding3.dateText.setOnClickListener(this);
        binding3.subtitleText.setOnClickListener(this);
    }

    public void copyUrl(String url) {
        // 复制链接
        try {
            // Builds a clip labelled "url" with one plain-text item; any exception from the lookup
            // or from setPrimaryClip, for example a null context, is caught, and then no toast is
            // shown.
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = new ClipData(new ClipDescription("url", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}),
                    new ClipData.Item(url));
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort("已复制分享链接");
        } catch (Exception e) {

        }
    }
    public ProfileCardBinding binding3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass still runs its onCreateView, but its returned view is not used;
        // binding3's root becomes the dialog content.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and attachToRoot false, because the dialog attaches the returned
        // root itself.
        binding3 = ProfileCardBinding.inflate(inflater, null, false);
        initListeners();
        return binding3.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Ids other than copyLinkButton fall through to ShareBottomDialog's own handling.
        if (view.getId() == ViewIds.copyLinkButton) {
            copyUrl(shareInfo.getShareUrl());
        } else {
            super.onClick(view);
        }
    }
}
