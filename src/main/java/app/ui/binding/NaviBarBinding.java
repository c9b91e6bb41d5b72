package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.view.NaviItemView;

/**
 * A view holder for the navigation bar layout.
 * This class implements {@link ViewBinding} to provide a reference to the inflated views.
 * @see #bind(View)
 */
public final class NaviBarBinding implements ViewBinding {
    /**
     * The root of the inflated layout.
     */
    public final View rootView;

    public final NaviItemView homeItem;

    public final NaviItemView categoryItem;

    public final NaviItemView messageItem;

    public final NaviItemView mineItem;

    public final ImageView iconImage;

    public NaviBarBinding(View rootView, NaviItemView homeItem, NaviItemView categoryItem,
                          NaviItemView messageItem, NaviItemView mineItem, ImageView iconImage) {
        // The root is kept as a plain View and never cast, so bind accepts a root of any type.
        this.rootView = rootView;
        this.homeItem = homeItem;
        this.categoryItem = categoryItem;
        this.messageItem = messageItem;
        this.mineItem = mineItem;
        this.iconImage = iconImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views of an already inflated layout.
     * @param view The root view of the layout.
     * @return A newly allocated view holder object representing the views defined in the provided
     * {@code view}.
     * @throws NullPointerException if a required view is missing.
     */
    public static NaviBarBinding bind(View view) {
        int id;
        // IDs are checked in this order. The first one that is missing ends the block with id
        // still holding it, and all five views are required.
        missingId: {
            id = 2131362514;
            NaviItemView homeItem = view.findViewById(id);
            if (homeItem == null) {
                break missingId;
            }

            id = 2131362516;
            NaviItemView categoryItem = view.findViewById(id);
            if (categoryItem == null) {
                break missingId;
            }

            id = 2131362517;
            NaviItemView messageItem = view.findViewById(id);
            if (messageItem == null) {
                break missingId;
            }

            id = 2131362518;
            NaviItemView mineItem = view.findViewById(id);
            if (mineItem == null) {
                break missingId;
            }

            id = 2131362519;
            ImageView iconImage = view.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            // The root is passed through unchanged, so bind cannot fail on the root's type, only
            // on a missing child.
            return new NaviBarBinding(view, homeItem, categoryItem, messageItem, mineItem, iconImage);
        }
        // This is reached only through a break. id names the view whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
