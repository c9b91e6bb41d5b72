/*
 * Holds the eleven entries of the full share sheet inflated from dialog_share_bottom, so callers
 * use fields instead of findViewById. Both inflate overloads inflate without attaching, add the
 * root to the parent only when asked, and pass it to bind. bind looks the TextViews up in a fixed
 * order and throws on the first one absent, so every field of a returned binding is set; the field
 * names do not follow the ids, so each field notes the id it holds.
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
 * View binding for the dialog_share_bottom layout, the full share sheet: the share targets, copy
 * link, share picture, cancel, and report / delete / edit.
 * Every entry is a clickable TextView found by its id; the root is a LinearLayout.
 */
public final class ProfileListItemBinding implements ViewBinding {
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
  public final TextView amountText;

  /**
   * Holds the share_qq view.
   */
  @NonNull
  public final TextView footerText;

  /**
   * Holds the share_qzone view.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Holds the share_weibo view.
   */
  @NonNull
  public final TextView actionText;

  /**
   * Holds the share_copy_link view.
   */
  @NonNull
  public final TextView tagText;

  /**
   * Holds the share_pic view.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the share_cancel view.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Holds the share_report view.
   */
  @NonNull
  public final TextView noteText;

  /**
   * Holds the share_delete view.
   */
  @NonNull
  public final TextView countText;

  /**
   * Holds the share_edit view.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Parameters come in the order bind finds the ids, which is not the order of the names; passing
   * views by position must keep to that order.
   */
  public ProfileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iconImage,
      @NonNull TextView amountText,
      @NonNull TextView footerText,
      @NonNull TextView statusText,
      @NonNull TextView actionText,
      @NonNull TextView tagText,
      @NonNull TextView subtitleText,
      @NonNull TextView priceText,
      @NonNull TextView noteText,
      @NonNull TextView countText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.amountText = amountText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.tagText = tagText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.noteText = noteText;
    this.countText = countText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_share_bottom, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the code after this block reports exactly the view
    // whose lookup returned null.
    missingId: {
      id = R.id.share_wechat;
      TextView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.share_wechat_moments;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.share_qq;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.share_copy_link;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.share_pic;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.share_cancel;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.share_report;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.share_delete;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.share_edit;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ProfileListItemBinding((LinearLayout) rootView, iconImage, amountText, footerText, statusText, actionText, tagText, subtitleText, priceText, noteText, countText, dateText);
    }
    // Turns the missing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
