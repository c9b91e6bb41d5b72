/*
 * View binding whose root FrameLayout is also its container. bind checks for null, casts the view
 * once and stores that one object in both fields. No child lookup happens, so any FrameLayout
 * binds, and any other view type throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 根布局容器绑定
 */
public final class RootFrameBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  /**
   * 内容容器
   */
  @NonNull
  public final FrameLayout container;

  public RootFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RootFrameBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is rootView, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootFrameContainer = (FrameLayout) rootView;
    // container and root are the same object, so views added to container go straight into the
    // root.
    FrameLayout container = rootFrameContainer;

    return new RootFrameBinding((FrameLayout) rootView, container);
  }
}
