package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.RecommendBannerResult;

/**
 * Data-binding base for one banner item: an image and a title. banner holds a single
 * RecommendBannerResult.Banner and may be null.
 */
public abstract class BannerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    public RecommendBannerResult.Banner banner;

    public BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.titleText = titleText;
    }
}
