/*
 * Displays a swipeable gallery of image URLs with a dot indicator, an optional thumbnail strip and
 * optional auto-advance. setPicList is the entry point: it sizes the dot indicator, stores picUrls
 * for ImagePagerAdapter, rebuilds the thumbnail strip and restarts the auto-scroll timer. The view
 * listens to its own ViewPager so that each page selection moves both indicators, and a thumbnail
 * tap moves the pager. Taps on a page are timed with the main-looper handler: a quick second tap
 * goes to OnDoubleClickListener, while a single tap opens a full-screen viewer over the adapter's
 * items.
 */
package com.brirato.yinge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.brirato.yinge.R;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.image.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YingeGalleryView extends ConstraintLayout implements ViewPager.OnPageChangeListener {

    public List<String> picUrls;
    public ViewPager viewPager;
    public PagerAdapter adapter;
    public PagerIndicator dotIndicator;
    public PicSelectIndicator thumbIndicator;
    public CountDownTimer autoScrollTimer;
    /**
     * Read only by setPicList, so it must be set before the list is supplied.
     */
    public boolean autoScroll = false;
    public long autoScrollInterval = 2000;
    public boolean showPicIndicator;

    public YingeGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YingeGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 0 of the YingeGalleryView styleable, which defaults to true. It is read
        // before initViews, which relies on it to hide the strip or to wire up the strip's click
        // listener.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YingeGalleryView);
        showPicIndicator = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initViews();
    }

    private void setCurrentPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    public long lastClickTime;
    /**
     * Base unit for tap timing. With 100 ms, a second tap within 400 ms counts as a double click,
     * and a single tap opens the viewer after 600 ms.
     */
    public int clickDelayMs = 100;
    public OnDoubleClickListener doubleClickListener;
    /**
     * Created in initViews; used for delayed single taps and for posting the first page's reload.
     */
    public Handler handler;
    public Runnable pendingClick;

    public final void initViews() {
        handler = new Handler(Looper.getMainLooper()) {};
        inflate(getContext(), R.layout.view_yinge_galler, this);
        thumbIndicator = findViewById(R.id.thumb_indicator);
        dotIndicator = findViewById(R.id.dot_indicator);
        viewPager = findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        if (!showPicIndicator) {
            setPicIndicatorVisibility(GONE);
        } else {
            thumbIndicator.setIndicatorClickListener(index -> setCurrentPage(index));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-scroll ticks once the view leaves the window.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        dotIndicator.setCurrentIndex(i);
        if (showPicIndicator) {
            thumbIndicator.setCurrentIndex(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Copy of picUrls that is handed to the image viewer. notifyDataSetChanged refills it, so
         * picUrls must be non-null before that call.
         */
        public List<Object> items = new ArrayList<>();
        /**
         * Set to true after the first page's size-adjusting load succeeds; from then on, page 0 is
         * loaded like any other page.
         */
        public boolean firstLoaded = false;

        @Override
        public int getCount() {
            return picUrls == null ? 0 : picUrls.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            items.clear();
            items.addAll(picUrls);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the ImageView that instantiateItem returns.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(getResources().getColor(R.color.blackdeepdeep_85));
            imageView.setOnClickListener(v -> {
                onImageClick(imageView, position, v);
            });
            // On its first load, page 0 is fetched at original size (Integer.MIN_VALUE is Glide's
            // original-size value) so its dimensions can be read to resize the pager. Page 1 is
            // also loaded at original size, with the decoded resource cached; other pages go
            // through ImageLoader.
            if (position == 0 && !firstLoaded) {
                com.bumptech.glide.Glide.with(getContext().getApplicationContext())
                        .load(picUrls.get(position))
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                int w = resource.getIntrinsicWidth();
                                int h = resource.getIntrinsicHeight();
                                int imageHeight;
                                // The pager height follows the image's aspect ratio at the
                                // gallery's width, capped at a height of 4/3 of the width. With a
                                // width of 1080, a 600x1000 image gives 2400 < 3000, so the height
                                // is 1080*4/3 = 1440; a 1000x500 image gives 1080*500/1000 = 540.
                                if (w * 4 < h * 3) {
                                    imageHeight = getMeasuredWidth() * 4 / 3;
                                } else {
                                    imageHeight = getMeasuredWidth() * h / w;
                                }

                                container.getLayoutParams().height = imageHeight;
                                container.requestLayout();
                                firstLoaded = true;
                                // Main-looper handler, available even while detached.
                                Handler viewHandler = handler;
                                if (viewHandler != null) {
                                    viewHandler.post(() -> loadImage(position, imageView));
                                }

                                // Returning true stops Glide from putting this resource into
                                // imageView; the posted loadImage fills the view through
                                // ImageLoader instead. onLoadFailed returns false so that Glide
                                // handles a failure as usual.
                                return true;
                            }

                        }).into(imageView);
            } else if (position == 1) {
                com.bumptech.glide.Glide.with(getContext().getApplicationContext())
                        .load(picUrls.get(position))
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            } else {
                loadImage(position, imageView);
            }

            container.addView(imageView);
            return imageView;
        }

        private void loadImage(int position, ImageView imageView) {
            ImageLoader.loadUrlInto(getContext().getApplicationContext(), picUrls.get(position), imageView);
        }

        private void onImageClick(ImageView imageView, int position, View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            long clickTime = System.currentTimeMillis();
            long interval = clickTime - lastClickTime;
            lastClickTime = clickTime;
            // a second tap within the interval is a double click; a single tap opens the viewer after a delay
            if (interval < 4 * clickDelayMs) {
                // Without a double-click listener, the pending single tap is not cancelled and
                // still opens the viewer. lastClickTime is updated on every tap, so each tap is
                // measured against the previous one: taps at 0, 300 and 600 ms make both the
                // second and the third a double click.
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(YingeGalleryView.this);
                    if (pendingClick != null) {
                        handler.removeCallbacks(pendingClick);
                    }
                }
                return;
            }

            pendingClick = () -> showImageViewer(imageView, position);
            handler.postDelayed(pendingClick, 6 * clickDelayMs);


        }

        private void showImageViewer(ImageView imageView, int i) {
            new com.lxj.xpopup.XPopup.Builder(getContext())
                    .asImageViewer(imageView, i, items, (popupView, position) -> jumpToPage(popupView, position), new SmartGlideImageLoader())
                    .show();
        }

        private void jumpToPage(ImageViewerPopupView popupView, int position) {
            viewPager.setCurrentItem(position);
        }

        final YingeGalleryView getOuterView() {
            return YingeGalleryView.this;
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setPicIndicatorVisibility(int visibility) {
        thumbIndicator.setVisibility(visibility);
    }

    /**
     * picList must not be null. picUrls is set before notifyDataSetChanged because the adapter
     * copies it into items there, and any earlier timer is cancelled so that only one auto-scroll
     * runs.
     */
    public void setPicList(final List<String> picList) {
        dotIndicator.setItemCount(picList.size());
        dotIndicator.setCurrentIndex(0);
        this.picUrls = picList;
        adapter.notifyDataSetChanged();
        if (showPicIndicator) {
            thumbIndicator.setPicUrlList(picList);
            thumbIndicator.setCurrentIndex(0);
        }
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        if (autoScroll) {
            // A Long.MAX_VALUE duration keeps the timer ticking until it is cancelled.
            autoScrollTimer = new CountDownTimer(Long.MAX_VALUE, autoScrollInterval) {
                @Override
                public void onTick(long left) {
                    // ignore the tick delivered immediately after start
                    long delta = Long.MAX_VALUE - left;
                    // With a 2000 ms interval, ticks less than 1500 ms after the start are
                    // skipped.
                    if (delta < autoScrollInterval - 500) {
                        return;
                    }
                    int cur = viewPager.getCurrentItem();
                    // Wraps from the last page to the first: with 3 pictures, page 2 goes to 0.
                    // Because the index is taken modulo the list size, the list must be non-empty
                    // while auto-scroll is on.
                    int next = (cur + 1) % picList.size();
                    viewPager.setCurrentItem(next);
                }

                @Override
                public void onFinish() {
                }
            };

            autoScrollTimer.start();
        }
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(YingeGalleryView view);
    }
}
