/*
 * Lays out image URLs in a fixed-aspect grid. One image fills the view, two sit side by side as
 * equal squares, and three or more show the first as a large square on the left with two stacked
 * cells on the right; only the first three are shown. onMeasure derives the height from the width,
 * setImageList builds the children with ConstraintSet and loads them through Glide, and
 * onSizeChanged rebuilds from imageUrls once a real width exists.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.transition.TransitionManager;

import com.brirato.yinge.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.DensityUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiPicLayout extends ConstraintLayout {

    /**
     * Copy of the last list given to setImageList; onMeasure uses its size to pick the height, and
     * onSizeChanged rebuilds from it.
     */
    public List<String> imageUrls = new ArrayList<>();

    /**
     * Pixel values for 10 dp and 5 dp, set once in the constructor.
     */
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

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Two or three cells set before the first measure were sized from a zero width, so they
        // are built again now that the width is known.
        if (imageUrls.size() > 1 && getChildAt(0).getLayoutParams().width <= 0) {
            // The list is copied because setImageList clears imageUrls before reading its
            // argument; passing imageUrls itself would leave an empty list and hide the view.
            post(() -> setImageList(new ArrayList<>(imageUrls)));
        }
    }

    /**
     * Rebuilds all children on every call; an empty list hides the view. Cell sizes read
     * getMeasuredWidth(), so a list set before the first measure is built again in onSizeChanged.
     */
    public void setImageList(List<String> imageList) {
        imageUrls.clear();
        imageUrls.addAll(imageList);
        removeAllViews();
        if (imageList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(VISIBLE);
            if (imageList.size() == 1) {
                BorderedImageView imageView = new BorderedImageView(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setCornerRadius(imageRadius);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
                // Loading with the application context ties each request to the app's lifecycle
                // rather than to an activity's.
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(0))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else if (imageList.size() == 2) {
                ConstraintSet set = new ConstraintSet();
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
                // Example: a measured width of 690 and 5 dp = 10 px give two 340 px squares, which
                // span 690 together with the spacing between them. Before the first measure this
                // value is negative, and onSizeChanged catches that.
                int size = (getMeasuredWidth() - DensityUtil.dp2px(getContext(), 5)) / 2;
                set.constrainWidth(imageView1.getId(), size);
                set.constrainHeight(imageView1.getId(), size);
                set.constrainWidth(imageView2.getId(), size);
                set.constrainHeight(imageView2.getId(), size);
                // 锚点：3 上、4 下、6 起始、7 结束；0 为父布局
                set.connect(imageView1.getId(), 6, 0, 6);
                set.connect(imageView2.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.connect(imageView2.getId(), 7, 0, 7);
                addView(imageView1);
                addView(imageView2);
                // Started before applyTo, so the change from the old layout to the new constraints
                // is animated.
                TransitionManager.beginDelayedTransition(this);
                set.applyTo(this);
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(0))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView1);
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(1))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView2);
            } else {
                int width = getMeasuredWidth();
                BorderedImageView imageView1 = new BorderedImageView(getContext());
                imageView1.setId(ViewGroup.generateViewId());
                imageView1.setCornerRadius(0, imageRadius);
                imageView1.setCornerRadius(3, imageRadius);
                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Uses the same 225/345 ratio that onMeasure gives this view, so the big cell
                // fills the full height. Example at width 690 and density 2: the big cell is 450
                // square, the upper right cell is (450 − 10) / 2 = 220 tall, and both right cells
                // are 690 − 450 − 10 = 230 wide.
                int bigHeight = width * 225 / 345;
                int smallSize = (bigHeight - imageSpacing) / 2;
                BorderedImageView imageView2 = new BorderedImageView(getContext());
                imageView2.setId(ViewGroup.generateViewId());
                // Only outer corners are rounded: top-right on the upper cell, bottom-right on the
                // lower cell, and both left corners on the big cell.
                imageView2.setCornerRadius(1, imageRadius);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BorderedImageView imageView3 = new BorderedImageView(getContext());
                imageView3.setId(ViewGroup.generateViewId());
                imageView3.setCornerRadius(2, imageRadius);
                imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView1);
                addView(imageView2);
                addView(imageView3);
                ConstraintSet set = new ConstraintSet();
                set.constrainWidth(imageView1.getId(), bigHeight);
                set.constrainHeight(imageView1.getId(), bigHeight);
                // A width of 0 makes a right cell stretch from imageView1's end plus spacing to
                // the parent end.
                set.constrainWidth(imageView2.getId(), 0);
                set.constrainHeight(imageView2.getId(), smallSize);
                set.constrainWidth(imageView3.getId(), 0);
                // A height of 0 makes the lower cell stretch between the upper cell's bottom plus
                // spacing and the parent bottom; in the example above that is 450 − 220 − 10 =
                // 220.
                set.constrainHeight(imageView3.getId(), 0);
                set.connect(imageView1.getId(), 6, 0, 6);
                set.connect(imageView2.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.connect(imageView2.getId(), 3, 0, 3);
                set.connect(imageView2.getId(), 7, 0, 7);
                set.connect(imageView3.getId(), 6, imageView1.getId(),
                        7, imageSpacing);
                set.connect(imageView3.getId(), 3, imageView2.getId(),
                        4, imageSpacing);
                set.connect(imageView3.getId(), 4, 0, 4);
                set.connect(imageView3.getId(), 7, 0, 7);
                TransitionManager.beginDelayedTransition(this);
                set.applyTo(this);
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(0))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imageView1);
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(1))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView2);
                Glide.with(getContext().getApplicationContext())
                        .load(imageList.get(2))
                        .placeholder(R.drawable.ic_default_add_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView3);
            }
        }
    }

    /**
     * Every grid cell is one of these: a RoundedImageView with a fixed #F5F5F5 border of width 1.
     */
    public static class BorderedImageView extends RoundedImageView {

        public BorderedImageView(Context context) {
            super(context);
            setBorderColor(Color.parseColor("#F5F5F5"));
            setBorderWidth(1.0F);
        }
    }
}
