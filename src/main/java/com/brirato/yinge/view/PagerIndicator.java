/*
 * A horizontal row of ImageView dots where the dot at the current index shows the selected
 * drawable and the others show the normal one. The drawables and dot size come from XML
 * attributes. setItemCount builds the row and setCurrentIndex paints it, so setCurrentIndex only
 * has an effect after setItemCount.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirato.yinge.R;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicator extends LinearLayout {
    /**
     * Dot size in pixels; a missing attribute falls back to WRAP_CONTENT (−2), which the
     * LayoutParams built in setItemCount treat as wrap content.
     */
    public int itemHeight, itemWidth;
    public int itemCount;
    public Drawable normalIndic;
    public Drawable selectIndic;
    public List<ImageView> indicators = new ArrayList<>();

    public PagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.PagerIndicator);
        normalIndic = array.getDrawable(2);
        selectIndic = array.getDrawable(3);
        itemHeight = (int) array.getDimension(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemWidth = (int) array.getDimension(1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        array.recycle();
        initView();
    }

    public final void initView() {
        setOrientation(HORIZONTAL);
    }

    public int getItemCount() {
        return itemCount;
    }

    public Drawable getNormalIndic() {
        return normalIndic;
    }

    public Drawable getSelectIndic() {
        return selectIndic;
    }

    public void setCurrentIndex(int index) {
        // An index outside 0..itemCount−1 leaves every dot normal; before setItemCount, itemCount
        // is 0 and nothing changes.
        for (int i = 0; i < itemCount; i++) {
            indicators.get(i).setImageDrawable(i == index ? selectIndic : normalIndic);
        }
    }

    public void setItemCount(int itemCount) {
        // Rebuilds from scratch, so a second call replaces the old dots; new dots have no drawable
        // until setCurrentIndex runs.
        removeAllViews();
        indicators.clear();
        for (int i = 0; i < itemCount; i++) {
            ImageView indicator = new ImageView(getContext());
            LayoutParams param = new LayoutParams(itemWidth, itemHeight);
            addView(indicator, param);
            indicators.add(indicator);
        }
        this.itemCount = itemCount;
    }

    public void setNormalIndic(Drawable normalIndic) {
        // A new drawable shows only after the next setCurrentIndex; existing dots keep their
        // current image until then.
        this.normalIndic = normalIndic;
    }

    public void setSelectIndic(Drawable selectIndic) {
        this.selectIndic = selectIndic;
    }
}
