/*
 * Wraps an already inflated overlay whose root is a RelativeLayout holding a close icon and a
 * LottieAnimationView. bind looks up both views by id and throws with the name of the first one
 * that is missing. It exposes the root twice, as rootView and as overlayLayout. No inflate method
 * exists, so callers must inflate the layout themselves and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.R;

public final class LottieOverlayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final ImageView closeIcon;

    public LottieOverlayBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout overlayLayout, @NonNull ImageView closeIcon,
            @NonNull LottieAnimationView animationView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.overlayLayout = overlayLayout;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieOverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The overlay is the root itself, so it needs no lookup and can never be the missing
            // view. A root that is not a RelativeLayout throws ClassCastException here, before any
            // id is checked.
            RelativeLayout overlayLayout = (RelativeLayout) rootView;

            // The close icon is checked first, so if both views are missing, the error names the
            // close icon.
            id = R.id.overlay_close_icon;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.animation_view;
            LottieAnimationView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            // rootView and overlayLayout end up as the same object, so changes made through either
            // field affect the same view.
            return new LottieOverlayBinding((RelativeLayout) rootView, overlayLayout, closeIcon,
                    animationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
