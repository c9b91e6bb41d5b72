/*
 * Gives typed access to a search header: an EditText with a clear icon, a search container, a
 * CommTitleBarView and left and right text views, all under a LinearLayout root. Both inflate
 * forms end in bind. bind checks six children in a fixed order and throws a NullPointerException
 * naming the first one missing. The title bar is found under the commTitleBar id rather than a
 * titleBar id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;
import com.velvania.comm.view.CommTitleBarView;

public final class SearchBarBinding2 implements ViewBinding {
    public final LinearLayout root;

    public final EditText searchInput;

    public final ImageView clearIcon;

    public final LinearLayout searchContainer;

    /**
     * View type from a separate comm package, looked up under id commTitleBar.
     */
    public final CommTitleBarView titleBar;

    public final TextView leftText;

    public final TextView rightText;

    public SearchBarBinding2(final LinearLayout root,
            final EditText searchInput, final ImageView clearIcon,
            final LinearLayout searchContainer, final CommTitleBarView titleBar,
            final TextView leftText, final TextView rightText) {
        this.root=root;
        this.searchInput=searchInput;
        this.clearIcon=clearIcon;
        this.searchContainer=searchContainer;
        this.titleBar=titleBar;
        this.leftText=leftText;
        this.rightText=rightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving placement to the caller.
        return SearchBarBinding2.inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates detached so the returned view is the layout root; when attachToParent is true
        // it is added afterwards and parent must be non-null.
        final View root = inflater.inflate(2131558461, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SearchBarBinding2.bind(root);
    }

    @NonNull
    public static SearchBarBinding2 bind(@NonNull final View rootView) {
        int id;
        // id is set before every lookup so the final message can name whichever view was absent;
        // the order is searchInput, clearIcon, searchContainer, commTitleBar, leftText, rightText.
        missingId: {
            id = R.id.searchInput;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.clearIcon;
            ImageView clearIcon = rootView.findViewById(id);
            if (clearIcon == null) {
                break missingId;
            }
            id = R.id.searchContainer;
            LinearLayout searchContainer = rootView.findViewById(id);
            if (searchContainer == null) {
                break missingId;
            }
            id = R.id.commTitleBar;
            CommTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.leftText;
            TextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }
            id = R.id.rightText;
            final TextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }
            // The root is cast without a lookup, so the layout's root element must be a
            // LinearLayout.
            return new SearchBarBinding2((LinearLayout) rootView, searchInput, clearIcon, searchContainer, titleBar, leftText, rightText);
        }
        // Only a failed lookup reaches this point, with id holding the missing view's id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
