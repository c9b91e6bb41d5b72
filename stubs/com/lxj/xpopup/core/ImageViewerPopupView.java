/*
 * Builds the whole viewer on the first show through initPopupContent: a ViewPager over urls whose
 * pages are ImageViews filled by imageLoader, plus an indicator and a save button, all on a
 * bgColor background. Setters may run before that, since the ones touching views skip views not
 * yet built and initPopupContent reads the fields they set.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for com.lxj.xpopup.core.ImageViewerPopupView (XPopup 2.x, not served here): a
 * full-window viewer of one or more images, paged sideways, with a "n/N" indicator and a save
 * button; a tap on an image closes it. Moving to another image tells the OnSrcViewUpdateListener.
 */
public class ImageViewerPopupView extends BasePopupView {
    protected FrameLayout container;
    protected ViewPager pager;
    protected TextView tv_pager_indicator;
    protected TextView tv_save;
    protected List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    /**
     * Only stored here; unlike XPopup, whose viewer animates open from and back to the source
     * view, this stub never uses srcView for any transition.
     */
    protected ImageView srcView;
    protected int position;
    protected boolean isShowIndicator = true;
    protected boolean isShowSaveBtn = true;
    protected int bgColor = Color.rgb(32, 36, 46);

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        container = new FrameLayout(context);
        container.setBackgroundColor(bgColor);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pager = new ViewPager(context);
        pager.setAdapter(new PhotoViewAdapter());
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showPagerIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, i);
                }
            }
        });
        container.addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = XPopupUtils.dp2px(context, 20);
        tv_pager_indicator = new TextView(context);
        tv_pager_indicator.setTextColor(Color.WHITE);
        tv_pager_indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        container.addView(tv_pager_indicator, indicatorParams);

        tv_save = new TextView(context);
        tv_save.setText("保存");
        tv_save.setTextColor(Color.WHITE);
        tv_save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = XPopupUtils.dp2px(context, 6);
        tv_save.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable saveBackground = new GradientDrawable();
        saveBackground.setColor(XPopup.getPrimaryColor());
        saveBackground.setCornerRadius(padding * 3);
        tv_save.setBackground(saveBackground);
        tv_save.setOnClickListener(v -> save());
        LayoutParams saveParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        saveParams.bottomMargin = margin;
        saveParams.rightMargin = margin;
        container.addView(tv_save, saveParams);

        showPagerIndicator();
        tv_save.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
    }

    protected void showPagerIndicator() {
        if (tv_pager_indicator == null) {
            return;
        }
        tv_pager_indicator.setText((position + 1) + "/" + urls.size());
        tv_pager_indicator.setVisibility(isShowIndicator && urls.size() > 1 ? VISIBLE : GONE);
    }

    /** Saves the current image into the photo album. */
    protected void save() {
        if (imageLoader != null && position < urls.size()) {
            XPopupUtils.saveBmpToAlbum(getContext(), imageLoader, urls.get(position));
        }
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = urls;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener srcViewUpdateListener) {
        this.srcViewUpdateListener = srcViewUpdateListener;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        this.isShowIndicator = isShow;
        showPagerIndicator();
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveBtn) {
        this.isShowSaveBtn = isShowSaveBtn;
        if (tv_save != null) {
            tv_save.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
        }
        return this;
    }

    public ImageViewerPopupView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if (container != null) {
            container.setBackgroundColor(bgColor);
        }
        return this;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        urls.clear();
        urls.add(url);
        setSrcView(srcView, 0);
        return this;
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    @Override
    public View getPopupContentView() {
        return container;
    }

    public class PhotoViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (imageLoader != null) {
                imageLoader.loadImage(position, urls.get(position), imageView);
            }
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
