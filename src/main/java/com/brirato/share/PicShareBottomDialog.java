/*
 * Picture variant of the bottom share sheet. It reuses the parent's sharing, callbacks and
 * dismissal, but shows a different binding, forces content type 2 so shares take the image branch,
 * and reports picAction clicks as onOtherClick index 5. Clicks on binding2's views go through this
 * class's onClick, which passes every other id on to the parent's dispatch.
 */
package com.brirato.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.share.ViewIds;
import ui.binding.ProfileItemBinding;

public class PicShareBottomDialog extends ShareBottomDialog {

    /**
     * Holds the layout that is actually displayed. It is null until onCreateView runs.
     */
    public ProfileItemBinding binding2;

    /**
     * Registers this dialog for clicks on each view of binding2, so that they reach the onClick
     * override below. Views of the parent's binding are not shown, so their listeners never fire.
     */
    private void bindClickListeners2() {
        binding2.iconImage.setOnClickListener(this);
        binding2.statusText.setOnClickListener(this);
        binding2.actionText.setOnClickListener(this);
        binding2.priceText.setOnClickListener(this);
        binding2.countText.setOnClickListener(this);
        binding2.dateText.setOnClickListener(this);
        binding2.subtitleText.setOnClickListener(this);
    }

    /**
     * Same as the parent's single-argument factory. pageName stays null, so clicks add no "page"
     * entry.
     */
    public static PicShareBottomDialog newInstance2(ShareInfo shareInfo) {
        PicShareBottomDialog shareDialog = new PicShareBottomDialog();
        shareDialog.shareInfo = shareInfo;
        shareDialog.setArguments(shareArguments(shareInfo));
        return shareDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dim flag stays set, but an amount of 0 makes the background behind the sheet
            // fully transparent. Tapping outside does not cancel the sheet.
            params.dimAmount = 0.f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView still inflates and sets up the base binding, but only binding2's root is
        // returned and shown.
        binding2 = ProfileItemBinding.inflate(inflater, null, false);
        bindClickListeners2();
        // The parent's onClick copies this value into shareInfo on every click. performShare then
        // calls shareImage, whatever type the caller stored.
        contentType = 2;
        return binding2.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Only picAction is handled here. It still falls through to nothing else, so
        // dismissOnShare is not applied to it.
        if (v.getId() == ViewIds.picAction) {
            proxyListener.onOtherClick(this, 5);
        } else {
            super.onClick(v);
        }
    }
}
