/*
 * Locates and holds the views of the tab_pager_second layout, using the same ids and view types as
 * the tab_pager binding but inflating a different layout resource. inflate builds the layout and
 * passes its root to bind. bind looks up the TabLayout, the title bar and the ViewPager in that
 * order. It either returns the binding or throws a NullPointerException naming the first missing
 * view. Only references are held; tabs and pager stay unconnected here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.brirato.yinge.R;
import com.google.android.material.tabs.TabLayout;
import com.velvania.comm.view.CommTitleBarView;

import androidx.viewbinding.ViewBinding;

public final class TabPagerSecondBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CommTitleBarView titleBar;

    @NonNull
    public final ViewPager viewPager;

    public TabPagerSecondBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull CommTitleBarView titleBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerSecondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which is what bind
        // expects. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tab_pager_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerSecondBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so breaking out of this labeled block leaves it holding
        // the first id that was not found.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All three views were found. The root must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new TabPagerSecondBinding((LinearLayout) rootView, tabLayout, titleBar,
                    viewPager);
        }
        // The readable resource name in the message shows which required id the inflated layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
