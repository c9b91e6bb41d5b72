/*
 * Locates and holds the views of the search_bar layout: a text input plus a search icon and a
 * close icon under a RelativeLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up each view by id in a fixed order and either returns the binding or throws with the
 * name of the first missing view. Only references are held; no text watcher or click handler is
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView closeIcon;

    public SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchInput,
            @NonNull ImageView searchIcon, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root for bind; attachment
        // is done by hand afterwards. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before looking it up, so a break leaves id naming the first
        // view that was not found, in the order search_input, search_icon, close_icon.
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

            // All three lookups succeeded. The root must be a RelativeLayout, or the cast throws
            // ClassCastException.
            return new SearchBarBinding((RelativeLayout) rootView, searchInput, searchIcon,
                    closeIcon);
        }
        // getResourceName supplies the readable name for the message, so the error shows which id
        // the layout lacks rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
