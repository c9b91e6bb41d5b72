/*
 * Draws rounded colored bars behind every second visible child of a RecyclerView and reserves
 * spacing around each item. getItemOffsets adds a small gap on the left, top and bottom and a
 * wider end padding on the right. onDraw picks one of two colors for each bar from the child's
 * integer tag and paints the bar before the children draw, so it shows through those offsets.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;

import app.util.DensityUtil;

public class ColorBarDecoration extends RecyclerView.ItemDecoration {
    // 间隔
    public int gap;

    /**
     * Right-side offset for each item, 10dp, much wider than the 0.5dp gap used on the other three
     * sides.
     */
    public int barEndPadding;

    public int minBarHeight;

    public Bitmap iconBitmap;

    public boolean bitmapLoaded = false;

    public int iconInset;

    public final Paint barPaint = new Paint();

    public ColorBarDecoration(Context context) {
        barEndPadding = DensityUtil.dp(context, 10);
        gap = DensityUtil.dp(context, 0.5f);
        minBarHeight = DensityUtil.dp(context, 18);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, gap, barEndPadding, gap);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The icon and its inset load on the first draw, when the parent can supply Resources and
        // a Context; the null check limits this to one decode.
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(parent.getResources(),
                    R.mipmap.ic_hot_label);
            iconInset = DensityUtil.dp(parent.getContext(), 10);
        }
        int childCount = parent.getChildCount();
        // Starts at child index 1 and steps by 2, so only odd-indexed visible children get a bar;
        // with 5 children, indices 1 and 3 are drawn.
        for (int position = 1; position < childCount; position+=2) {
            try {
                // The tag is the adapter position; tag / 2 % 2 switches color every two positions,
                // e.g. 2 and 3 give 1 (second color), 4 and 5 give 2 (first). A missing or
                // non-Integer tag throws, which is caught, and barPaint keeps its previous color.
                int tag = (int) parent.getChildAt(position).getTag();
                int realPosition = tag / 2;
                if (realPosition % 2 == 0) {
                    barPaint.setColor(Color.parseColor("#5F54EF"));
                } else {
                    barPaint.setColor(Color.parseColor("#A029F7"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View child = parent.getChildAt(position);
            int top = child.getTop();
            // The bar stops gap short of the child's bottom and runs from canvas y 0 down, with
            // 10dp corner radii.
            int bottom = child.getBottom() - gap;
            int start = child.getLeft();
            int end = child.getRight();
            Path path = new Path();
            c.drawRoundRect(start, 0,
                    end, bottom,
                    DensityUtil.dp(parent.getContext(), 10),
                    DensityUtil.dp(parent.getContext(), 10),
                    barPaint);
        }
    }
}
