/*
 * View binding for a LinearLayout holding an edit text, a title bar view and a text. inflate loads
 * the layout without attaching it, adds it to the parent only on request, and passes the root to
 * bind. bind finds the three children by id in order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvania.comm.view.CommTitleBarView;

public final class SearchBarBinding3 implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final TextView actionText;

  public SearchBarBinding3(@NonNull LinearLayout root, @NonNull EditText editText,
      @NonNull CommTitleBarView titleBar, @NonNull TextView actionText) {
    this.root = root;
    this.editText = editText;
    this.titleBar = titleBar;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBarBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the inflated root that bind
    // needs; the addView below does the attaching.
    View root = inflater.inflate(2131558468, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362108;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // PageTabsBinding.bind looks up its title bar under this same id.
      id = 2131362829;
      CommTitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362920;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new SearchBarBinding3((LinearLayout) rootView, editText, titleBar, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
