/*
 * A ConstraintLayout that shows tagged photos in a ViewPager with a page-dot indicator and, unless
 * the show_pic_indicator attribute is false, a thumbnail strip whose clicks jump to a page.
 * setPicList turns ImgTagUploadInfo items into PhotoSelectInfo for the PhotoPagerAdapter, resets
 * both indicators, and, when autoScroll is on, starts a CountDownTimer that advances the pages in
 * a loop. setPicSize stores the photo dimensions so that onMeasure sets the pager height from its
 * width, capped at a 3:4 ratio. A single tap opens ImgTagShowActivity and then posts the list and
 * current page as a sticky ImgTagEditEvent; a double tap goes to the OnDoubleClickListener.
 */
package com.brirato.yinge.feature.imgTag;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.ImgTagUploadInfo;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.event.ImgTagEditEvent;
import com.brirato.yinge.view.PagerIndicator;
import com.brirato.yinge.view.PicSelectIndicator;

import app.util.LogUtils;
import app.util.ThreadUtils;
import org.greenrobot.eventbus.EventBus;
import photo.tag.PhotoPagerAdapter;
import photo.tag.TagCallback;
import photo.tag.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴有TAG的相册
 */
public class ImgTagGalleryView extends ConstraintLayout implements ViewPager.OnPageChangeListener, TagCallback {

  /**
   * Width and height from setPicSize. onMeasure uses them to size the pager.
   */
  public int[] imageSize;
  public ViewPager viewPager;
  public PhotoPagerAdapter adapter;
  public PagerIndicator pagerIndicator;
  public PicSelectIndicator picIndicator;
  /**
   * Read once in the constructor; initViews and onPageSelected consult it.
   */
  public boolean showPicIndicator;
  /**
   * Read only inside setPicList, so setAutoScroll must be called before setPicList to have any
   * effect.
   */
  public boolean autoScroll = false;
  /**
   * Timer tick interval in milliseconds. onTick also uses it to skip the tick that fires at start.
   */
  public long autoScrollDelay = 2000L;
  public CountDownTimer autoScrollTimer;
  public OnDoubleClickListener doubleClickListener;
  /**
   * The last list given to setPicList. openTagShowPage posts it and does nothing while it is
   * empty.
   */
  public List<PhotoSelectInfo> photoList = new ArrayList<>();

  public ImgTagGalleryView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImgTagGalleryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    final TypedArray a = context
        .obtainStyledAttributes(attrs, R.styleable.YingeGalleryView);
    // Defaults to true when the attribute is absent.
    showPicIndicator = a.getBoolean(R.styleable.YingeGalleryView_show_pic_indicator, true);
    a.recycle();
    // initViews runs only after showPicIndicator is read, because it hides or wires the thumbnail
    // strip based on it.
    initViews();
  }

  public void initViews() {
    ViewGroup.inflate(this.getContext(), R.layout.pic_gallery_view_tag, this);
    picIndicator = this.findViewById(R.id.pic_indicator);
    pagerIndicator = this.findViewById(R.id.pager_indicator);
    viewPager = this.findViewById(R.id.vp_image);

    adapter = new PhotoPagerAdapter(this.getContext(), this);
    adapter.setTagMode(2);
    adapter.setFixedScale(false);
    // With double tap enabled, double taps arrive in onPhotoDoubleClicked.
    adapter.setDoubleTapEnabled(true);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);
    if (!showPicIndicator) {
      this.setPicIndicatorVisibility(GONE);
    } else {
      picIndicator.setIndicatorClickListener(new PicSelectIndicator.OnIndicatorClickListener() {
        @Override
        public void onIndicatorClick(int position) {
          viewPager.setCurrentItem(position, true);
        }
      });
    }
  }

  public void setPicSize(int width, int height) {
    imageSize = new int[]{width, height};
    // Forces another measure pass so onMeasure applies the new size.
    requestLayout();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (null != autoScrollTimer) {
      autoScrollTimer.cancel();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int imgWidth = MeasureSpec.getSize(widthMeasureSpec);
    if (imageSize != null && imageSize.length > 1) {
      int w = imageSize[0];
      int h = imageSize[1];
      if (w != 0) {
        // Integer math. For a 1080 px width and a 1000×2000 photo, 4000 < 6000, so the height is
        // capped at 1440. For a 1600×900 photo, 6400 ≥ 2700, so the height is 1080 × 900 / 1600 =
        // 607.
        int imgHeight = w * 4 < h * 3 ? imgWidth * 4 / 3 : imgWidth * h / w;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = imgHeight;
        // The height is set after super.onMeasure, so it takes effect on the pager's next layout
        // pass.
        viewPager.requestLayout();
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    pagerIndicator.setCurrentIndex(position);
    if (showPicIndicator) {
      picIndicator.setCurrentIndex(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public void setAutoScroll(boolean autoScroll) {
    this.autoScroll = autoScroll;
  }

  public void setOnDoubleClickListener(OnDoubleClickListener l) {
    doubleClickListener = l;
  }

  /**
   * 设置照片 MiniPictureUrl指示器的可见性，有些场景不太需要可以调用本方法隐藏
   *
   * @param visibility {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}
   */
  public void setPicIndicatorVisibility(int visibility) {
    picIndicator.setVisibility(visibility);
  }

  /**
   * 设置照片url
   */
  public void setPicList(List<ImgTagUploadInfo> list) {
    // A null or empty list leaves the previous photos, indicators and timer as they were.
    if (list != null && list.size() != 0) {
      ArrayList<PhotoSelectInfo> selectList = new ArrayList<>();
      final ArrayList<String> urls = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        ImgTagUploadInfo uploadInfo = list.get(i);
        // urls runs parallel to selectList; its size drives the auto-scroll wrap.
        urls.add(uploadInfo.getImages());
        // 初始化自定义列表
        PhotoSelectInfo info = new PhotoSelectInfo();
        info.setItemType(1);
        info.setStatus(5);
        info.setUrl(uploadInfo.getImages());
        info.setThumbUrl(uploadInfo.getThumbUrl());
        info.setTagList(uploadInfo.getTagList());
        info.setPhotoWh(info);

        selectList.add(info);
      }

      this.pagerIndicator.setItemCount(list.size());
      this.pagerIndicator.setCurrentIndex(0);
      this.photoList =  selectList;
      adapter.setPhotoData(selectList, 0);
      if (showPicIndicator) {
        this.picIndicator.setPicUrlList(urls);
        this.picIndicator.setCurrentIndex(0);
      }
      // Long.MAX_VALUE never finishes, so the timer runs until it is cancelled on detach or by the
      // next setPicList.
      if (autoScroll) {
        /*
           CountDownTimer构造函数中参数一（millisInFuture）为持续时间
           ，参数二（countDownInterval）为执行间隔时间，
           Long.MAX_VALUE可看作无限时间，
           也就是任务永远执行不完，onFinish()不会执行
           */
        if (null != autoScrollTimer) {
          // Cancelling the previous timer stops two timers from advancing the pager at once after
          // repeated calls.
          autoScrollTimer.cancel();
        }
        autoScrollTimer = new CountDownTimer(Long.MAX_VALUE, autoScrollDelay) {
          @Override
          public void onTick(long currentTime) {
            // currentTime为任务剩余时间
            long completed = Long.MAX_VALUE - currentTime;
            // 跳过启动时立即触发的第一次回调
            if (completed < autoScrollDelay - 500) {

              return;
            }

            int index = viewPager.getCurrentItem();
            // Wraps around: with 3 urls, index 2 goes to (2 + 1) % 3 = 0.
            int nextIndex = (index + 1) % urls.size();

            viewPager.setCurrentItem(nextIndex);
          }

          //因为任务总时间很长，所以一般用不到这个方法
          @Override
          public void onFinish() {

          }
        };
        autoScrollTimer.start();
      }
    }
  }

  /**
   * 设置标签是否可见
   */
  public void setTagVisible(boolean show) {
    if (null != adapter) {
      adapter.updateTagVisible(show);
    }
  }

  @Override
  public void onTagClicked(TagView view, String tagName) {
    LogUtils.debug("onSingleClickText() called with: imgTagView = [" + view + "], tagName = [" + tagName + "]");
  }

  @Override
  public void onTouchEnd() {
  }

  @Override
  public void onPhotoDoubleClicked() {
    LogUtils.debug("onDoubleClickImg() called");
    if (null != doubleClickListener) {
      doubleClickListener.onDoubleClick(this);
    }
  }

  @Override
  public void onPhotoClicked(float x, float y) {
    LogUtils.debug("onSingleClickImg() called with: x = [" + x + "], y = [" + y + "]");
    // A tap anywhere on a photo opens the viewer.
    openTagShowPage();
  }

  public void openTagShowPage() {
    if (photoList.size() > 0) {
      getContext().startActivity(new Intent(getContext(), ImgTagShowActivity.class));
      //延迟加载数据，因为 ImgTagShowActivity未注册订阅
      ThreadUtils.getMainHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // The current item is read when the runnable runs, 200 ms after the activity was
          // started.
          EventBus.getDefault().postSticky(new ImgTagEditEvent(photoList, viewPager.getCurrentItem()));
        }
      }, 200L);
    }
  }

  @Override
  public void onTagMoved() {

  }

  public interface OnDoubleClickListener {

    void onDoubleClick(View view);
  }
}
