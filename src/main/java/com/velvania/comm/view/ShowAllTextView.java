/*
 * setText and width changes put the full text back and post foldText, which runs after layout so
 * it can count lines at the real width. foldText then shows the cut text with the ELLIPSIS and
 * SHOW_ALL suffix, and puts a ClickableSpan on the label. A tap on the span sets spanClicked,
 * which performClick reads and clears.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超过 foldLine 行的文字折叠为 foldLine 行, 末尾加上可点击的"全文"; 点击"全文"回调
 * ClickSpanListener (它不再触发整个控件的点击).
 */
public class ShowAllTextView extends AppCompatTextView {

    public static final String ELLIPSIS = "...";
    public static final String SHOW_ALL = "全文";
    public static final int DEFAULT_FOLD_LINE = 3;

    public interface ClickSpanListener {
        void onClickSpan();
    }

    /**
     * The number of lines kept when folding. Text with this many lines or fewer is left whole.
     */
    public int foldLine = DEFAULT_FOLD_LINE;
    public ClickSpanListener clickSpanListener;
    /** 完整文字 */
    public String fullText;
    /** 刚点击了"全文": 跳过随后的整个控件点击 */
    public boolean spanClicked;
    /**
     * A single instance, so removeCallbacks can cancel an earlier post before a new one is made.
     */
    public final Runnable foldRunnable = this::foldText;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 折叠行数, Integer.MAX_VALUE 为不折叠 */
    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
    }

    public void setClickSpanListener(ClickSpanListener listener) {
        this.clickSpanListener = listener;
    }

    /**
     * Shows the whole text first; it is folded once it has been laid out at the view's width.
     */
    public void setText(String text) {
        // Saved before the text is shown, because foldText compares the displayed text against it.
        fullText = text;
        super.setText(text);
        // Cancels a fold posted for earlier text, so only the newest text gets folded.
        removeCallbacks(foldRunnable);
        post(foldRunnable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change moves line breaks. The full text goes back so the fold is measured
        // again from scratch at the new width.
        if (w != oldw && fullText != null) {
            super.setText(fullText);
            removeCallbacks(foldRunnable);
            post(foldRunnable);
        }
    }

    public final void foldText() {
        Layout layout = getLayout();
        // Skips when nothing is laid out yet, when the displayed text is not fullText (already
        // folded, or set through another setText overload), or when the text fits in foldLine
        // lines.
        if (TextUtils.isEmpty(fullText) || layout == null || !TextUtils.equals(getText(), fullText)
                || layout.getLineCount() <= foldLine) {
            return;
        }
        // Offset just past the last character of line foldLine; for example, foldLine 3 reads line
        // index 2.
        int end = layout.getLineEnd(foldLine - 1);
        String suffix = ELLIPSIS + SHOW_ALL;
        // Room is made on the last shown line for the suffix; a line break there is dropped.
        int cut = Math.max(0, end - suffix.length() - 1);
        String shown = fullText.substring(0, cut);
        if (shown.endsWith("\n")) {
            shown = shown.substring(0, shown.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(shown);
        builder.append(ELLIPSIS);
        int start = builder.length();
        builder.append(SHOW_ALL);
        // The span covers only the label, not the ellipsis.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                spanClicked = true;
                if (clickSpanListener != null) {
                    clickSpanListener.onClickSpan();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF0099FF);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps need LinkMovementMethod to reach the span. Highlight color 0 hides
        // the tap highlight.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
        // Calls super.setText so fullText keeps the whole text and a later resize can restore it.
        super.setText(builder);
    }

    @Override
    public boolean performClick() {
        // The span's click and the view's click come from the same tap; only the span's counts.
        if (spanClicked) {
            // Cleared so that the next tap which misses the span clicks the view as usual.
            spanClicked = false;
            return true;
        }
        return super.performClick();
    }
}
