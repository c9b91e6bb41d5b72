/*
 * Locates and holds the two views of the recycler_title_bar layout, a title bar above a
 * RecyclerView, under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up both views by id and either returns the binding or throws, naming the first
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.velvania.comm.view.CommTitleBarView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerTitleBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CommTitleBarView titleBar;

    public RecyclerTitleBarBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull CommTitleBarView titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which is what bind
        // needs. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break leaves it naming the
        // missing view: recycler_view if that is absent, otherwise title_bar.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CommTitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RecyclerTitleBarBinding((LinearLayout) rootView, recyclerView, titleBar);
        }
        // Builds the message from the resource name of the missing id, so a bad layout fails at
        // bind time rather than later with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
