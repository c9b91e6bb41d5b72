/*
 * Declares the abstract data-binding base for a banner layout that pairs a grid of rounded images
 * and guidelines with a topic list and a close button. A generated subclass passes every view in
 * through the constructor from its mapped bindings array. It also implements setBanner, which
 * stores the value in mBanner and schedules a binding pass that feeds the banner's topics to the
 * topic list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.bean.RecommendBannerResult;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BannerBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final RoundedImageView imageStart;

    @NonNull
    public final RoundedImageView imageTop;

    @NonNull
    public final RoundedImageView imageEnd;

    @NonNull
    public final RoundedImageView imageBottom;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView topicList;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Holds the last value passed to setBanner and stays null until then. The subclass reads it at
     * the start of each binding pass, so a change takes effect only on the next executeBindings.
     */
    public RecommendBannerResult mBanner;

    public BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guidelineCenter, RoundedImageView imageStart, RoundedImageView imageTop,
            RoundedImageView imageEnd, RoundedImageView imageBottom, ConstraintLayout rootLayout,
            RecyclerView topicList, ImageView closeButton, Guideline guidelineStart,
            Guideline guidelineEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineCenter = guidelineCenter;
        this.imageStart = imageStart;
        this.imageTop = imageTop;
        this.imageEnd = imageEnd;
        this.imageBottom = imageBottom;
        this.rootLayout = rootLayout;
        this.topicList = topicList;
        this.closeButton = closeButton;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
    }

    /**
     * Implementations accept null. Storing a banner marks it dirty, and the next pass then hands
     * the banner's topic list, or null, to the topic grid.
     */
    public abstract void setBanner(@Nullable RecommendBannerResult banner);
}
