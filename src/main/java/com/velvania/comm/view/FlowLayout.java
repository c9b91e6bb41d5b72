/*
 * Places children left to right in rows and starts a new row when the next child would run past
 * the right padding. onMeasure measures each visible child and adds up row heights to get its own
 * height. onLayout repeats the same walk over the measured sizes to place the children, so the
 * wrap test, spacing and padding must match in both. Both spacings come from dimension attributes
 * and are 0 when unset.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res.StyleableRes;

public class FlowLayout extends ViewGroup {
	public int horizontalSpacing;
	public int verticalSpacing;

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context, attrs);

	}

	public final void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.FlowLayout);
		try {
			this.horizontalSpacing = a.getDimensionPixelSize(StyleableRes.FlowLayout_horizontalSpacing, 0);
			this.verticalSpacing = a.getDimensionPixelSize(StyleableRes.FlowLayout_verticalSpacing, 0);
		} finally {
			a.recycle();
		}
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int childWidth = 0; int childHeight = 0;
		int lineMaxHeight = 0; int i = 0;
		// Rows wrap at the width given by the parent. Example: width 300, 10 px padding on each
		// side, 100 px children and 20 px horizontal spacing. The first child goes at x 10 and the
		// second at 130, since 100 + 130 + 10 = 240 fits. The third would need 100 + 250 + 10 =
		// 360, so it wraps back to x 10.
		int maxLineWidth = r - l;
		while (i < getChildCount()) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE)
			{
				childWidth = childView.getMeasuredWidth();
				childHeight = childView.getMeasuredHeight();
				lineMaxHeight = Math.max(childHeight, lineMaxHeight);
				// wrap to the next line when the child does not fit
				if (childWidth + paddingLeft + getPaddingRight() > maxLineWidth)
				{
					paddingLeft = getPaddingLeft();
					paddingTop += (lineMaxHeight + this.verticalSpacing);
					lineMaxHeight = childHeight;
				}
				childView.layout(paddingLeft, 
						paddingTop, 
						paddingLeft + childWidth, 
						paddingTop + childHeight);

				paddingLeft += (childWidth + this.horizontalSpacing);
			}
			i++;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int childWidth = 0; int childHeight = 0;
		int lineMaxHeight = 0; int i = 0; 
		// With EXACTLY or AT_MOST the lines wrap at the spec size. With UNSPECIFIED they wrap at
		// 100 px.
		int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 100 : MeasureSpec.getSize(widthMeasureSpec);
		while (i < getChildCount())
		{
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE)
			{
				// Children get the parent's specs with no padding subtracted, so a match_parent
				// child can take the full spec width.
				int widthSpec = getChildMeasureSpec(
						widthMeasureSpec, 0, childView
						.getLayoutParams().width);
				int heightSpec = getChildMeasureSpec(
						heightMeasureSpec, 0, childView
						.getLayoutParams().height);
				childView.measure(widthSpec, heightSpec);
				childWidth = childView.getMeasuredWidth();
				childHeight = childView.getMeasuredHeight();

				lineMaxHeight = Math.max(childHeight, lineMaxHeight);

				if (childWidth + paddingLeft + getPaddingRight() > maxLineWidth) {
					paddingLeft = getPaddingLeft();
					paddingTop += (lineMaxHeight + this.verticalSpacing);
					lineMaxHeight = childHeight;
				}
				paddingLeft += (childWidth + this.horizontalSpacing);
			}
			i++;
		}
		// top of the last line plus its height and the bottom padding
		int totalHeight = paddingTop + lineMaxHeight + getPaddingBottom();
		// The width is always the wrap width, not the widest row. The height is the summed rows,
		// clipped or replaced by the height spec through resolveSize.
		setMeasuredDimension(maxLineWidth, resolveSize(totalHeight, heightMeasureSpec));
	}
}
