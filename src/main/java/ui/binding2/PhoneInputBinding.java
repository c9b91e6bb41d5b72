/*
 * View binding for the phone entry layout inflated from LayoutIds.listLayout. It holds the
 * LinearLayout root, a get-code button, a code input, a logo and a welcome text. bind finds the
 * four children by id in order and throws a NullPointerException naming the first missing one.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ids.LayoutIds;
import res.ids.ViewIdRes;

public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvWelcome;

  public PhoneInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetCode,
      @NonNull EditText codeEdit, @NonNull ImageView ivLogo, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.codeEdit = codeEdit;
    this.ivLogo = ivLogo;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand so bind gets the
    // inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.listLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the error after the block names the view that failed.
      id = ViewIdRes.btnGetCode;
      Button btnGetCode = (Button) rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      // The codeEdit field is looked up under ViewIdRes.etCode.
      id = ViewIdRes.etCode;
      EditText codeEdit = (EditText) rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      // The ivLogo field comes from ViewIdRes.ivPhoneLogo.
      id = ViewIdRes.ivPhoneLogo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIdRes.tvWelcome;
      TextView tvWelcome = (TextView) rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new PhoneInputBinding((LinearLayout) rootView, btnGetCode, codeEdit, ivLogo, tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
