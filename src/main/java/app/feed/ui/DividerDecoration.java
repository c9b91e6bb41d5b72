/*
 * Reserves dividerHeight below every item and draws a light gray horizontal line in that space
 * under each visible child except the last. dividerHeight and leftOffset are set through the
 * setters and start at 0, so nothing is reserved or drawn until they are set.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public int dividerHeight;

    public int leftOffset;

    public int rightOffset;

    public Context mContext;

    public Paint paint;

    public DividerDecoration(Context context) {
        this.mContext = context;
        paint = new Paint();
    }
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stroke width equals the reserved height and the line is centered at bottom + height / 2,
        // so it fills the offset exactly; e.g. height 2 draws at bottom + 1.
        paint.setStrokeWidth(dividerHeight);
        paint.setColor(Color.parseColor("#F5F5F5"));
        int childCount = parent.getChildCount();
        // Stops at childCount - 1, so the last visible child gets no line although its offset is
        // still reserved.
        for (int index = 0; index < childCount -1 ; index++) {
            View view = parent.getChildAt(index);
            c.drawLine(
                    leftOffset,
                    view.getBottom() + dividerHeight / 2f,
                    view.getRight() - rightOffset,
                    view.getBottom() + dividerHeight / 2f,
                    paint);
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }
}
