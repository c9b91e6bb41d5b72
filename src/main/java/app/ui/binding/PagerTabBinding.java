package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.view.DataLoadDefaultView;

/**
 * A view holder for a layout with a tab bar and a view pager.
 * This class implements {@link ViewBinding} to provide a reference to the inflated views.
 * @see #bind(View)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class PagerTabBinding implements ViewBinding {
    /**
     * The root of the inflated layout.
     */
    public final LinearLayout rootLayout;

    public final DataLoadDefaultView loadView;

    public final ImageView indicatorView;

    public final RootFrameBinding headerBinding;

    public final LinearLayout container;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public PagerTabBinding(LinearLayout rootLayout, DataLoadDefaultView loadView,
                           ImageView bannerImage, RootFrameBinding headerBinding,
                           LinearLayout container, TabLayout tabLayout, ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.loadView = loadView;
        this.indicatorView = bannerImage;
        this.headerBinding = headerBinding;
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and binds its views.
     * @param inflater The LayoutInflater to use to inflate the view.
     * @param parent The parent to which to attach the inflated view.
     * @param attachToParent Whether the inflated view should be attached to {@code parent}.
     * @return A newly allocated view holder object representing the views defined in the created
     * view.
     * @see #bind(View)
     */
    public static PagerTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that it takes layout params from
        // parent but the call returns the inflated root rather than the parent. The root is then
        // added by hand. With attachToParent true, parent must not be null.
        View root = inflater.inflate(2131558536, parent, false);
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
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static PagerTabBinding bind(View view) {
        int id;
        // Each lookup stores its ID in id before searching. A break out of this block therefore
        // reports the first absent view, checked in this fixed order. No view may be null.
        missingId: {
            id = 2131362060;
            DataLoadDefaultView loadView = view.findViewById(id);
            if (loadView == null) {
                break missingId;
            }

            id = 2131362330;
            ImageView bannerImage = view.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            id = 2131362357;
            View headerView = view.findViewById(id);
            if (headerView == null) {
                break missingId;
            }
            // The included layout's root is found by ID first and then handed to the nested
            // binding's own bind.
            RootFrameBinding headerBinding = RootFrameBinding.bind(headerView);

            id = 2131362359;
            LinearLayout container = view.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = 2131362773;
            TabLayout tabLayout = view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131363004;
            ViewPager viewPager = view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a LinearLayout fails here with
            // ClassCastException instead of the NullPointerException below.
            return new PagerTabBinding((LinearLayout) view, loadView, bannerImage, headerBinding,
                    container, tabLayout, viewPager);
        }
        // This is reached only through a break, so id still holds the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
