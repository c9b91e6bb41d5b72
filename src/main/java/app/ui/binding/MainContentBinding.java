package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brirato.yinge.R;
import com.velvania.comm.statusBar.StatusBarView;

/**
 * A view holder for the main content layout.
 * This class implements {@link ViewBinding} to provide a reference to the inflated views.
 * @see #bind(View)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class MainContentBinding implements ViewBinding {
    /**
     * The root of the inflated layout.
     */
    public final LinearLayout rootLayout;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinatorLayout;

    public final ViewPager2 viewPager;

    public final LinearLayout searchBar;

    public final RelativeLayout contentLayout;

    public final StatusBarView statusBar;

    public final TabLayout tabLayout;

    public MainContentBinding(LinearLayout rootLayout, AppBarLayout appBar,
                              CoordinatorLayout coordinatorLayout, ViewPager2 viewPager,
                              LinearLayout searchBar, RelativeLayout contentLayout,
                              StatusBarView statusBar, TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.viewPager = viewPager;
        this.searchBar = searchBar;
        this.contentLayout = contentLayout;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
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
    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The layout is inflated without attaching so that the inflated root is returned and
        // bound, not the parent. With attachToParent true, parent must not be null.
        View root = inflater.inflate(2131558537, parent, false);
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
    public static MainContentBinding bind(View view) {
        int id;
        // Each lookup stores its ID in id first. The first view found missing breaks out with id
        // still naming it, and all seven views are required.
        missingId: {
            id = 2131361896;
            AppBarLayout appBar = view.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362045;
            CoordinatorLayout coordinatorLayout = view.findViewById(id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = 2131362235;
            ViewPager2 viewPager = view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // This ID comes from the imported R class rather than a literal. It must match the ID
            // used in this layout, or the lookup returns null and bind throws.
            id = R.id.search_bar;
            LinearLayout searchBar = view.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }

            id = 2131362699;
            RelativeLayout contentLayout = view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362761;
            StatusBarView statusBar = view.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = 2131362771;
            TabLayout tabLayout = view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a LinearLayout throws
            // ClassCastException instead of the NullPointerException below.
            return new MainContentBinding((LinearLayout) view, appBar, coordinatorLayout, viewPager,
                    searchBar, contentLayout, statusBar, tabLayout);
        }
        // This is reached only through a break, with id holding the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
