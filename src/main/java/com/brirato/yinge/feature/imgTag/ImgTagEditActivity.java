/*
 * Lets the user place and edit text tags on photos shown in a ViewPager. The photos arrive only
 * through a sticky ImgTagEditEvent, which builds a PhotoPagerAdapter in tag mode 1 and opens the
 * given page. Tapping titleText drops a placeholder tag at a random spot on the current page and
 * opens TagEditDialog for it; tapping an existing tag reopens the dialog. Dialog callbacks write
 * text into the TagBean and refresh its view, and a dismissal that is not a click action undoes
 * the change. A layout listener scrolls headerLayout while the soft keyboard is open, based on the
 * edited tag's position in tagOffsetY.
 */
package com.brirato.yinge.feature.imgTag;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.bean.TagBean;
import com.brirato.yinge.event.ImgTagEditEvent;

import app.base.BaseActivity;
import app.ui.binding.MineFragmentBinding;
import app.util.AppContextUtils;
import app.util.DensityUtil;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import photo.tag.PhotoPagerAdapter;
import photo.tag.TagCallback;
import photo.tag.TagEditDialog;
import photo.tag.TagLayout;
import photo.tag.TagView;
import analytics.track.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Ins 编辑页面
 */
public class ImgTagEditActivity extends BaseActivity implements TagCallback, View.OnClickListener {

  public MineFragmentBinding binding;
  public List<PhotoSelectInfo> photoList = new ArrayList<>();
  public PhotoPagerAdapter adapter;
  /**
   * Window Y of the tag most recently opened in the dialog, read by the keyboard listener to
   * decide how far to scroll. It keeps its old value when the tag view cannot be found.
   */
  public int tagOffsetY;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = MineFragmentBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The photo list arrives only through ImgTagEditEvent, posted sticky, so it is delivered
    // whenever the subscription starts. It is removed in onDestroy.
    EventBus.getDefault().register(this);
    // EventBus hands a matching sticky event to the subscriber inside register(), so
    // onImgTagEditEvent can run before initViews. It needs only binding, which is already set.
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(sticky = true)
  public void onImgTagEditEvent(ImgTagEditEvent msgEvent) {
    // Removing the sticky event means the list is consumed once and is not handed again to a later
    // registration.
    EventBus.getDefault().removeStickyEvent(msgEvent);
    if (null != msgEvent) {
      final List<PhotoSelectInfo> list = msgEvent.list;
      // A null or empty list leaves the pager without an adapter and the counter text untouched.
      if (null != list && list.size() > 0) {
        this.photoList = msgEvent.list;
        LogUtils.debug("onImgTagEditEvent() called with: size = [" + photoList.size() + "]");
        // Starts as "1/N" whatever msgEvent.position is; after this only onPageSelected rewrites
        // it.
        binding.levelText.setText("1/" + this.photoList.size());
        adapter = new PhotoPagerAdapter(this, this);
        adapter.setTagMode(1);
        adapter.setFixedScale(false);
        binding.pager.setAdapter(adapter);
        adapter.setPhotoData(photoList, DensityUtil.dp2px(this, 0f));
        binding.pager.setCurrentItem(msgEvent.position);
      }
    }
  }

  public void initViews() {
    binding.nameText.setOnClickListener(this);
    binding.titleText.setOnClickListener(this);
    binding.avatarImage.setOnClickListener(this);
    // headerLayout is the view scrolled when the keyboard opens.
    observeKeyboard(binding.headerLayout, binding.infoLayout);
    binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // 换页，刷新页码
        binding.levelText.setText((position + 1) + "/" + photoList.size());
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void onClick(View view) {
    ClickTracker.trackViewClick(view);
    switch (view.getId()) {
      // Both views act as back: the keyboard is hidden through titleText's window before the
      // activity finishes.
      case R.id.nameText:
      case R.id.avatarImage:
        // 返回
        KeyboardUtils.hideKeyboard(this, binding.titleText);
        finish();
        break;
      case R.id.titleText: {
        // 在随机位置生成一个标签
        Random random = new Random();
        // Worked: nextInt(5) gives 0 to 4, so x is 0.2 to 0.6. nextInt(2) gives 0 or 1, so y is
        // 0.1 or 0.2. Both go into the TagBean as its x and y.
        float x = random.nextInt(5) + 2;
        x = x / 10;
        float y = random.nextInt(2) + 1;
        y = y / 10;
        // This placeholder text is the same one onTextEdited substitutes for empty input.
        TagBean newTagBean = new TagBean(/* id= */0, /* content= */"输入标签文字", null, x, y, 1);
        // The tag is added before the dialog opens so that showTagEditDialog can find its view and
        // record its position. The isAdd flag lets a non-click dismissal remove it again.
        addTagToView(newTagBean);
        showTagEditDialog(newTagBean, true);
      }
      break;
      default:
        break;
    }
  }

  /**
   * Does nothing when no adapter exists yet or the current page view is not a TagLayout.
   */
  public void addTagToView(TagBean newTagBean) {
    if (null != newTagBean && null != adapter) {
      View childView = adapter.getCurrentView();
      if (null != childView && childView instanceof TagLayout) {
        final TagLayout tagView = (TagLayout) childView;
        tagView.addTag(newTagBean);
      }
    }
  }

  public void showTagEditDialog(TagBean tagBean, boolean isAdd) {
    LogUtils.debug("showTagAddDialog() called with: tagBean = [" + tagBean + "], isAdd = [" + isAdd + "]");
    // findTagView returns the current page's TagLayout; the tag's own FrameLayout is then looked
    // up inside it.
    final TagLayout tagLayout = findTagView(tagBean);
    if (null != tagLayout) {
      final FrameLayout tagView = tagLayout.findTagView(tagBean);
      if (null != tagView) {
        final int[] location = new int[2];
        tagView.getLocationInWindow(location);
        // location[1] is the tag's top edge in window pixels, for example 1300. The keyboard
        // listener compares it with the visible frame's bottom.
        tagOffsetY = location[1];
      }
    }
    // 进行编辑
    final String curText = tagBean.getContent();
    TagEditDialog tagEditDialog = new TagEditDialog(this,
        tagBean);
    tagEditDialog.show();
    tagEditDialog.setListener(new TagEditDialog.EditListener() {

      @Override
      public void onTextEdited(String text) {
        // 编辑标签内容
        String editValue = text;
        // Empty live input falls back to the placeholder, so the tag is never shown blank while
        // typing. Confirmation writes the text as given.
        if (TextUtils.isEmpty(text)) {
          editValue =  "输入标签文字";
        }
        tagBean.setContent(editValue);
        updateTag(tagBean);
      }

      @Override
      public void onTextConfirmed(String text) {
        tagBean.setContent(text);
        updateTag(tagBean);
      }

      @Override
      public void onDismissed(boolean isClickAction) {
        LogUtils.debug("onDismiss() called with: isClickAction = [" + isClickAction + "]");
        // On a dismissal that is not a click action, a newly added tag is removed from the current
        // page, and an existing tag gets back the text it had before the dialog.
        if (!isClickAction && null != tagBean && null != adapter) {
          if (isAdd) {
            View childView = adapter.getCurrentView();
            if (null != childView && childView instanceof TagLayout) {
              TagLayout tagView = (TagLayout) childView;
              TagView currentTagView = tagView.findTagView(tagBean);
              tagView.removeTag(currentTagView);
            }
          } else {
            tagBean.setContent(curText);
            updateTag(tagBean);
          }
        }
      }
    });
  }

  @Override
  public void onTagMoved() {
    // infoLayout is hidden while a tag is dragged and shown again in onTouchEnd.
    binding.infoLayout.setVisibility(View.GONE);
  }

  @Override
  public void onTouchEnd() {
    binding.infoLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPhotoDoubleClicked() {
  }

  @Override
  public void onTagClicked(TagView imgTagView, String tagName) {
    showTagEditDialog(imgTagView.getTagBean(), false);
  }

  @Override
  public void onPhotoClicked(float x, float y) {

  }

  /**
   * Only the current page is searched; tagBean serves as a null guard and does not choose a page.
   */
  public TagLayout findTagView(TagBean tagBean) {
    if (null == tagBean || null == adapter) {
      return null;
    }
    View childView = adapter.getCurrentView();
    return childView != null && childView instanceof TagLayout ? (TagLayout) childView : null;
  }

  public void updateTag(TagBean tagBean) {
    final TagLayout tagView = findTagView(tagBean);
    if (null != tagView) {
      tagView.updateTag(tagBean);
    }
  }

  public void observeKeyboard(View curView, View exceptView) {
    curView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        curView.getWindowVisibleDisplayFrame(r);
        int screenHeight = curView.getRootView().getHeight();
        int heightDiff = screenHeight - r.bottom;
        LogUtils.debug("onGlobalLayout() called mainInvisibleHeight: " + heightDiff);
        // The keyboard counts as open when more than a quarter of the root height lies below the
        // visible frame. Example: root 2000, r.bottom 1200, so the difference 800 is over 500. If
        // tagOffsetY is 1300 and 170 dp is 510 px, the scroll is max(1300 − 1200 + 510, 0) = 610.
        if (heightDiff > screenHeight / 4) {
          int scrollHeight = Math.max(tagOffsetY - r.bottom + DensityUtil.dp2px(AppContextUtils.getAppContext(), 170f), 0);
          LogUtils.debug("onGlobalLayout() called show input, srollHeight: " + scrollHeight);
          curView.scrollTo(0, scrollHeight);
        } else {
          // Once the keyboard closes, the header returns to its unscrolled position.
          curView.scrollTo(0, 0);
        }
      }
    });
  }
}
