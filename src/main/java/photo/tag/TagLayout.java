/*
 * Overlays tag views on a photo fitted inside this layout and, in tag mode, lets the user tap,
 * drag and delete them. Each TagBean's ratios across the photo rectangle are the source of truth:
 * views are placed by converting them to pixels, and drags write new ratios back before
 * repositioning. onSizeChanged computes the photo and delete rectangles and places and attaches
 * pending views. A gesture is split between onInterceptTouchEvent, which picks a tag on down, and
 * onTouchEvent, which drags, clicks, deletes or clamps it.
 */
package photo.tag;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirato.yinge.bean.TagBean;

import app.util.AppContextUtils;
import app.util.DensityUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends FrameLayout {
    /**
     * Computed once when the class loads, from the application context; the delete rectangle is
     * this wide and tall and sits DELETE_ICON_MARGIN above the bottom.
     */
    public static final int DELETE_ICON_SIZE = DensityUtil.dpToPx(AppContextUtils.getAppContext(), 45);

    public static final int DELETE_ICON_MARGIN = DensityUtil.dpToPx(AppContextUtils.getAppContext(), 70);

    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;

    public boolean tagVisible = true;

    public List<TagView> tagViews = new ArrayList<>();
    public List<TagBean> tagBeans = new ArrayList<>();
    public TagView selectedTagView;

    public float upX, upY, downX, downY;// 手指点下抬起坐标
    /**
     * Height of the arrow hit strip tested by selectTagAt.
     */
    public float tagViewHeight = DensityUtil.dpToPx(AppContextUtils.getAppContext(), 25);

    /**
     * Where the image is drawn inside this view; null until the first size pass with a positive
     * height, and every ratio conversion goes through it.
     */
    public RectF photoRect;
    public RectF deleteRect;
    public ImageView deleteImage;
    public TagCallback tagListener;
    /**
     * Only the value 1 turns on tag editing touch handling; the default 0 leaves events to
     * FrameLayout.
     */
    public int tagMode;
    public float imageRatio;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClipping(context);
    }

    public final void setupClipping(Context context) {
        if (context == null) return;
        setClipChildren(false);
        setClipToPadding(false);
    }

    public static boolean isTagMode(int mode) {
        return mode == 1;
    }

    /**
     * Writes the computed top-left directly; with no photoRect yet the view lands at 0, 0 until
     * onSizeChanged places it again.
     */
    private void setTagViewLocation(TagView tagView) {
        if (tagView == null) return;
        
        float[] location = getTagViewPosition(tagView);
        if (location != null) {
            tagView.setX(location[0]);
            tagView.setY(location[1]);
        }
    }

    public void addTag(TagBean tag) {
        if (!isValidTag(tag)) return;

        /*添加标签，先判断上限*/
        if (tagViews.size() >= 50) {
            Toast.makeText(getContext(), "最多可添加50个标签", Toast.LENGTH_LONG).show();
            return;
        }
        // The cap of 50 is checked against both lists, which setTags can make differ in size:
        // tagBeans keeps every passed bean while views stop at 50.
        if (tagBeans.size() >= 50) {
            Toast.makeText(getContext(), "最多可添加50个标签", Toast.LENGTH_LONG).show();
            return;
        }
        TagView tagView = createTagView(tag);
        setTagViewLocation(tagView);
        tagViews.add(tagView);

        tagBeans.add(tag);

        addTagView(tagView);
    }

    /**
     * Ratios must lie strictly between 0 and 1, so a tag exactly on an edge, e.g. relativeX 0 or
     * 1, is rejected along with a null bean or empty text.
     */
    public final boolean isValidTag(TagBean tag) {
        return tag != null &&
                !TextUtils.isEmpty(tag.getContent()) && !(tag.getRelativeX() <= 0) && !(tag.getRelativeX() >= 1) && !(tag.getRelativeY() <= 0) && !(tag.getRelativeY() >= 1);
    }

    public final TagView createTagView(TagBean tag) {
        // A bean already flagged as added yields no view, so each bean produces at most one
        // TagView across calls.
        if (tag == null || tag.isHasAdded()) return null;

        TagView tagView;
        // An existing ltr or rtl direction is kept; otherwise a tag right of 0.7 of the width,
        // e.g. 0.8, becomes rtl and 0.5 becomes ltr. The chosen direction is written back into the
        // bean.
        if (TextUtils.equals("ltr", tag.getDirection()) || TextUtils.equals("rtl", tag.getDirection())) {
            tagView = new TagView(getContext(), tag);
        } else if (tag.getRelativeX() > 0.7) {
            tag.setDirection("rtl");
            tagView = new TagView(getContext(), tag);
        } else {
            tag.setDirection("ltr");
            tagView = new TagView(getContext(), tag);
        }
        tag.setHasAdded(true);
        return tagView;
    }

    public final boolean addTagView(TagView tagView) {
        if (tagView == null) return false;
        // Guards by the view's own added flag, since onSizeChanged calls this for every view on
        // each resize.
        if (!tagView.isHasAdded()) {
            addView(tagView);
            tagView.setHasByAdded(true);
            return true;
        }
        return false;
    }

    public void removeTag(TagView tagView) {
        if (tagView == null) return;
        
        if (tagViews != null) {
            tagViews.remove(tagView);
        }
        if (tagBeans != null) {
            // Removing the view drops its bean from tagBeans as well, which may be the very list
            // passed to setTags.
            tagBeans.remove(tagView.getTagBean());
        }
        removeView(tagView);
    }

    public final float[] getTagViewPosition(TagView tagView) {
        if (tagView == null || photoRect == null) return new float[2];

        TagBean tag = tagView.getTagBean();
        if (tag == null) return new float[2];
        
        // Ratios become an absolute point in this view; e.g. 0.5, 0.5 on photoRect (0, 240, 1080,
        // 960) gives (540, 600), which computeStartPoint turns into the view's top-left. Without a
        // photo rect or bean the result is 0, 0.
        float x = tag.getRelativeX() * photoRect.width();
        float y = tag.getRelativeY() * photoRect.height();
        return tagView.computeStartPoint(photoRect.left + x, photoRect.top + y);
    }

    public TagView findTagView(TagBean tag) {
        for (TagView tagView : tagViews) {
            if (tagView.getTagBean() == tag) return tagView;
        }
        return null;
    }

    public boolean removeTagAt(TagView tagView, float x, float y) {
        if (tagView != null && deleteRect != null && deleteRect.contains(x, y)) {
            removeTag(tagView);
            return true;
        }
        return false;
    }

    /**
     * Corrects location in place: left and right keep the whole tag inside the photo horizontally,
     * and the top stays at or below photoRect.top.
     */
    public final void clampToPhoto(TagView tagView, float[] location) {
        if (tagView == null || location == null || location.length < 2 || photoRect == null) return;

        float x = location[0];
        float y = location[1];
        // The top and left use photoRect, but the bottom uses getHeight(), so a tag may sit below
        // the photo while it is being dragged.
        float right = x + tagView.getMeasuredWidth();
        float bottom = y + tagView.getMeasuredHeight();

        if (x < photoRect.left) {
            location[0] = photoRect.left;
        } else if (right > photoRect.right) {
            location[0] = photoRect.right - tagView.getMeasuredWidth();
        }

        if (y < photoRect.top) {
            location[1] = photoRect.top;
        } else if (bottom > getHeight()) {
            location[1] = getHeight() - tagView.getMeasuredHeight();
        }
    }

    /**
     * Walks children from the last drawn to the first, so the topmost tag under the point wins;
     * the hit one is brought to front and kept in selectedTagView, which is cleared on a miss.
     */
    public final boolean findTagAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                float left = child.getX();
                float top = child.getY();
                float right = left + child.getWidth();
                float bottom = top + child.getHeight();
                RectF rectF = new RectF(left, top, right, bottom);
                if (rectF.contains(x, y)) {
                    selectedTagView = (TagView) child;
                    child.bringToFront();
                    return true;
                }
            }
        }
        selectedTagView = null;
        return false;
    }

    /**
     * Tests only the arrow strip, arrowWidth wide and tagViewHeight tall, at the left end for ltr
     * arrows and the right end otherwise, across every tag; a hit replaces selectedTagView and a
     * miss leaves it unchanged.
     */
    public final boolean selectTagAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                float left = child.getX();
                float top = child.getY();
                RectF rectF = new RectF();
                TagView tagView = (TagView) child;
                if (tagView.isArrowLtr()) {
                    rectF.set(left, top, left + TagView.arrowWidth, top + tagViewHeight);
                } else {
                    left = left + child.getMeasuredWidth() - TagView.arrowWidth;
                    rectF.set(left, top, left + TagView.arrowWidth, top + tagViewHeight);
                }
                if (rectF.contains(x, y)) {
                    selectedTagView = tagView;
                    tagView.bringToFront();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A movement under 5 px on both axes counts as a click; e.g. 3, 4 is a click but 6, 0 is not.
     */
    public final boolean isClick(float x1, float x2, float y1, float y2) {
        return Math.abs(x2 - x1) < 5.0F && Math.abs(y2 - y1) < 5.0F;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.debug("onSizeChanged() called with: getScreenWidth = [" + DensityUtil.getScreenWidth(getContext()) + "], h = [" + DensityUtil.getScreenHeight(getContext()) + "]");
        LogUtils.debug("onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        // Only real size changes rebuild the rectangles; setTags forces a rebuild by passing 0, 0
        // as the old size.
        if (w != oldw || h != oldh) {
            /*计算图片可以展示的位置*/
            LogUtils.debug("onSizeChanged() called with: getPaddingBottom = [" + getPaddingBottom() + "]");
            // The photo area excludes bottom padding, while the delete rectangle below uses the
            // full height.
            int realH = h - getPaddingBottom();
            if (realH > 0) {
                float left = 0f, top = 0f, right = w, bottom = realH;
                float layoutWHRatio = 1.0f * w / realH;
                LogUtils.debug("onSizeChanged() called with: layoutWHRatio = [" + layoutWHRatio + "], mImageWHRatio = [" + imageRatio + "]");
                // With w 1080, realH 1200 and imageRatio 1.5 the layout is narrower (0.9), so
                // height 720 gives top 240 and bottom 960; with imageRatio 0.5, width 600 gives
                // left 240 and right 840. An imageRatio of 0 yields a zero-width rect at the
                // centre.
                if (layoutWHRatio < imageRatio) {
                    /*计算图片顶部的位置*/
                    if (imageRatio > 0) {
                        float height = right / imageRatio;
                        top = (bottom - height) / 2f;
                        bottom = top + height;
                    }
                } else if (layoutWHRatio > imageRatio) {
                    float width = bottom * imageRatio;
                    left = (right - width) / 2f;
                    right = left + width;
                }
                photoRect = new RectF(left, top, right, bottom);
                LogUtils.debug("onSizeChanged() called with: mPhotoRectF = " + photoRect);
                // Integer division centres the delete rect horizontally; e.g. w 1080 and a size of
                // 135 give left 540 - 67 = 473.
                left = w / 2 - DELETE_ICON_SIZE / 2;
                top = h - DELETE_ICON_MARGIN - DELETE_ICON_SIZE;
                right = left + DELETE_ICON_SIZE;
                bottom = top + DELETE_ICON_SIZE;
                deleteRect = new RectF(left, top, right, bottom);
                LogUtils.debug("onSizeChanged() called with: mDeleteRectF: " + deleteRect);
                /*计算位置*/
                if (tagViews != null && tagViews.size() > 0) {
                    // Views created by setTags before the layout had a size are positioned and
                    // attached here.
                    for (TagView tagView : tagViews) {
                        if (tagView == null) continue;
                        setTagViewLocation(tagView);
                        addTagView(tagView);
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果当前不是标签编辑模式，走父布局的事件拦截
        if (!isTagMode(tagMode)) return super.onInterceptTouchEvent(ev);

        touchX = ev.getX();
        touchY = ev.getY();

        // A down that hits a tag is intercepted and the parent is asked not to intercept, so this
        // view's onTouchEvent receives the whole drag; other events go to the default handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            selectedTagView = null;
            if (findTagAt(touchX, touchY)) {
                ViewParent viewParent = getParent();
                if (viewParent != null) viewParent.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTagMode(tagMode)) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;
                LogUtils.debug("onTouchEvent() called with: getBottom = [" + getBottom() + "]");
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动移动
                float moveX = event.getX();
                float moveY = event.getY();
                // Dragging starts only once the finger has left the 5 px click zone around the
                // down point.
                if (!isClick(downX, moveX, downY, moveY)) dragSelectedTag(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起
                upX = (int) event.getX();
                upY = (int) event.getY();
                LogUtils.debug("onTouchEvent() called with: ACTION_UP mXUp = " + upX + "], mYUp: " + upY);
                // On a click, a tap on any tag's arrow strip re-picks that tag and recomputes its
                // position, a tap elsewhere on the picked tag reports onTagClicked, and a tap on
                // the photo with no tag reports ratios, e.g. (540, 600) on photoRect (0, 240,
                // 1080, 960) gives 0.5, 0.5.
                boolean isSingleClickImg = isClick(downX, upX, downY, upY);
                if (isSingleClickImg) {
                    if (selectedTagView != null) {
                        if (selectTagAt(upX, upY)) {
                            updateTagPosition(selectedTagView);
                        } else {
                            // 标签点击事件
                            if (tagListener != null) {
                                tagListener.onTagClicked(selectedTagView, selectedTagView.getTagBean().getContent());
                            }
                        }
                    } else if (isInPhoto(upX, upY)) {
                        float xRatio = (upX - photoRect.left) / photoRect.width();
                        float yRatio = (upY - photoRect.top) / photoRect.height();
                        LogUtils.debug("onTouchEvent() called isSingleClickImg: x = [" + xRatio + "], y = [" + yRatio + "]");
                        // 图片点击事件
                        if (tagListener != null) {
                            tagListener.onPhotoClicked(xRatio, yRatio);
                        }
                    }
                }
                // Runs for clicks and drags alike; with no selected tag neither removal nor
                // clamping does anything.
                if (!removeTagAt(selectedTagView, upX, upY)) {
                    // 不在删除按钮上，位置校正
                    clampTagInPhoto(selectedTagView);
                }
                if (deleteImage != null) {
                    deleteImage.setVisibility(GONE);
                }
                if (tagListener != null) {
                    tagListener.onTouchEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setDeleteImage(ImageView imageView) {
        this.deleteImage = imageView;
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
    }

    public final boolean isInPhoto(float x, float y) {
        return photoRect != null && photoRect.contains(x, y);
    }

    /**
     * The shift dx, dy is taken from the previous reference point, then the reference is clamped
     * to the photo's left, right and top and to this view's height. E.g. with lastX 500 and a move
     * to 520 the tag's left moves from 100 to 120 before clamping.
     */
    public final void dragSelectedTag(float x, float y) {
        if (selectedTagView == null || photoRect == null) return;
        
        float dx = x - lastX;
        float dy = y - lastY;
        
        // 限制 x, y 不能超出边界
        if (x >= photoRect.left && x <= photoRect.right) {
            lastX = x;
        } else if (x < photoRect.left) {
            lastX = photoRect.left;
        } else if (x > photoRect.right) {
            lastX = photoRect.right;
        }

        //下边界是view的getHeight
        if (y >= photoRect.top && y <= getHeight()) {
            lastY = y;
        } else if (y < photoRect.top) {
            lastY = photoRect.top;
        } else if (y > getHeight()) {
            lastY = getHeight();
        }

        // The current top-left comes from the bean's ratios, not from the view, so each move
        // builds on the ratios written by the previous one.
        float[] position = getTagViewPosition(selectedTagView);
        float newX = position[0] + dx;
        float newY = position[1] + dy;

        // 使用统一的边界检查方法
        float[] clampedPosition = new float[]{newX, newY};
        clampToPhoto(selectedTagView, clampedPosition);

        // 直接更新位置
        float[] endPoint = selectedTagView.computeEndPoint(clampedPosition[0], clampedPosition[1]);
        // computeEndPoint maps the clamped top-left back to the point stored as ratios; a
        // zero-sized photo skips the update and the tag stays put.
        if (endPoint != null && endPoint.length >= 2 && photoRect != null && photoRect.width() > 0 && photoRect.height() > 0) {
            float relativeX = (endPoint[0] - photoRect.left) / photoRect.width();
            float relativeY = (endPoint[1] - photoRect.top) / photoRect.height();
            TagBean tagBean = selectedTagView.getTagBean();
            if (tagBean != null) {
                tagBean.setRelativeX(relativeX);
                tagBean.setRelativeY(relativeY);
            }
        }

        setTagViewLocation(selectedTagView);
        if (deleteImage != null) {
            deleteImage.setVisibility(View.VISIBLE);
        }

        if (tagListener != null) {
            tagListener.onTagMoved();
        }
    }


    /**
     * Only the bottom edge is corrected: while dragging a tag may hang below the photo, and on
     * lift it is raised so its bottom meets photoRect.bottom, e.g. top 930 with height 60 and
     * bottom 960 becomes 900.
     */
    public final void clampTagInPhoto(TagView tagView) {
        if (tagView == null || photoRect == null) return;
        
        float[] position = getTagViewPosition(tagView);
        float y = position[1] + tagView.getMeasuredHeight();// 获取view底部的绝对坐标
        if (y > photoRect.bottom) {
            position[1] = photoRect.bottom - tagView.getMeasuredHeight();

            float[] endPoint = tagView.computeEndPoint(position[0], position[1]);
            TagBean tagBean = tagView.getTagBean();
            if (tagBean != null && endPoint != null && endPoint.length >= 2 && photoRect != null && photoRect.width() > 0 && photoRect.height() > 0) {
                float relativeX = (endPoint[0] - photoRect.left) / photoRect.width();
                float relativeY = (endPoint[1] - photoRect.top) / photoRect.height();
                tagBean.setRelativeX(relativeX);
                tagBean.setRelativeY(relativeY);
            }

            setTagViewLocation(tagView);
        }
    }

    public void setTagLayoutCallBack(TagCallback tagLayoutCallBack) {
        this.tagListener = tagLayoutCallBack;
    }

    public void setTagMode(int tagMode) {
        this.tagMode = tagMode;
    }

    public void setTagVisible(boolean tagVisible) {
        if (this.tagVisible == tagVisible) return;
        
        this.tagVisible = tagVisible;
        if (tagVisible) {
            for (TagView tagView : tagViews) {
                tagView.setVisibility(VISIBLE);
            }
        } else {
            for (TagView tagView : tagViews) {
                tagView.setVisibility(GONE);
            }
        }
    }

    /**
     * Keeps the passed list itself as tagBeans, removes all old views and creates at most 50 new
     * ones; beans already flagged as added get no view. Views are attached only by onSizeChanged,
     * which is called here directly when the layout already has a size.
     */
    public void setTags(List<TagBean> tags, float imageRatio) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        this.tagBeans = tags;
        this.imageRatio = imageRatio;
        if (tagViews == null) tagViews = new ArrayList<>();
        for (TagView oldView : tagViews) {
            removeView(oldView);
        }
        tagViews.clear();
        if (tags.isEmpty()) return;
        /*最多加载50个标签*/
        for (int i = 0; i < tags.size() && i < 50; i++) {
            TagView tagView = createTagView(tags.get(i));
            if (tagView != null) {
                tagViews.add(tagView);
            }
        }
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    /**
     * Called after a tap on the arrow strip; the bean's ratios are recomputed from the clamped
     * top-left, so the stored position follows whatever refreshArrow leaves on the view.
     */
    public final void updateTagPosition(TagView tagView) {
        if (tagView == null) return;
        tagView.refreshArrow();
        // 把左上角 clamp 到图片范围内，再更新标签的相对坐标
        float[] position = getTagViewPosition(tagView);
        clampToPhoto(tagView, position);
        float[] endPoint = tagView.computeEndPoint(position[0], position[1]);
        TagBean tagBean = tagView.getTagBean();
        if (tagBean != null && endPoint != null && endPoint.length >= 2 && photoRect != null && photoRect.width() > 0 && photoRect.height() > 0) {
            float relativeX = (endPoint[0] - photoRect.left) / photoRect.width();
            float relativeY = (endPoint[1] - photoRect.top) / photoRect.height();
            tagBean.setRelativeX(relativeX);
            tagBean.setRelativeY(relativeY);
        }
        setTagViewLocation(tagView);
    }

    /**
     * The view is found by identity, so tag must be the bean instance it was created from; its
     * text is then refreshed.
     */
    public void updateTag(TagBean tag) {
        TagView tagView = findTagView(tag);
        if (tagView != null) {
            tagView.setTagBean(tag);
            tagView.setTagName(tag.getContent());
        }
    }

}
