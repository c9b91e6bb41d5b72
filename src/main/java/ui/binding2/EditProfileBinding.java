/*
 * View binding for the profile editing layout, holding its LinearLayout root and nine child views.
 * These are an input field, an avatar, clear and close icons, a bottom bar and four text views.
 * inflate creates the layout and hands the root to bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package ui.binding2;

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

import de.hdodenhof.circleimageview.CircleImageView;

import res.ids.LayoutIds;
import res.ids.ViewIdRes;

/**
 * Every field is final and set once in the constructor.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvProfileTip;

  @NonNull
  public final TextView tvSave;

  public EditProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEdit,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBottom, @NonNull TextView tvNickname,
      @NonNull TextView tvProfileTitle, @NonNull TextView tvProfileTip, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.ivAvatar = ivAvatar;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.tvNickname = tvNickname;
    this.tvProfileTitle = tvProfileTitle;
    this.tvProfileTip = tvProfileTip;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards lets the parent supply layout
    // params, while bind still receives the inflated root rather than the parent. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.itemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of the labelled block leaves id
    // pointing at the first missing view.
    missingId: {
      id = ViewIdRes.etInput;
      // The cast assumes the view with this id is an EditText; any other type throws a
      // ClassCastException.
      EditText inputEdit = (EditText) rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIdRes.ivAvatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIdRes.ivClear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIdRes.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIdRes.llBottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = ViewIdRes.tvNickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = ViewIdRes.tvProfileTitle;
      TextView tvProfileTitle = (TextView) rootView.findViewById(id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = ViewIdRes.tvProfileTip;
      TextView tvProfileTip = (TextView) rootView.findViewById(id);
      if (tvProfileTip == null) {
        break missingId;
      }

      id = ViewIdRes.tvSave;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new EditProfileBinding((LinearLayout) rootView, inputEdit, ivAvatar, ivClear, ivClose,
          llBottom, tvNickname, tvProfileTitle, tvProfileTip, tvSave);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
