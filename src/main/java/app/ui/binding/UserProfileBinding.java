/*
 * View binding for a user profile LinearLayout. bind finds fourteen children by id in a fixed
 * order: two relative layouts, an avatar, three images, three linear layouts and five texts. It
 * then casts the root and passes everything to the constructor. The constructor stores each view
 * under a field name that differs from its parameter name, and imageMore fills two fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserProfileBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final LinearLayout layoutDesc;

  @NonNull
  public final LinearLayout layoutFans;

  @NonNull
  public final LinearLayout layoutFollows;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final ImageView selfOnlyView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvZanNum;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final ImageView imageMore;

  /**
   * Parameters map to fields by position: bannerImage to ivHeaderIcon, badgeImage to ivFollow,
   * layoutFollow to layoutDesc, layoutPosts to layoutFollows, nameText to tvUserName, bioText to
   * tvDesc, countText1 to tvFansNum, countText2 to tvZanNum, countText3 to tvFollowNum.
   */
  public UserProfileBinding(@NonNull LinearLayout root, @NonNull RelativeLayout headerLayout,
      @NonNull CircleImageView avatar, @NonNull ImageView bannerImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout layoutFollow,
      @NonNull LinearLayout layoutFans, @NonNull LinearLayout layoutPosts,
      @NonNull RelativeLayout layoutInfo, @NonNull LinearLayout layoutActions,
      @NonNull TextView nameText, @NonNull TextView bioText, @NonNull TextView countText1,
      @NonNull TextView countText2, @NonNull TextView countText3, @NonNull ImageView imageMore) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.ivAvatar = avatar;
    this.ivHeaderIcon = bannerImage;
    this.ivFollow = badgeImage;
    this.layoutDesc = layoutFollow;
    this.layoutFans = layoutFans;
    this.layoutFollows = layoutPosts;
    this.layoutInfo = layoutInfo;
    // UserFragment hides selfOnlyView on other users' pages: it is the "more" icon, not the root
    this.selfOnlyView = imageMore;
    this.tvUserName = nameText;
    this.tvDesc = bioText;
    this.tvFansNum = countText1;
    this.tvZanNum = countText2;
    this.tvFollowNum = countText3;
    // selfOnlyView and imageMore hold one view, so a visibility change made through either field
    // also shows through the other.
    this.imageMore = imageMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups stop at the first missing view; for example, the name text is searched before the bio
   * and count texts, so only the earliest one absent is reported.
   */
  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362268;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362318;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362319;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131362326;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362366;
      LinearLayout layoutFollow = rootView.findViewById(id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = 2131362417;
      LinearLayout layoutFans = rootView.findViewById(id);
      if (layoutFans == null) {
        break missingId;
      }

      id = 2131362418;
      LinearLayout layoutPosts = rootView.findViewById(id);
      if (layoutPosts == null) {
        break missingId;
      }

      id = 2131362667;
      RelativeLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      // The root cast sits mid-sequence, so a root that is not a LinearLayout throws
      // ClassCastException before any text lookup runs.
      LinearLayout root = (LinearLayout) rootView;

      id = 2131362923;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362871;
      TextView bioText = rootView.findViewById(id);
      if (bioText == null) {
        break missingId;
      }

      id = 2131362872;
      TextView countText1 = rootView.findViewById(id);
      if (countText1 == null) {
        break missingId;
      }

      // ProfileHeaderBinding finds its name text under this id, and the avatar and badge ids above
      // also appear there; here this id fills countText2, stored as tvZanNum.
      id = 2131362942;
      TextView countText2 = rootView.findViewById(id);
      if (countText2 == null) {
        break missingId;
      }

      id = 2131362904;
      TextView countText3 = rootView.findViewById(id);
      if (countText3 == null) {
        break missingId;
      }

      id = 2131363022;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      // root is passed twice: as the root and again in the tenth parameter slot.
      return new UserProfileBinding(root, headerLayout, avatar, bannerImage, badgeImage,
          layoutFollow, layoutFans, layoutPosts, layoutInfo, root, nameText, bioText, countText1,
          countText2, countText3, imageMore);
    }
    // id holds the last id tried, which is the missing one because each assignment comes before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
