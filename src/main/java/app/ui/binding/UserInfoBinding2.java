package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.UserInfo;

/**
 * Base data binding holding a {@link UserInfo} variable.
 */
public abstract class UserInfoBinding2 extends ViewDataBinding {

  /**
   * May be null. Subclasses read it only when bindings execute.
   */
  public UserInfo userInfo;

  public UserInfoBinding2(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
