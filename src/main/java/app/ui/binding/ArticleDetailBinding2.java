/*
 * Keeps final references to fifteen views of an article detail screen, each passed in by a
 * subclass constructor, plus a mutable article field. The ViewDataBinding constructor runs first
 * with the binding component, root and local field count. The view fields are assigned only after
 * it returns, so they are still null while it runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.bean.Article;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Data binding base for an article detail layout. The Article is its only variable, and
 * setArticle is left to the subclass.
 */
public abstract class ArticleDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentBox;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView favCountText;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final LinearLayout favTab;

  @NonNull
  public final ProgressBar favProgress;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeTab;

  @NonNull
  public final ProgressBar likeProgress;

  /**
   * Public and not final; nothing here writes it, so its value comes only from a subclass or from
   * outside code.
   */
  public Article article;

  /**
   * Parameters map to fields by position, not by name: root to commentBox, layoutA to
   * commentButton, textB to commentCount, textC to favCountText, imageD to favIcon, layoutB to
   * favTab, progressA to favProgress, textD to likeCountText, imageE to likeIcon, layoutC to
   * likeTab, progressB to likeProgress.
   */
  public ArticleDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView textTitle, ImageView imageA, LinearLayout layoutA,
      CircleImageView avatar, TextView textB, TextView textC, ImageView imageD,
      LinearLayout layoutB, ProgressBar progressA, LottieAnimationView lottieView, TextView textD,
      ImageView imageE, LinearLayout layoutC, ProgressBar progressB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentBox = root;
    this.textTitle = textTitle;
    this.imageA = imageA;
    this.commentButton = layoutA;
    this.avatar = avatar;
    this.commentCount = textB;
    this.favCountText = textC;
    this.favIcon = imageD;
    this.favTab = layoutB;
    this.favProgress = progressA;
    this.lottieView = lottieView;
    this.likeCountText = textD;
    this.likeIcon = imageE;
    this.likeTab = layoutC;
    this.likeProgress = progressB;
  }

  public abstract void setArticle(@Nullable Article article);
}
