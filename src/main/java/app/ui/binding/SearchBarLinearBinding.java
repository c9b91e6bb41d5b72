/*
 * Locates and holds the views of the search_bar_linear layout: a text input, a search icon and a
 * close icon, the same ids used by the RelativeLayout search bar, but here under a LinearLayout
 * root. inflate builds the layout and passes its root to bind. bind looks up each view by id in a
 * fixed order and either returns the binding or throws, naming the first missing view. The binding
 * holds references only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;

public final class SearchBarLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView closeIcon;

    public SearchBarLinearBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
            @NonNull ImageView searchIcon, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root for bind; attachment,
        // if requested, happens on the next line. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.search_bar_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarLinearBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup, so a break leaves id naming the first view
        // that was not found.
        missingId: {
            id = R.id.search_input;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = rootView.findViewById(id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Passing a view inflated from the RelativeLayout
            // search bar would throw ClassCastException here even though every id matches.
            return new SearchBarLinearBinding((LinearLayout) rootView, searchInput, searchIcon,
                    closeIcon);
        }
        // getResourceName supplies the readable name for the message, so the error shows which id
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
