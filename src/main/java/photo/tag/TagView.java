/*
 * Shows one TagBean as an inflated tag label, with an arrow on one side and either a normal or a
 * delete-mode body. refreshTag applies the bean's direction, mode and text, then measures the view
 * at its natural size into viewWidth and viewHeight. computeStartPoint and computeEndPoint use
 * those sizes and the arrow width to derive two points around an anchor position. refreshArrow
 * flips the bean's direction and swaps which arrow side is shown.
 */
package photo.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.TagBean;

import app.util.AppContextUtils;
import app.util.DensityUtil;
import app.util.LogUtils;

/**
 *
 * 标签
 */
public class TagView extends FrameLayout {
    public FrameLayout normalLayout;
    public FrameLayout deleteLayout;
    public LinearLayout leftArrowLayout;
    public View leftArrowView;
    public ImageView leftArrowImage;
    public TextView leftText;
    public LinearLayout rightArrowLayout;
    public View rightArrowView;
    public TextView rightText;
    public ImageView rightArrowImage;

    public TagBean tagBean;
    /**
     * Arrow size in pixels, computed once from the application context when the class loads: 28dp
     * wide and 20dp high.
     */
    public static final float arrowWidth = DensityUtil.dp2px(AppContextUtils.getAppContext(), 28f);
    public static final float arrowHeight = DensityUtil.dp2px(AppContextUtils.getAppContext(), 20f);
    /**
     * Measured size cached by measureSize; both stay zero until the view is measured.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean hasAdded = false;

    /**
     * tagBean is assigned before initView because bindViews ends by calling refreshTag, which
     * reads it.
     */
    public TagView(Context context, TagBean tagBean) {
        super(context);
        this.tagBean = tagBean;
        initView(context);
    }

    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        // Inflating with this as the root attaches the layout's views directly to this
        // FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_tag_view, this);
        bindViews(rootView);
    }

    public final void bindViews(View rootView) {
        normalLayout = (FrameLayout) rootView.findViewById(R.id.normal_layout);
        deleteLayout = (FrameLayout) rootView.findViewById(R.id.delete_layout);
        leftArrowLayout = (LinearLayout) rootView.findViewById(R.id.layout_tag_arrow_left);
        // Both arrow sides start hidden; refreshTag then shows exactly one of them.
        leftArrowLayout.setVisibility(View.GONE);
        leftArrowView = rootView.findViewById(R.id.view_tag_arrow_left);
        leftArrowView.setVisibility(View.GONE);
        leftArrowImage = (ImageView) rootView.findViewById(R.id.img_tag_arrow_left);
        leftText = (TextView) rootView.findViewById(R.id.tv_tag_content_left);
        rightArrowLayout = (LinearLayout) rootView.findViewById(R.id.layout_tag_arrow_right);
        rightArrowLayout.setVisibility(View.GONE);
        rightArrowView = rootView.findViewById(R.id.view_tag_arrow_right);
        rightArrowView.setVisibility(View.GONE);
        rightArrowImage = (ImageView) rootView.findViewById(R.id.img_tag_arrow_right);
        rightText = (TextView) rootView.findViewById(R.id.tv_tag_content_right);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_animation);
        normalLayout.startAnimation(animation);
        setContentImageVisible(GONE);
        refreshTag();
    }

    private void setContentImageVisible(int visible) {
    }

    public boolean isHasAdded() {
        return hasAdded;
    }

    public void setHasByAdded(boolean added) {
        this.hasAdded = added;
    }

    public final void refreshTag() {
        if (tagBean == null) {
            return;
        }
        if (tagBean.getType() == 0) {
            setContentImageVisible(GONE);
        } else if (1 == tagBean.getType()) {
            setContentImageVisible(VISIBLE);
        }

        if (isArrowLtr()) {
            setLeftVisibleRightGone(false);
        } else {
            setLeftVisibleRightGone(true);
        }

        // Tag mode shows the delete layout in place of the normal one.
        if (TagLayout.isTagMode(tagBean.getTagMode())) {
            normalLayout.setVisibility(GONE);
            deleteLayout.setVisibility(VISIBLE);
        } else {
            normalLayout.setVisibility(VISIBLE);
            deleteLayout.setVisibility(GONE);
        }

        setTagName(tagBean.getContent());
        measureSize();
    }

    public boolean isArrowLtr() {
        // Only the exact string ltr counts, so a null or other direction is treated as the
        // opposite side.
        return TextUtils.equals("ltr", getArrow());
    }


    private String getArrow() {
        if (tagBean != null) {
            return tagBean.getDirection();
        }
        return null;
    }

    public void setArrow(String direction) {
        if (tagBean != null) {
            tagBean.setDirection(direction);
        }
    }


    private void setLeftVisibleRightGone(boolean leftVisible) {
        if (leftVisible) {
            leftArrowLayout.setVisibility(View.VISIBLE);
            leftArrowView.setVisibility(View.VISIBLE);
            rightArrowLayout.setVisibility(View.GONE);
            rightArrowView.setVisibility(View.GONE);
        } else {
            leftArrowLayout.setVisibility(GONE);
            leftArrowView.setVisibility(GONE);
            rightArrowLayout.setVisibility(View.VISIBLE);
            rightArrowView.setVisibility(View.VISIBLE);
        }
    }

    public float[] computeStartPoint(float x, float y) {
        float[] faStart = new float[2];
        if (isArrowLtr()) {
            faStart[0] = x - (arrowWidth / 2);
            // viewHeight / 2 is integer division, so a height of 61 gives 30; the result depends
            // on measureSize having run.
            faStart[1] = (y - viewHeight / 2);
        } else {
            // Example with arrowWidth 84, viewWidth 300 and anchor x 500: the left-to-right case
            // gives 458, this case gives 500 - 258 = 242.
            faStart[0] = (x - (viewWidth - arrowWidth / 2));
            faStart[1] = (y - viewHeight / 2);
        }
        return faStart;
    }

    public float[] computeEndPoint(float x, float y) {
        float[] faEnd = new float[2];
        if (isArrowLtr()) {
            faEnd[0] = (x + (arrowWidth / 2));
            faEnd[1] = (y + viewHeight / 2);
        } else {
            // Continuing that example, the end x is 542 in the left-to-right case and 758 here.
            faEnd[0] = (x + (viewWidth - arrowWidth / 2));
            faEnd[1] = (y + viewHeight / 2);
        }
        return faEnd;
    }

    public void setTagName(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {//10位，第十位 加 \r\n
            // A line break follows every run of 10 characters; a 23-character name becomes lines
            // of 10, 10 and 3, and exactly 10 characters gets a trailing break. Null or empty
            // names leave the text unchanged.
            String result = tagName.replaceAll("(.{10})", "$1\r\n");
            LogUtils.debug("setTagName() called with: tagName = [" + tagName + "], result: " + result);
            leftText.setText(result);
            rightText.setText(result);
            measureSize();
        }
    }

    public void setTruncatedTagName(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            // Names longer than 10 characters keep the first 10 plus an ellipsis; this method does
            // not remeasure the view.
            if (tagName.length() > 10) {
                tagName = tagName.substring(0, 10) + "...";
            }
            leftText.setText(tagName);
            rightText.setText(tagName);
        }
    }

    public void refreshArrow() {
        boolean leftVisible;
        // The flip matches refreshTag: switching to rtl shows the left side. With no bean,
        // setArrow does nothing and each call shows the right side.
        if (isArrowLtr()) {
            setArrow("rtl");
            leftVisible = true;
        } else {
            setArrow("ltr");
            leftVisible = false;
        }
        setLeftVisibleRightGone(leftVisible);
        measureSize();
    }

    /**
     * 测量view
     */
    public void measureSize() {
        // Measuring with UNSPECIFIED in both directions gives the content's natural size, whatever
        // the parent is and even before the view is attached.
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        LogUtils.debug("measureViewWH() called mViewWidth: " + viewWidth + ", mViewHeight: " + viewHeight);
    }


    public TagBean getTagBean() {
        return tagBean;
    }

    /**
     * Stores the bean only; the displayed views change when refreshTag is called.
     */
    public void setTagBean(TagBean tagBean) {
        this.tagBean = tagBean;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }
}
