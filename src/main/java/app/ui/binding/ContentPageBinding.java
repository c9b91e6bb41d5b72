/*
 * Wraps one inflated layout with a RelativeLayout root, looking up each child view once by
 * resource id and keeping it in a final field. `inflate` builds the view tree and hands it to
 * `bind`. `bind` finds the views in a fixed order, stops at the first one that is absent and
 * throws an exception naming its id, and otherwise passes them all to the constructor. The root
 * fills two constructor slots, `rootView` and `contentLayoutA`, so both fields refer to the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirato.yinge.view.PhotoSelectView;
import com.velvania.comm.view.AlphaImageView;
import com.velvania.comm.view.X5WebView;

/**
 * View binding whose RelativeLayout root is also exposed as {@link #contentLayoutA}.
 */
public final class ContentPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AlphaImageView backButton;

  @NonNull
  public final AlphaImageView moreButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout bottomBarA;

  @NonNull
  public final LinearLayout bottomBarB;

  @NonNull
  public final LinearLayout bottomBarC;

  @NonNull
  public final LinearLayout bottomBarD;

  /**
   * Same object as `rootView`, because `bind` passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout contentLayoutA;

  /**
   * Filled from the `contentLayoutB` constructor argument.
   */
  @NonNull
  public final RelativeLayout keyboardPanel;

  @NonNull
  public final RelativeLayout contentLayoutC;

  @NonNull
  public final RelativeLayout contentLayoutD;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomTextA;

  @NonNull
  public final LinearLayout bottomTextB;

  @NonNull
  public final LinearLayout bottomTextC;

  @NonNull
  public final PhotoSelectView photoSelect;

  /**
   * Filled from the `textA` constructor argument. Further down, `topicHintText` and
   * `topicTitleText` take `textD` and `textE`.
   */
  @NonNull
  public final TextView goodsCountText;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView topicHintText;

  @NonNull
  public final TextView topicTitleText;

  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final X5WebView webView;

  /**
   * Arguments are matched purely by position, and several parameter names differ from the fields
   * they fill. A caller must therefore follow this exact order, as `bind` does.
   */
  public ContentPageBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull EditText inputEdit, @NonNull RecyclerView recyclerList,
      @NonNull AlphaImageView backButton, @NonNull AlphaImageView moreButton,
      @NonNull ImageView iconView, @NonNull LinearLayout bottomBarA,
      @NonNull LinearLayout bottomBarB, @NonNull LinearLayout bottomBarC,
      @NonNull LinearLayout bottomBarD,
      @NonNull RelativeLayout contentLayoutA, @NonNull RelativeLayout contentLayoutB,
      @NonNull RelativeLayout contentLayoutC, @NonNull RelativeLayout contentLayoutD,
      @NonNull View divider, @NonNull LinearLayout bottomTextA, @NonNull LinearLayout bottomTextB,
      @NonNull LinearLayout bottomTextC, @NonNull PhotoSelectView photoSelect, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull TextView textC, @NonNull TextView textD,
      @NonNull TextView textE, @NonNull ViewStub viewStub, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.recyclerList = recyclerList;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.iconView = iconView;
    this.bottomBarA = bottomBarA;
    this.bottomBarB = bottomBarB;
    this.bottomBarC = bottomBarC;
    this.bottomBarD = bottomBarD;
    this.contentLayoutA = contentLayoutA;
    this.keyboardPanel = contentLayoutB;
    this.contentLayoutC = contentLayoutC;
    this.contentLayoutD = contentLayoutD;
    this.divider = divider;
    this.bottomTextA = bottomTextA;
    this.bottomTextB = bottomTextB;
    this.bottomTextC = bottomTextC;
    this.photoSelect = photoSelect;
    this.goodsCountText = textA;
    this.textB = textB;
    this.textC = textC;
    this.topicHintText = textD;
    this.topicTitleText = textE;
    this.viewStub = viewStub;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps `root` pointing at
    // the inflated layout itself. With attachToRoot true, LayoutInflater would return the parent
    // instead, and `bind` would search from the wrong view.
    View root = inflater.inflate(2131558462, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it identifies the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the exception
    // below; only a run in which every lookup succeeds reaches the return. Because lookups run in
    // this order, when several views are absent the earliest one in the sequence is reported.
    missingId: {
      id = 2131361927;
      // Only null is checked here. A view of another type under this id fails the cast with a
      // ClassCastException instead.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362110;
      EditText inputEdit = (EditText) rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = 2131362211;
      RecyclerView recyclerList = (RecyclerView) rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = 2131362297;
      AlphaImageView btnBack = (AlphaImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = 2131362299;
      AlphaImageView btnMore = (AlphaImageView) rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = 2131362305;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362364;
      LinearLayout bottomLayoutA = (LinearLayout) rootView.findViewById(id);
      if (bottomLayoutA == null) {
        break missingId;
      }

      id = 2131362346;
      LinearLayout bottomLayoutB = (LinearLayout) rootView.findViewById(id);
      if (bottomLayoutB == null) {
        break missingId;
      }

      id = 2131362347;
      LinearLayout bottomLayoutC = (LinearLayout) rootView.findViewById(id);
      if (bottomLayoutC == null) {
        break missingId;
      }

      id = 2131362349;
      LinearLayout bottomLayoutD = (LinearLayout) rootView.findViewById(id);
      if (bottomLayoutD == null) {
        break missingId;
      }

      // The root is taken directly, with no lookup. If it is not a RelativeLayout, this cast
      // throws.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131362377;
      RelativeLayout contentLayoutB = (RelativeLayout) rootView.findViewById(id);
      if (contentLayoutB == null) {
        break missingId;
      }

      id = 2131362361;
      RelativeLayout contentLayoutC = (RelativeLayout) rootView.findViewById(id);
      if (contentLayoutC == null) {
        break missingId;
      }

      id = 2131362362;
      RelativeLayout contentLayoutD = (RelativeLayout) rootView.findViewById(id);
      if (contentLayoutD == null) {
        break missingId;
      }

      id = 2131362398;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362409;
      LinearLayout bottomTextA = (LinearLayout) rootView.findViewById(id);
      if (bottomTextA == null) {
        break missingId;
      }

      id = 2131362410;
      LinearLayout bottomTextB = (LinearLayout) rootView.findViewById(id);
      if (bottomTextB == null) {
        break missingId;
      }

      id = 2131362411;
      LinearLayout bottomTextC = (LinearLayout) rootView.findViewById(id);
      if (bottomTextC == null) {
        break missingId;
      }

      id = 2131362565;
      PhotoSelectView photoSelect = (PhotoSelectView) rootView.findViewById(id);
      if (photoSelect == null) {
        break missingId;
      }

      id = 2131362843;
      TextView textA = (TextView) rootView.findViewById(id);
      if (textA == null) {
        break missingId;
      }

      id = 2131362873;
      TextView textB = (TextView) rootView.findViewById(id);
      if (textB == null) {
        break missingId;
      }

      id = 2131362877;
      TextView textC = (TextView) rootView.findViewById(id);
      if (textC == null) {
        break missingId;
      }

      id = 2131362878;
      TextView textD = (TextView) rootView.findViewById(id);
      if (textD == null) {
        break missingId;
      }

      id = 2131362879;
      TextView textE = (TextView) rootView.findViewById(id);
      if (textE == null) {
        break missingId;
      }

      id = 2131363020;
      // `findViewById` finds a ViewStub only while it is still in the tree, that is, before it has
      // been inflated.
      ViewStub viewStub = (ViewStub) rootView.findViewById(id);
      if (viewStub == null) {
        break missingId;
      }

      id = 2131363023;
      X5WebView webView = (X5WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast root appears twice: once as `rootView` and again as `contentLayoutA`.
      return new ContentPageBinding(contentLayout, titleText, inputEdit, recyclerList, btnBack,
          btnMore, icon, bottomLayoutA, bottomLayoutB, bottomLayoutC, bottomLayoutD, contentLayout,
          contentLayoutB, contentLayoutC, contentLayoutD, divider, bottomTextA, bottomTextB,
          bottomTextC, photoSelect, textA, textB, textC, textD, textE, viewStub, webView);
    }
    // `getResourceName` turns the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
