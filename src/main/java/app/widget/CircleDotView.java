/*
 * Text view that can draw a filled black circle in its center, over its text. show turns the dot
 * on with a radius and hide turns it off; both trigger a redraw that onDraw checks.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleDotView extends AppCompatTextView {

    public float radius;
    public boolean showing;

    public CircleDotView(Context context) {
        this(context, null);
    }

    public CircleDotView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleDotView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void hide() {
        showing = false;
        invalidate();
    }

    public void show(float radius) {
        showing = true;
        // A radius of 0 falls back to a quarter of the width, using integer division: a width of
        // 50 gives 12. Before layout the width is 0, so the radius stays 0.
        this.radius = radius == 0 ? getWidth() / 4 : radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showing) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            // Drawn after super.onDraw, so the dot covers the text.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }
}
