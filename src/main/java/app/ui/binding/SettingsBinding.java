/*
 * Holds the views of one layout: six CommFunctionBar rows, a CommTitleBarView and a version
 * TextView under a LinearLayout root. `inflate` creates the tree and calls `bind`. `bind` looks
 * each view up by id and either builds the binding or throws an exception naming the first absent
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvania.comm.view.CommFunctionBar;
import com.velvania.comm.view.CommTitleBarView;

/**
 * View binding: six CommFunctionBar rows, a CommTitleBarView and a TextView.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommTitleBarView titleBar;

  @NonNull
  public final CommFunctionBar functionBar1;

  @NonNull
  public final CommFunctionBar functionBar2;

  @NonNull
  public final CommFunctionBar functionBar3;

  @NonNull
  public final CommFunctionBar functionBar4;

  /**
   * Declared before `functionBar5`, but each field is filled from its own constructor parameter,
   * so declaration order has no effect.
   */
  @NonNull
  public final CommFunctionBar functionBar6;

  @NonNull
  public final CommFunctionBar functionBar5;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters run `functionBar1` to `functionBar6` in numeric order, then `titleBar` and
   * `versionText`. `bind` passes them in exactly that order.
   */
  public SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CommFunctionBar functionBar1, @NonNull CommFunctionBar functionBar2,
      @NonNull CommFunctionBar functionBar3, @NonNull CommFunctionBar functionBar4,
      @NonNull CommFunctionBar functionBar5, @NonNull CommFunctionBar functionBar6,
      @NonNull CommTitleBarView titleBar, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.functionBar1 = functionBar1;
    this.functionBar2 = functionBar2;
    this.functionBar3 = functionBar3;
    this.functionBar4 = functionBar4;
    this.functionBar6 = functionBar6;
    this.functionBar5 = functionBar5;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that `root` is the inflated layout rather than the parent. The view
    // is added by hand below, which requires a non-null `parent` whenever `attachToParent` is
    // true.
    View root = inflater.inflate(2131558464, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves `id` at the missing view's id and jumps to the exception after this
    // block.
    missingId: {
      id = 2131361936;
      // The six rows are looked up one at a time in ascending id order, so when several are absent
      // the earliest in this sequence is the one reported.
      CommFunctionBar functionBar1 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar1 == null) {
        break missingId;
      }

      id = 2131361937;
      CommFunctionBar functionBar2 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar2 == null) {
        break missingId;
      }

      id = 2131361938;
      CommFunctionBar functionBar3 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar3 == null) {
        break missingId;
      }

      id = 2131361939;
      CommFunctionBar functionBar4 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar4 == null) {
        break missingId;
      }

      id = 2131361940;
      CommFunctionBar functionBar5 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar5 == null) {
        break missingId;
      }

      id = 2131361941;
      CommFunctionBar functionBar6 = (CommFunctionBar) rootView.findViewById(id);
      if (functionBar6 == null) {
        break missingId;
      }

      id = 2131362829;
      // Only null is checked. A view of another type under this id fails the cast with a
      // ClassCastException.
      CommTitleBarView titleBar = (CommTitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362934;
      TextView versionText = (TextView) rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Casting the root throws if the layout's top view is not a LinearLayout.
      return new SettingsBinding((LinearLayout) rootView, functionBar1, functionBar2,
          functionBar3, functionBar4, functionBar5, functionBar6, titleBar, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
