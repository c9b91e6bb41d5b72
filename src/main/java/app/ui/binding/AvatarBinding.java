/*
 * Binds the `UserInfo` held in the inherited `userInfo` field to a circular avatar inside a
 * FrameLayout. The constructor maps the two tagged views, clears their tags and calls
 * `invalidateAll`, which marks the binding dirty and requests a rebind. `executeBindings` then
 * takes and clears the dirty flags and hands the avatar string and uid to `UserImageBinder`. No
 * variable is accepted through `setVariable`, so each rebind reads whatever `userInfo` holds at
 * that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.UserImageBinder;

import com.brirato.yinge.bean.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Data binding of a FrameLayout root with a CircleImageView that shows the
 * avatar of the bound {@link UserInfo}.
 */
public class AvatarBinding extends UserInfoBinding2 {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;

  public final FrameLayout frameLayout;
  public final CircleImageView avatarView;

  /**
   * Starts with every bit set, and the constructor's `invalidateAll` then replaces it with 0x2. It
   * is read and written only under this object's lock.
   */
  public long mDirtyFlags = -1L;

  public AvatarBinding(DataBindingComponent bindingComponent, View root) {
    // `mapBindings` returns a two-slot array: slot 0 is the root FrameLayout and slot 1 is the
    // avatar. With both lookup tables null, the views are found only through their tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public AvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.avatarView = (CircleImageView) bindings[1];
    this.avatarView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 falls inside the 0x3 mask tested in `executeBindings`, so a full invalidate
        // always reloads the avatar.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and zeroing the flags under the lock means a flag set while binding runs is kept
        // for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String userInfoAvatar = null;
    long userInfoUid = 0;

    UserInfo userInfo = this.userInfo;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no `userInfo`, `loadAvatar` is still called, with a null avatar and uid 0.
        if (userInfo != null) {
            // read userInfo.avatar
            userInfoAvatar = userInfo.getAvatar();
            // read userInfo.uid
            userInfoUid = userInfo.getUid();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        UserImageBinder.loadAvatar(this.avatarView, userInfoAvatar, userInfoUid);
    }
  }
}
