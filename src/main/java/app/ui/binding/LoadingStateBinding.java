/*
 * Holds seven views of a loading-state layout: four frame layouts, a progress bar, a title text
 * and a message text. It declares no variable and no setter, so any change to what these views
 * show is made on the views themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameA;

  @NonNull
  public final FrameLayout frameB;

  @NonNull
  public final FrameLayout frameC;

  @NonNull
  public final FrameLayout frameD;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * The frames arrive in order as frameA to frameD; the subclass decides which bindings slot fills
   * each one.
   */
  public LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameA, FrameLayout frameB, FrameLayout frameC, FrameLayout frameD,
      ProgressBar progressBar, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameA = frameA;
    this.frameB = frameB;
    this.frameC = frameC;
    this.frameD = frameD;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
