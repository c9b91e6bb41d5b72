/*
 * Binds one banner entry to an image view and a title text view through data binding. The
 * constructor maps the three views of the inflated layout, clears their tags and calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. executeBindings later takes
 * and clears the dirty bits under the lock and copies the banner's image and title into the views,
 * so dirtyFlags is the state shared between these steps.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;

import com.brirato.yinge.bean.RecommendBannerResult;

public class BannerItemBinding2 extends BannerItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public BannerItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped with no includes and no extra ids, so slot 0 is the root layout,
        // slot 1 the image and slot 2 the title, matching the casts in the next constructor.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BannerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]
        );
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the 0x3 mask tested in executeBindings (0x2 & 0x3 = 0x2), so a
            // full invalidation rewrites both views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // When banner is null both values stay null, so the image loader and setText both receive
        // null.
        RecommendBannerResult.Banner banner = this.banner;

        String bannerTitle = null;
        String bannerImage = null;
        int dirtyFlags1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                // read banner
                if (banner != null) {
                    // read banner.title
                    bannerTitle = banner.getTitle();
                    // read banner.image
                    bannerImage = banner.getImage();
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            UserImageBinder.loadImage(this.image, bannerImage, dirtyFlags1);
            TextViewBindingAdapter.setText(this.titleText, bannerTitle);
        }
    }
}
