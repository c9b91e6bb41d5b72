package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvania.comm.statusBar.StatusBarView;
import com.velvania.comm.view.AlphaImageView;
import com.velvania.comm.view.SafeViewPager;

/**
 * A view holder for the "mine" fragment layout.
 * This class implements {@link ViewBinding} to provide a reference to the inflated views.
 * @see #bind(View)
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class MineFragmentBinding implements ViewBinding {
    /**
     * The root of the inflated layout.
     */
    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final AlphaImageView avatarImage;

    public final LinearLayout infoLayout;

    /**
     * The root view itself.
     */
    public final RelativeLayout headerLayout;

    public final RelativeLayout contentLayout;

    public final LinearLayout tabContainer;

    public final View divider;

    public final StatusBarView statusBar;

    public final TextView nameText;

    public final TextView levelText;

    public final SafeViewPager pager;

    public MineFragmentBinding(RelativeLayout rootLayout, TextView titleText,
                               AlphaImageView avatarImage, LinearLayout infoLayout,
                               RelativeLayout headerLayout, RelativeLayout contentLayout,
                               LinearLayout tabContainer, View divider, StatusBarView statusBar,
                               TextView nameText, TextView levelText, SafeViewPager pager) {
        // bind passes the same object for rootLayout and headerLayout, so both fields reach the
        // root.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.tabContainer = tabContainer;
        this.divider = divider;
        this.statusBar = statusBar;
        this.nameText = nameText;
        this.levelText = levelText;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout without a parent and binds its views.
     * @param inflater The LayoutInflater to use to inflate the view.
     * @return A newly allocated view holder object representing the views defined in the created
     * view.
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     * @see #bind(View)
     */
    public static MineFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root is inflated without parent layout params
        // and is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds its views.
     * @param inflater The LayoutInflater to use to inflate the view.
     * @param parent The parent to which to attach the inflated view.
     * @param attachToParent Whether the inflated view should be attached to {@code parent}.
     * @return A newly allocated view holder object representing the views defined in the created
     * view.
     * @see #inflate(LayoutInflater)
     * @see #bind(View)
     */
    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // The layout is inflated without attaching so that the inflated root itself is bound. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(2131558457, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an already inflated layout.
     * @param view The root view of the layout.
     * @return A newly allocated view holder object representing the views defined in the provided
     * {@code view}.
     * @throws NullPointerException if a required view is missing.
     * @see #inflate(LayoutInflater)
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static MineFragmentBinding bind(View view) {
        int id;
        // Each lookup stores its ID in id before searching. A break reports the first missing view
        // in this order, and all listed views are required.
        missingId: {
            id = 2131361927;
            TextView titleText = view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362294;
            AlphaImageView avatarImage = view.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362352;
            LinearLayout infoLayout = view.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            // The root is cast between lookups without updating id. A root that is not a
            // RelativeLayout throws ClassCastException here, even if later views are missing.
            RelativeLayout headerLayout = (RelativeLayout) view;

            id = 2131362360;
            RelativeLayout contentLayout = view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362361;
            LinearLayout tabContainer = view.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            id = 2131362737;
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362761;
            StatusBarView statusBar = view.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = 2131362874;
            TextView nameText = view.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131362900;
            TextView levelText = view.findViewById(id);
            if (levelText == null) {
                break missingId;
            }

            id = 2131363004;
            SafeViewPager pager = view.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // headerLayout is passed as both rootLayout and headerLayout, so getRoot returns the
            // same view as that field.
            return new MineFragmentBinding(headerLayout, titleText, avatarImage, infoLayout,
                    headerLayout, contentLayout, tabContainer, divider, statusBar, nameText, levelText,
                    pager);
        }
        // This is reached only through a break, with id holding the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
