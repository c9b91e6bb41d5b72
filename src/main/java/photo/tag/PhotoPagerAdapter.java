/*
 * Supplies ViewPager pages from photoList, where each page is a TagLayout that wraps a
 * ZoomableImageView, an optional bottom delete icon and the photo's tags. instantiateItem reads
 * doubleTapEnabled, fixedScale, tagMode, bottomPadding and tagVisible at the moment a page is
 * built, so setters change only pages created afterwards. tagLayoutMap tracks the live pages by
 * position, so updateTagVisible can switch tags on every page at once, and a scale change on any
 * photo does exactly that. Taps and double taps are forwarded to the TagCallback when one is set.
 */
package photo.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.bean.TagBean;

import app.image.ImageLoader;
import app.util.LogUtils;
import widget.zoom.OnPhotoTapListener;
import widget.zoom.OnScaleChangeListener;
import widget.zoom.ZoomableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * May be null; every forwarding path checks it before calling, and it is also handed to each
     * new TagLayout.
     */
    public TagCallback tagLayoutCallBack;
    /**
     * Replaced only by a non-null list in setPhotoData; getCount and getPhotoInfo read it
     * directly.
     */
    public List<PhotoSelectInfo> photoList = new ArrayList<>();
    public Context context;
    /**
     * Applied as the bottom padding of each TagLayout built after setPhotoData stores it.
     */
    public int bottomPadding;

    public boolean doubleTapEnabled;
    public boolean fixedScale;
    /**
     * Copied into every new TagLayout and into each of the page's TagBeans; TagLayout.isTagMode on
     * it decides whether a delete icon is added.
     */
    public int tagMode = 2;
    /**
     * Filled by instantiateItem and emptied by destroyItem, so it holds only the pages the pager
     * currently keeps.
     */
    public HashMap<Integer, TagLayout> tagLayoutMap = new HashMap<>();
    /**
     * Last visibility passed to updateTagVisible, reapplied to each page when it is created.
     */
    public boolean tagVisible = true;//标签的展示和隐藏

    public PhotoPagerAdapter(Context context, TagCallback callBack) {
        tagLayoutCallBack = callBack;
        this.context = context;
    }

    /**
     * The double-tap listener is installed only when doubleTapEnabled is set, while the photo-tap
     * and scale listeners are always installed.
     */
    public final void setupPhotoListeners(final TagLayout tagLayout, final ZoomableImageView photoView) {
        if (doubleTapEnabled) {
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    LogUtils.debug("onDoubleTap() called with: e = [" + e + "]");
                    if (tagLayoutCallBack != null) {
                        tagLayoutCallBack.onPhotoDoubleClicked();
                        // Returning true marks the double tap as consumed; without a callback it
                        // is left to other handlers.
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {

                    return false;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    LogUtils.debug("onSingleTapConfirmed() called with: e = [" + e + "]");
                    if (tagLayoutCallBack != null) {
                        // A confirmed single tap reports zero coordinates, unlike onPhotoTap,
                        // which passes the tapped position.
                        tagLayoutCallBack.onPhotoClicked(0, 0);
                        return true;
                    }
                    return false;
                }
            });
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                LogUtils.debug("onPhotoTap() called with: x = [" + x + "], y = [" + y + "]");
                if (tagLayoutCallBack != null) {
                    tagLayoutCallBack.onPhotoClicked(x, y);
                }
            }
        });

        photoView.setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                if (photoView != null && tagLayout != null) {
                    float scale = photoView.getScale();
                    LogUtils.debug("onScaleChange() called with: scale = [" + scale + "], focusX = [" + focusX + "], focusY = [" + focusY + "]");
                    boolean visible;
                    // Tags show only while the scale is within 0.01 of 1.0; for example 1.005
                    // keeps them visible and 1.2 hides them, on every tracked page and not only
                    // this one.
                    if (Math.abs(scale - 1.0f) <= 0.01f) {
                        visible = true;
                    } else {
                        visible = false;
                    }
                    updateTagVisible(visible);
                }
            }
        });
    }

    public PhotoSelectInfo getPhotoInfo(int position) {
        // Out-of-range positions give null; with three photos, position 3 or -1 returns null.
        if (position < photoList.size() && position >= 0) {
            return photoList.get(position);
        }
        return null;
    }

    /**
     * Set in setPrimaryItem to the page the pager reports as primary; null until that first
     * happens.
     */
    public View currentView;

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
        // The map entry is dropped only when it still points at this exact object, so a different
        // layout stored for the same position stays tracked.
        if (tagLayoutMap.get(position) == object) {
            tagLayoutMap.remove(position);
        }
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        // Each early null return leaves no view added and no entry in tagLayoutMap.
        if (container == null) {
            return null;
        }
        PhotoSelectInfo photoSelectInfo = getPhotoInfo(position);
        if (photoSelectInfo == null) {
            return null;
        }
        LogUtils.debug("instantiateItem() called with: imgW = [" + photoSelectInfo.getImgW() + "], getImgH = [" + photoSelectInfo.getImgH() + "]" + ", position: " + position);
        final Context context = container.getContext();
        if (context == null) {
            return null;
        }

        // Clears every tag's added flag before the new layout receives the tags.
        resetTagState(photoSelectInfo);
        TagLayout tagLayout = new TagLayout(this.context);
        tagLayout.setPadding(0, 0, 0, bottomPadding);
        tagLayout.setTagLayoutCallBack(tagLayoutCallBack);
        tagLayout.setTagMode(tagMode);
        tagLayoutMap.put(position, tagLayout);

        final ZoomableImageView zoomableImageView = new ZoomableImageView(context);
        // With fixedScale set, the view keeps its own default scale levels.
        if (!fixedScale) {
            zoomableImageView.setScaleLevels(0.999f, 1.0f, 1.001f);//缩放限制在 1.0 附近
        }
        zoomableImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A non-empty local path wins; otherwise the URL is loaded.
        String path = (!TextUtils.isEmpty(photoSelectInfo.getPath())) ? photoSelectInfo.getPath() : photoSelectInfo.getUrl();
        ImageLoader.loadUrlInto(context, path, zoomableImageView);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagLayout.addView(zoomableImageView, layoutParams1);
        setupPhotoListeners(tagLayout, zoomableImageView);
        // In tag mode a delete icon sits centered at the bottom, and the layout is given it
        // through setDeleteImage.
        if (TagLayout.isTagMode(tagMode)) {
            ImageView iconDelete = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(TagLayout.DELETE_ICON_SIZE, TagLayout.DELETE_ICON_SIZE);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.bottomMargin = TagLayout.DELETE_ICON_MARGIN;
            iconDelete.setImageResource(2131689592);
            tagLayout.addView(iconDelete, layoutParams);
            tagLayout.setDeleteImage(iconDelete);
        }

        // A null tag list is replaced by an empty one and written back, so later readers of this
        // PhotoSelectInfo get a list; each tag takes the adapter's current tagMode.
        List<TagBean> tagBeanList = photoSelectInfo.getTagList();
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        for (TagBean tagBean : tagBeanList) {
            tagBean.setTagMode(tagMode);
        }
        photoSelectInfo.setTagList(tagBeanList);
        LogUtils.debug("instantiateItem() called with: tagList = [" + tagBeanList.size() + "]" + ", getImgH: " + photoSelectInfo.getImgH());
        // Tags are placed using the width-to-height ratio, e.g. 1080 by 1440 gives 0.75; with a
        // height of zero or less no tags are set, which avoids dividing by zero.
        if (photoSelectInfo.getImgH() > 0) {
            tagLayout.setTags(tagBeanList, photoSelectInfo.getImgW() * 1.0f / photoSelectInfo.getImgH());
        }
        tagLayout.setTagVisible(tagVisible);//标签可见
        container.addView(tagLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout itself is the page key, which isViewFromObject matches by identity.
        return tagLayout;
    }

    /**
     * Resets the added flag on each non-null tag; null info or an empty or null list is ignored.
     */
    public final void resetTagState(PhotoSelectInfo photoSelectInfo) {
        if (photoSelectInfo == null) {
            return;
        }
        List<TagBean> tags = photoSelectInfo.getTagList();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagBean bean = tags.get(i);
            if (bean != null) {
                bean.setHasAdded(false);
            }
        }
    }

    /**
     * A null list keeps the current data, but the padding is always updated and the pager is told
     * to refresh.
     */
    public void setPhotoData(List<PhotoSelectInfo> photoList, int bottomPadding) {
        if (null != photoList) {
            this.photoList = photoList;
        }
        this.bottomPadding = bottomPadding;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager destroy and rebuild every page after
        // notifyDataSetChanged, so new data, padding and mode settings reach the existing pages.
        return POSITION_NONE;
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }


    public void setFixedScale(boolean fixed) {
        this.fixedScale = fixed;
    }


    public void setTagMode(int tagMode) {
        this.tagMode = tagMode;
    }


    /**
     * Stores the visibility for future pages and applies it to every page in tagLayoutMap.
     */
    public void updateTagVisible(boolean visible) {
        this.tagVisible = visible;
        if (tagLayoutMap != null) {
            for (Map.Entry<Integer, TagLayout> entry : tagLayoutMap.entrySet()) {
                TagLayout tagLayout = entry.getValue();
                if (tagLayout != null) {
                    tagLayout.setTagVisible(visible);
                }
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            currentView = (View) object;
        }
    }
}
