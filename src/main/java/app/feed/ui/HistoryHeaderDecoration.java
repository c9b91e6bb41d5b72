/*
 * Adds a history section header above the item tagged "first_history" and a thin bottom offset
 * under every item. getItemOffsets reserves headerHeight above that item and dividerHeight below
 * each one. onDraw looks for the tagged child among the visible ones and passes the band above it
 * to drawHeader, which fills the band, centers a label in it and draws a short line on each side
 * of the label.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;

import app.util.DensityUtil;

public class HistoryHeaderDecoration extends RecyclerView.ItemDecoration {

    public int sectionSpacing;

    public int dividerHeight;

    public int headerHeight;

    public Context context;

    public Paint fillPaint;

    public Paint textPaint;

    public HistoryHeaderDecoration(Context context) {
        this.context = context;

        sectionSpacing = DensityUtil.dp(context, 69);

        dividerHeight = DensityUtil.dp(context, 0.5f);
        headerHeight = DensityUtil.dp(context, 25);

        fillPaint = new Paint();
        textPaint = new Paint();

        fillPaint.setStrokeWidth(dividerHeight);
        fillPaint.setColor(context.getResources().getColor(R.color.divider_background));
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The tag is compared with equals, so a null or other tag takes the else branch and gets
        // only the bottom offset.
        if ("first_history".equals(view.getTag())) {
            outRect.set(0, headerHeight,0, dividerHeight);
        } else {
            outRect.set(0, 0,0, dividerHeight);
        }
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            int top = view.getTop();
            int bottom = view.getBottom();
            int left = view.getLeft();
            int right = view.getRight();

            if ("first_history".equals(view.getTag())) {
                // The header spans the parent's full width and exactly the headerHeight band that
                // getItemOffsets reserved above the child's top.
                Rect header = new Rect();
                header.set(0, top - headerHeight,
                        parent.getWidth(), top);
                drawHeader(c, header);
            }
        }
    }

    public final void drawHeader(Canvas canvas, Rect rect) {
        // One paint serves the background, the text and both lines; each step sets its color
        // before drawing, so the order of these calls decides what each part looks like.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(context.getResources()
                .getColor(R.color.divider_bottom_background));
        canvas.drawRect(rect, textPaint);

        textPaint.setColor(context.getResources()
                .getColor(R.color.section_title_color));
        float textSize = DensityUtil.sp(context, 10);
        String text = context.getString(R.string.history_label);
        float width = textPaint.measureText(text);
        textPaint.setTextSize(textSize);
        float starY = rect.centerY();
        // Left edge of the text, centered horizontally; e.g. centerX 540 and width 60 give 510.
        float start = rect.centerX() - width / 2;
        float lineWidth = DensityUtil.dp(context, 50);
        float space = DensityUtil.dp(context,9);
        // The lines sit half a divider height above the band's vertical center.
        float lineY = starY - dividerHeight / 2.0f;
        // Baseline at centerY + textSize / 2 puts the glyphs roughly centered in the band.
        canvas.drawText(text, start,
                starY + textSize /2, textPaint);
        textPaint.setColor(context.getResources()
                .getColor(R.color.line_divider));
        // The left line ends space before the text and is lineWidth long; e.g. start 510, space 27
        // and lineWidth 150 give 333 to 483. The right line mirrors it from start + width + space.
        canvas.drawLine(start - lineWidth - space, lineY, start - space,
                lineY, textPaint);
        canvas.drawLine(start + width + space, lineY, start + width + space + lineWidth,
                lineY, textPaint);
    }
}
