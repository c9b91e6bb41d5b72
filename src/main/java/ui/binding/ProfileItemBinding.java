/*
 * Holds the views of the picture share sheet inflated from dialog_pic_share_bottom, giving callers
 * a field per entry instead of findViewById calls. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, and hand it to bind. bind finds the seven
 * TextViews one by one in a fixed order and throws on the first absent id, so a returned binding
 * has no null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.R;

/**
 * View binding for the dialog_pic_share_bottom layout, the picture share sheet: the share targets,
 * save picture and cancel.
 * Every entry is a clickable TextView found by its id; the root is a LinearLayout.
 */
public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the share_wechat view.
   */
  @NonNull
  public final TextView iconImage;

  /**
   * Holds the share_wechat_moments view.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Holds the share_qq view.
   */
  @NonNull
  public final TextView actionText;

  /**
   * Holds the share_qzone view.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Holds the share_weibo view.
   */
  @NonNull
  public final TextView countText;

  /**
   * Holds the share_pic_action view.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Holds the share_cancel view.
   */
  @NonNull
  public final TextView subtitleText;

  public ProfileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iconImage,
      @NonNull TextView statusText,
      @NonNull TextView actionText,
      @NonNull TextView priceText,
      @NonNull TextView countText,
      @NonNull TextView dateText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.statusText = statusText;
    this.actionText = actionText;
    this.priceText = priceText;
    this.countText = countText;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still gives the root its layout params even though attach is false; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_pic_share_bottom, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still holds the id whose view was not
    // found.
    missingId: {
      id = R.id.share_wechat;
      TextView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.share_wechat_moments;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.share_qq;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.share_pic_action;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.share_cancel;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Requires the root view to be a LinearLayout; the cast throws ClassCastException for any
      // other type.
      return new ProfileItemBinding((LinearLayout) rootView, iconImage, statusText, actionText, priceText, countText, dateText, subtitleText);
    }
    // The resource name of the missing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
