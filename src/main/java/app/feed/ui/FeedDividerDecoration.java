package app.feed.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;

import app.util.DensityUtil;

/**
 * Reserves a 0.5 dp gap above every item and draws a line at the top edge of each attached child
 * except the first.
 */
public class FeedDividerDecoration extends RecyclerView.ItemDecoration {
    public int dividerHeight;
    public Paint paint;
    public Context context;

    public FeedDividerDecoration(Context context) {
        this.context = context;
        dividerHeight = DensityUtil.dp2px(context, 0.5f);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white_f2));
        paint.setStrokeWidth(dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the first one included.
        outRect.set(0, dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // Starting at child index 1 leaves the topmost attached child without a line. This is a
        // child index, not an adapter position.
        for (int i = 1; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int paddingLeft = view.getPaddingLeft();
            int top = view.getTop();
            int right = view.getRight();
            // Bottom equals top, so the line is horizontal, centred in the gap above the child,
            // starting at an x equal to its left padding. The stroke width matches the gap.
            int bottom = view.getTop();
            c.drawLine(paddingLeft, top - dividerHeight / 2f, right, bottom - dividerHeight / 2f, paint);
        }
    }
}
