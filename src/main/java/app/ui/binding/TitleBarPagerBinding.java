package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvania.comm.view.SafeViewPager;

/**
 * A view holder for a layout with a title bar and a view pager.
 * This class implements {@link ViewBinding} to provide a reference to the inflated views.
 * @see #bind(View)
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class TitleBarPagerBinding implements ViewBinding {
    /**
     * The root of the inflated layout.
     */
    public final RelativeLayout rootLayout;

    /**
     * The root view itself.
     */
    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final SafeViewPager pager;

    public TitleBarPagerBinding(RelativeLayout rootLayout, RelativeLayout contentLayout,
                                TextView titleText, TextView subtitleText,
                                SafeViewPager pager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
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
    public static TitleBarPagerBinding inflate(LayoutInflater inflater) {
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
    public static TitleBarPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The layout is inflated without attaching so that the inflated root, not the parent, is
        // bound. With attachToParent true, parent must not be null.
        View root = inflater.inflate(2131558458, parent, false);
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
    public static TitleBarPagerBinding bind(View view) {
        int id;
        missingId: {
            // The root is cast before any lookup and without setting id. A root that is not a
            // RelativeLayout throws ClassCastException, not the NullPointerException below.
            RelativeLayout contentLayout = (RelativeLayout) view;

            id = 2131362869;
            TextView titleText = view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362883;
            TextView subtitleText = view.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363004;
            SafeViewPager pager = view.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // The same root object is cast again for rootLayout, so rootLayout and contentLayout
            // always refer to one view.
            return new TitleBarPagerBinding((RelativeLayout) view, contentLayout, titleText,
                    subtitleText, pager);
        }
        // This is reached only through a break. id names the first of the three child views that
        // was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
