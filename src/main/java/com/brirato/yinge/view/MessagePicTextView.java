/*
 * Shows message text followed by a " [图片]" marker in the primary color. When html is blank, only
 * the plain text is set and no marker is added. Otherwise, after layout via post, the text is cut
 * to maxLines, "..." is added and then the marker is appended.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brirato.yinge.R;

import app.util.EmptyUtils;
import app.util.TextViewUtils;

public class MessagePicTextView extends AppCompatTextView {

    public MessagePicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content, String html) {
        setText(content);
        if (!EmptyUtils.isBlank(html)) {
            post(() -> ellipsizeWithMore());
        }
    }

    /**
     * Cuts only when maxLines is positive and the laid-out text has more lines than that; the
     * marker is appended in every case. If any step of the cut throws, the original text is
     * restored before the marker is added.
     */
    public final void ellipsizeWithMore() {
        int ellipsizeLines = getMaxLines();
        if (ellipsizeLines > 0 && ellipsizeLines < getLineCount()) {
            CharSequence original = getText();
            try {
                // This counts characters, not pixels: 5 characters come off the end of the last
                // allowed line, then 4 more if the line still leaves no room.
                int ellipsizeWidth = 5;
                String append = "...";
                int appendWidth = TextViewUtils.measureTextWidth(getPaint(), append + "  全文");

                // 当最后一行放不下“全文”两个字的时候…
                if (getLayout().getLineRight(ellipsizeLines - 1) + appendWidth >= getLayout().getWidth()) {
                    setText(getText().subSequence(0, getLayout().getLineEnd(ellipsizeLines - 1) - ellipsizeWidth));
                    // 截短后仍然放不下时，按新的排版再截一次
                    if (getLayout().getLineRight(ellipsizeLines - 1) + appendWidth >= getLayout().getWidth()) {
                        setText(getText().subSequence(0, getLayout().getLineEnd(ellipsizeLines - 1) - 4));
                    }
                } else {
                    setText(getText().subSequence(0, getLayout().getLineEnd(ellipsizeLines - 1)));
                }
                // 末尾是换行的情况要删除最后的换行符，否则会导致加过省略号又换行
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }
                append(append);
            } catch (Exception e) {
                setText(original);
            }
        }
        // The color span covers the whole marker, including its leading space.
        SpannableString ssb = new SpannableString(" [图片]");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yg_color_primary)),
                0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        append(ssb);
    }
}
