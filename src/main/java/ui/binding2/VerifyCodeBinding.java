/*
 * View binding for the verification code layout, inflated from LayoutIds.headerLayout with a
 * RelativeLayout root. It holds a confirm button, a logo, a code container, two tip texts, a phone
 * text and a VerificationCodeView. inflate passes the new root to bind, which resolves each child
 * by id in a fixed order. bind builds the binding when all seven children are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvania.comm.view.VerificationCodeView;

import res.ids.LayoutIds;
import res.ids.ViewIdRes;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlCodeContainer;

  @NonNull
  public final TextView tvCodeTip;

  @NonNull
  public final TextView tvPhone;

  /**
   * Filled from the view with id ViewIdRes.tvResendTime.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final VerificationCodeView verificationCodeInput;

  public VerifyCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlCodeContainer,
      @NonNull TextView tvCodeTip, @NonNull TextView tvPhone, @NonNull TextView tipText,
      @NonNull VerificationCodeView verificationCodeInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivLogo = ivLogo;
    this.rlCodeContainer = rlCodeContainer;
    this.tvCodeTip = tvCodeTip;
    this.tvPhone = tvPhone;
    this.tipText = tipText;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root by hand means bind always gets the inflated root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.headerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first null lookup, and id then still holds that view's id
    // for the message below.
    missingId: {
      id = ViewIdRes.btnConfirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIdRes.ivLogo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIdRes.rlCodeContainer;
      RelativeLayout rlCodeContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlCodeContainer == null) {
        break missingId;
      }

      id = ViewIdRes.tvCodeTip;
      TextView tvCodeTip = (TextView) rootView.findViewById(id);
      if (tvCodeTip == null) {
        break missingId;
      }

      id = ViewIdRes.tvPhone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The resend-time id feeds the tipText field, not a field named after it.
      id = ViewIdRes.tvResendTime;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = ViewIdRes.verificationCodeInput;
      VerificationCodeView verificationCodeInput = (VerificationCodeView) rootView.findViewById(id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new VerifyCodeBinding((RelativeLayout) rootView, btnConfirm, ivLogo, rlCodeContainer,
          tvCodeTip, tvPhone, tipText, verificationCodeInput);
    }
    // Resolves the id to its resource name for the error text; an id without a name makes this
    // call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
