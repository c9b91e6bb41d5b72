/*
 * Locates and holds the views of the stats layout: a LinearLayout container and three TextViews
 * for a title, a value and a subtitle, under a RelativeLayout root. inflate builds the layout and
 * passes its root to bind. bind looks up the container and then each text in a fixed order. It
 * either returns the binding or throws a NullPointerException naming the first view it could not
 * find. Only references are held; no text is set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;

public final class StatsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    public StatsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView titleText, @NonNull TextView valueText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which bind needs.
        // Any attachment is done by hand next. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so breaking out of the labeled block leaves it
        // holding the first missing id; if both titleText and valueText are absent, the message
        // names titleText.
        missingId: {
            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // All four lookups succeeded. The root must be a RelativeLayout, or the cast throws
            // ClassCastException.
            return new StatsBinding((RelativeLayout) rootView, container, titleText, valueText,
                    subtitleText);
        }
        // The resource name makes the message readable and makes a layout missing any of these
        // views fail at bind time instead of later through a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
