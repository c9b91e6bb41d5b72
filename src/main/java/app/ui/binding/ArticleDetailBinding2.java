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
 * Data binding base for an article detail layout. The Article entity is its only variable, and
 * setEntity is left to the subclass.
 */
public abstract class ArticleDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final ProgressBar progressA;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textD;

  @NonNull
  public final ImageView imageE;

  @NonNull
  public final LinearLayout layoutC;

  @NonNull
  public final ProgressBar progressB;

  /**
   * This field is public and mutable. Assigning it does not by itself update any view.
   */
  public Article mEntity;

  /**
   * Stores the views as given, in parameter order, with no null checks.
   */
  public ArticleDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView textTitle, ImageView imageA, LinearLayout layoutA,
      CircleImageView avatar, TextView textB, TextView textC, ImageView imageD,
      LinearLayout layoutB, ProgressBar progressA, LottieAnimationView lottieView, TextView textD,
      ImageView imageE, LinearLayout layoutC, ProgressBar progressB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.textTitle = textTitle;
    this.imageA = imageA;
    this.layoutA = layoutA;
    this.avatar = avatar;
    this.textB = textB;
    this.textC = textC;
    this.imageD = imageD;
    this.layoutB = layoutB;
    this.progressA = progressA;
    this.lottieView = lottieView;
    this.textD = textD;
    this.imageE = imageE;
    this.layoutC = layoutC;
    this.progressB = progressB;
  }

  public abstract void setEntity(@Nullable Article entity);
}
