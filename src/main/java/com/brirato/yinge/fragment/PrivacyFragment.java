/*
 * Dialog that shows the privacy prompt, with two tappable phrases inside the agreement text and
 * two buttons for agree and disagree. Every action is forwarded to a PrivacyActionListener, if one
 * is set. onCreateView inflates the binding, and onActivityCreated then attaches the click
 * handlers and builds the styled text. The listener is cleared in onDestroyView, so clicks after
 * that do nothing.
 */
package com.brirato.yinge.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirato.yinge.R;
import com.velvania.comm.base.BaseDialogFragment;

import app.ui.binding.StatsBinding;
import com.bytedance.applog.tracker.Tracker;

/**
 * 隐私弹窗
 */

public class PrivacyFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = PrivacyFragment.class.getSimpleName();

    /**
     * Checked for null at every use and set to null in onDestroyView.
     */
    public PrivacyActionListener listener;
    public StatsBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the binding these methods use is already
        // inflated.
        bindClickListeners();
        setupAgreementText();
    }

    public final void bindClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
    }

    public void setListener(PrivacyActionListener listener) {
        this.listener = listener;
    }

    /**
     * The spans call this at click time, so they see whichever listener is current, or null after
     * onDestroyView.
     */
    public static PrivacyActionListener getListener(PrivacyFragment privacyFragment) {
        return privacyFragment.listener;
    }

    public final void setupAgreementText() {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(2131099708));
        String forg = getString(2131886423);
        String privacy = getString(2131886421);
        String user = getString(2131886422);
        SpannableString ss = new SpannableString(forg);
        // The whole sentence gets the base colour first. The clickable spans then repaint their
        // own ranges through updateDrawState.
        ss.setSpan(colorSpan, 0, forg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // This span covers the privacy phrase and reports onPrivacyPolicyClick.
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getListener(PrivacyFragment.this) != null) {
                    getListener(PrivacyFragment.this).onPrivacyPolicyClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(2131099945));
                ds.setUnderlineText(false);
            }
        };
        // Despite its name, this span covers the user phrase and reports onUserAgreementClick.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getListener(PrivacyFragment.this) != null) {
                    getListener(PrivacyFragment.this).onUserAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(2131099945));
                ds.setUnderlineText(false);
            }
        };
        // Both phrases must occur inside the full sentence. If one doesn't, indexOf gives -1 and
        // the span range passed to setSpan is invalid.
        int indexPrivacy = forg.indexOf(privacy);
        int indexPrivacyEnd = indexPrivacy + privacy.length();
        int indexUser = forg.indexOf(user);
        int indexUserEnd = indexUser + user.length();
        ss.setSpan(protocolSpan, indexPrivacy, indexPrivacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicySpan, indexUser, indexUserEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.subtitleText.setText(ss);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        binding.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured block from flashing behind a phrase when it is
        // tapped.
        binding.subtitleText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StatsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // titleText means agree and valueText means disagree. Both are no-ops when no listener
        // is set.
        switch (view.getId()) {
            case R.id.titleText:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.valueText:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener means a span tapped after the view is gone finds null and does
        // nothing.
        listener = null;
    }

    public interface PrivacyActionListener {
        void onAgree();

        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onDisagree();
    }
}
