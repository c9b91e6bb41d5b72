package com.brirato.yinge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.x.z;

import com.brirato.yinge.R;
import com.makeramen.roundedimageview.RoundedImageView;

import e.c.a.c_2;
import e.c.a.n.j.h_2;
import app.util.DensityUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows 1, 2 or 3 thumbnails; for longer lists only the first three are used.
 */
public class MultiPicLayout extends ConstraintLayout {

    public List<String> imageUrls = new ArrayList<>();

    public int imageRadius;
    public int imageSpacing;

    public MultiPicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    public final void initDimens() {
        imageRadius = DensityUtil.dp2px(getContext(), 10);
        imageSpacing = DensityUtil.dp2px(getContext(), 5);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height;
        // Height is forced from width: two images get (width - 5dp) / 2, so cells are square;
        // otherwise 225/345 of width, e.g. 690px wide gives 450px.
        if (imageUrls.size() == 2) {
            height = (width - DensityUtil.dp2px(getContext(), 5)) / 2;
        } else {
            height = 225 * width / 345;
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        if (getChildCount() > 0 && getChildAt(0) instanceof ImageView) {
            LogUtils.debug("MultiPicLayout " + getChildCount()
                    + "; " + getChildAt(0).getMeasuredWidth() + "; " + getChildAt(0).getMeasuredHeight());
        }
    }

    /**
     * Rebuilds all children on every call; an empty list hides the view. Cell sizes read
     * getMeasuredWidth(), so they are 0 until the view has been measured.
     */
    public void setImageList(List<String> imageList) {
        imageUrls.clear();
        // Copied before rebuilding because onMeasure picks its height rule from imageUrls.size().
        imageUrls.addAll(imageList);
        removeAllViews();
        if (imageList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(VISIBLE);
            if (imageList.size() == 1) {
                // A single image fills the parent with all four corners rounded.
                BorderedImageView imageView = new BorderedImageView(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setCornerRadius(imageRadius);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(0))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.a)
                        .w0(imageView);
            } else if (imageList.size() == 2) {
                c.h.c.c_2 set = new c.h.c.c_2();
                BorderedImageView imageView1 = new BorderedImageView(getContext());
                imageView1.setId(ViewGroup.generateViewId());
                // 角序号 0 左上、1 右上、2 右下、3 左下
                imageView1.setCornerRadius(0, imageRadius);
                imageView1.setCornerRadius(3, imageRadius);
                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BorderedImageView imageView2 = new BorderedImageView(getContext());
                imageView2.setId(ViewGroup.generateViewId());
                imageView2.setCornerRadius(1, imageRadius);
                imageView2.setCornerRadius(2, imageRadius);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Same formula as onMeasure, and the 5dp equals imageSpacing, so two cells plus
                // the gap fill the width. Example: 690px at density 3 gives 337px each.
                int size = (getMeasuredWidth() - DensityUtil.dp2px(getContext(), 5)) / 2;
                set.m(imageView1.getId(), size);
                set.l(imageView1.getId(), size);
                set.m(imageView2.getId(), size);
                set.l(imageView2.getId(), size);
                // 锚点：3 上、4 下、6 起始、7 结束；0 为父布局
                set.i(imageView1.getId(), 6, 0, 6);
                set.j(imageView2.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.i(imageView2.getId(), 7, 0, 7);
                addView(imageView1);
                addView(imageView2);
                z.a(this);
                set.c(this);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(0))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.a)
                        .w0(imageView1);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(1))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.a)
                        .w0(imageView2);
            } else {
                int width = getMeasuredWidth();
                BorderedImageView imageView1 = new BorderedImageView(getContext());
                imageView1.setId(ViewGroup.generateViewId());
                imageView1.setCornerRadius(0, imageRadius);
                imageView1.setCornerRadius(3, imageRadius);
                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Matches onMeasure's height; the right column splits it into two cells and one
                // gap. Example: width 690px gives bigHeight 450, smallSize (450 - 15) / 2 = 217.
                int bigHeight = width * 225 / 345;
                int smallSize = (bigHeight - imageSpacing) / 2;
                BorderedImageView imageView2 = new BorderedImageView(getContext());
                imageView2.setId(ViewGroup.generateViewId());
                // Only the outer corners are rounded across the three cells, so together they read
                // as one rounded block.
                imageView2.setCornerRadius(1, imageRadius);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BorderedImageView imageView3 = new BorderedImageView(getContext());
                imageView3.setId(ViewGroup.generateViewId());
                imageView3.setCornerRadius(2, imageRadius);
                imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView1);
                addView(imageView2);
                addView(imageView3);
                c.h.c.c_2 set = new c.h.c.c_2();
                set.m(imageView1.getId(), bigHeight);
                set.l(imageView1.getId(), bigHeight);
                set.m(imageView2.getId(), 0);
                set.l(imageView2.getId(), smallSize);
                set.m(imageView3.getId(), 0);
                set.l(imageView3.getId(), 0);
                set.i(imageView1.getId(), 6, 0, 6);
                set.j(imageView2.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.i(imageView2.getId(), 3, 0, 3);
                set.i(imageView2.getId(), 7, 0, 7);
                set.j(imageView3.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.j(imageView3.getId(), 3, imageView2.getId(),
                        4, imageSpacing);
                set.i(imageView3.getId(), 4, 0, 4);
                set.i(imageView3.getId(), 7, 0, 7);
                z.a(this);
                set.c(this);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(0))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.e)
                        .w0(imageView1);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(1))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.a)
                        .w0(imageView2);
                c_2.t(getContext().getApplicationContext())
                        .w(imageList.get(2))
                        .X(R.drawable.ic_default_add_image)
                        .h(h_2.a)
                        .w0(imageView3);
            }
        }
    }

    /**
     * Every thumbnail gets a light grey #F5F5F5 border of width 1.0.
     */
    public static class BorderedImageView extends RoundedImageView {

        public BorderedImageView(Context context) {
            super(context);
            setBorderColor(Color.parseColor("#F5F5F5"));
            setBorderWidth(1.0F);
        }
    }
}
