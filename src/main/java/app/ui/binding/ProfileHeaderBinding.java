/*
 * View binding for a LinearLayout header holding a circular avatar, three images, a status bar
 * view and a text. bind is its only factory. It finds each child by id in a fixed order, throws a
 * NullPointerException naming the first missing one, and otherwise casts the root and builds the
 * binding. Field names differ from parameter names, so the constructor is where each view found is
 * matched to its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvania.comm.statusBar.StatusBarView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileHeaderBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters map to fields by position: imageBackground to ivBack, avatar to ivAvatar,
   * imageBadge to ivFollow, imageIcon to btnSetting, nameText to tvUserName.
   */
  public ProfileHeaderBinding(@NonNull LinearLayout root, @NonNull ImageView imageBackground,
      @NonNull CircleImageView avatar, @NonNull ImageView imageBadge, @NonNull ImageView imageIcon,
      @NonNull StatusBarView statusBar, @NonNull TextView nameText) {
    this.root = root;
    this.ivBack = imageBackground;
    this.ivAvatar = avatar;
    this.ivFollow = imageBadge;
    this.btnSetting = imageIcon;
    this.statusBar = statusBar;
    this.tvUserName = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each id assignment comes before its lookup, so on a break id holds exactly the id that
    // returned null.
    missingId: {
      id = 2131361927;
      ImageView imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = 2131362318;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362326;
      ImageView imageBadge = rootView.findViewById(id);
      if (imageBadge == null) {
        break missingId;
      }

      id = 2131362334;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131362762;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = 2131362942;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child lookup
      // has succeeded.
      return new ProfileHeaderBinding((LinearLayout) rootView, imageBackground, avatar, imageBadge,
          imageIcon, statusBar, nameText);
    }
    // An id with no resource name makes getResourceName throw Resources.NotFoundException before
    // this NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
