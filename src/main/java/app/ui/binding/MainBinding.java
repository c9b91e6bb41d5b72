/*
 * Gives typed access to the views of a main screen layout: a frame container, a ViewPager2, a
 * bottom banner and a ViewStub, under a RelativeLayout root. The one-argument inflate delegates
 * with no parent; the three-argument form inflates, optionally attaches, and calls bind. bind
 * checks the four children in order and throws a NullPointerException naming the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brirato.yinge.R;
import com.brirato.yinge.view.BottomNaviBanner;

public final class MainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final BottomNaviBanner banner;

    /**
     * Reference to the stub itself; once inflated, a ViewStub removes itself from its parent, so
     * this field then points to a detached view.
     */
    @NonNull
    public final ViewStub stub;

    public MainBinding(@NonNull final RelativeLayout root, @NonNull final FrameLayout container,
            @NonNull final ViewPager2 pager, @NonNull final BottomNaviBanner banner,
            @NonNull final ViewStub stub) {
        this.root=root;
        this.container=container;
        this.pager=pager;
        this.banner=banner;
        this.stub=stub;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller must place the returned root
        // itself.
        return MainBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates detached so the result is the layout root; when attachToParent is true it is
        // added afterwards and parent must be non-null.
        final View root = inflater.inflate(2131558460, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MainBinding.bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order, so if several views are missing the exception names
            // the first of container, pager, banner, stub.
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.banner;
            BottomNaviBanner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }
            id = R.id.stub;
            final ViewStub stub = rootView.findViewById(id);
            if (stub == null) {
                break missingId;
            }
            // The root is cast without a lookup, so the layout's root element must be a
            // RelativeLayout.
            return new MainBinding((RelativeLayout) rootView, container, pager, banner, stub);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
