/*
 * A full-screen viewer for tagged photos that fades in and out. Like the edit page, it gets its
 * photos only from a sticky ImgTagEditEvent, here building a PhotoPagerAdapter in tag mode 2 with
 * fixed scale, and keeps a "page/total" title in step with the pager. A tap on a photo closes the
 * page, and subtitleText saves the current page's image, ignoring clicks that come too fast.
 */
package com.brirato.yinge.feature.imgTag;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.event.ImgTagEditEvent;

import app.base.BaseActivity;
import app.ui.binding.TitleBarPagerBinding;
import app.util.DensityUtil;
import app.util.ImageUtils;
import app.util.LogUtils;
import app.util.ThrottleUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import photo.tag.PhotoPagerAdapter;
import photo.tag.TagCallback;
import photo.tag.TagView;
import analytics.track.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Ins 查看页面
 */
public class ImgTagShowActivity extends BaseActivity implements View.OnClickListener, TagCallback {

  public TitleBarPagerBinding binding;
  public List<PhotoSelectInfo> photoList = new ArrayList<>();
  public PhotoPagerAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate here and again in finish, so both opening and closing use the
    // fade animations.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    super.onCreate(savedInstanceState);
    binding = TitleBarPagerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The page gets its data only from ImgTagEditEvent, which the gallery posts sticky 200 ms
    // after starting this activity, so a later registration still receives it.
    EventBus.getDefault().register(this);
    initViews();

  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(sticky = true)
  public void onImgTagEditEvent(ImgTagEditEvent msgEvent) {
    // Consumed once, so a later viewer does not show the same list unless it is posted again.
    EventBus.getDefault().removeStickyEvent(msgEvent);
    if (null != msgEvent) {
      final List<PhotoSelectInfo> list = msgEvent.list;
      // A null or empty list leaves the pager empty and the title unset.
      if (null != list && list.size() > 0) {
        this.photoList = msgEvent.list;
        LogUtils.debug("onImgTagEditEvent() called with: size = [" + photoList.size() + "]");
        binding.titleText.setText("1/" + this.photoList.size());
        adapter = new PhotoPagerAdapter(this, this);
        adapter.setTagMode(2);
        // Fixed scale is true here, while the edit page and the gallery pass false.
        adapter.setFixedScale(true);
        binding.pager.setAdapter(adapter);
        adapter.setPhotoData(photoList, DensityUtil.dp2px(this, 0f));
        binding.pager.setCurrentItem(msgEvent.position);
      }
    }
  }

  public void initViews() {
    binding.subtitleText.setOnClickListener(this);
    binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // 换页，刷新页码
        binding.titleText.setText((position + 1) + "/" + photoList.size());
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void onClick(View view) {
    ClickTracker.trackViewClick(view);
    // The throttle check comes after tracking, so fast clicks are still recorded but not acted on.
    if (ThrottleUtils.isClickTooFast()) {
      return;
    }
    switch (view.getId()) {
      case R.id.subtitle_text:
        try {
          // The URL comes from the photo at the pager's current index. Any exception, such as an
          // IndexOutOfBoundsException when no photos were delivered and photoList is empty, is
          // logged instead of thrown.
          ImageUtils.saveImageWithPermission(this, photoList.get(binding.pager.getCurrentItem()).getUrl());
        } catch (Exception e) {
          LogUtils.error("onClick() called with: e = [" + e + "]");
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }

  @Override
  public void onTagClicked(TagView imgTagView, String tagName) {

  }

  @Override
  public void onPhotoClicked(float x, float y) {
    LogUtils.debug("onSingleClickImg() called with: x = [" + x + "], y = [" + y + "]");
    // A single tap closes the viewer, and the overridden finish applies the fade.
    finish();
  }

  @Override
  public void onTagMoved() {

  }

  @Override
  public void onTouchEnd() {

  }

  @Override
  public void onPhotoDoubleClicked() {

  }
}
