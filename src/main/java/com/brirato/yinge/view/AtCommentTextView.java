package com.brirato.yinge.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.EmptyUtils;
import com.brirato.yinge.feature.user.UserActivity;

/**
 * 关于@的文字评论
 */
public class AtCommentTextView extends AppCompatTextView {
    public AtCommentTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void bindText(String comment, String userName, long userId) {
        // Hides the view but falls through, so text is still set below. Otherwise the view is
        // made visible again.
        if (EmptyUtils.isEmpty(comment) && EmptyUtils.isEmpty(userName) && userId == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        if (comment == null) {
            comment = "";
        }

        // The mention is added if either a name or an id is present. With an id but a null name,
        // the name part is left empty.
        if (EmptyUtils.isEmpty(userName) && userId == 0) {
            setText(comment);
        } else {
            // Needed so the ClickableSpan receives taps.
            setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString atName = new SpannableString("@" + (userName == null ? "" : userName));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UserActivity.start(getContext(), userId);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(2131099723));
                }
            };
            atName.setSpan(clickableSpan, 0, atName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The text is the prefix string, then "@name", ":", and the comment. Only the "@name"
            // part is clickable.
            builder.append(getResources().getString(2131886391))
                    .append(atName).append(":").append(comment);
            setText(builder);
        }
    }
}
