/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * their own lookups. inflate builds the view tree from a fixed layout resource, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by id, wraps the
 * included bar view in its own LottieOverlayBinding, and constructs the holder. If a required
 * child is missing, bind stops at that child and throws a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;

public final class HomeContentBinding implements ViewBinding {
    /**
     * When built by bind this is the same object as contentLayout, because the root view fills
     * both slots.
     */
    public final RelativeLayout root;

    public final ImageView backIcon;

    public final ImageView shareIcon;

    public final RelativeLayout headerBar;

    public final RelativeLayout bottomBar;

    /**
     * Binding for the included sub-layout, built over the included view instead of keeping the raw
     * view.
     */
    public final LottieOverlayBinding includedBar;

    public final LinearLayout listContainer;

    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public HomeContentBinding(final RelativeLayout root,
            final ImageView backIcon, final ImageView shareIcon,
            final RelativeLayout headerBar, final RelativeLayout bottomBar,
            final LottieOverlayBinding includedBar, final LinearLayout listContainer,
            final RelativeLayout contentLayout, final TextView titleText,
            final TextView subtitleText) {
        this.root=root;
        this.backIcon=backIcon;
        this.shareIcon=shareIcon;
        this.headerBar=headerBar;
        this.bottomBar=bottomBar;
        this.includedBar=includedBar;
        this.listContainer=listContainer;
        this.contentLayout=contentLayout;
        this.titleText=titleText;
        this.subtitleText=subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeContentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates detached (false) so the returned view is always the layout root itself;
        // attaching happens afterwards by hand, and parent must be non-null when attachToParent is
        // true.
        final View root = inflater.inflate(2131558541, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return HomeContentBinding.bind(root);
    }

    @NonNull
    public static HomeContentBinding bind(@NonNull final View rootView) {
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null and the block
        // is left, id still names the view that was missing.
        missingId: {
            id = R.id.backIcon;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.shareIcon;
            ImageView shareIcon = rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }
            id = R.id.headerBar;
            final RelativeLayout headerBar = rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            final RelativeLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.includedBar;
            final View includedBar = rootView.findViewById(id);
            if (includedBar == null) {
                break missingId;
            }
            // The include is bound only after its view was found, so bind here never receives
            // null.
            final LottieOverlayBinding binding_includedBar = LottieOverlayBinding.bind(includedBar);
            id = R.id.listContainer;
            final LinearLayout listContainer = rootView.findViewById(id);
            if (listContainer == null) {
                break missingId;
            }
            // The root view is also the content layout.
            final RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = R.id.titleText;
            final TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            final TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }
            // contentLayout is passed twice: once as the root returned by getRoot and once as the
            // contentLayout field.
            return new HomeContentBinding(contentLayout, backIcon, shareIcon, headerBar, bottomBar, binding_includedBar, listContainer, contentLayout, titleText, subtitleText);
        }
        // Reached only through a break out of the block above; getResourceName turns the saved id
        // into its full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
