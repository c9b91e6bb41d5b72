/*
 * Binds a `Message` to a list item under a LinearLayout: the sender's avatar and name, an attached
 * image, a label chosen from a string array by item type, and a relative time. Views are collected
 * into a fourteen-slot array and handed to the superclass; the ones with bound expressions are
 * found by tag and the rest through `sViewsWithIds`. `setMessage` and `invalidateAll` each set a
 * dirty bit and request a rebind. `executeBindings` later clears the bits under the lock and
 * writes all five bound views together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.UserImageBinder;
import app.util.DateUtils;

import com.brirato.yinge.bean.Message;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.view.MessagePicTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Data binding of a {@link Message} item under a LinearLayout root.
 */
public class MessageItemBinding2 extends MessageItemBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to array slots 6 to 13. Slots 0 to 5 are the tagged views, whose tags the
   * constructor clears.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362530, 6);
    sViewsWithIds.put(2131362196, 7);
    sViewsWithIds.put(2131362639, 8);
    sViewsWithIds.put(2131362644, 9);
    sViewsWithIds.put(2131362030, 10);
    sViewsWithIds.put(2131362485, 11);
    sViewsWithIds.put(2131362342, 12);
    sViewsWithIds.put(2131361951, 13);
  }

  /**
   * Bit 0x1 is set by `setMessage` and bit 0x2 by `invalidateAll`; `executeBindings` reacts to
   * either through the 0x3 mask.
   */
  public long mDirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public MessageItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public MessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[1]
        , (View) bindings[13]
        , (RoundedImageView) bindings[5]
        , (TextView) bindings[10]
        , (ImageView) bindings[7]
        , (RoundedImageView) bindings[12]
        , (TextView) bindings[3]
        , (MessagePicTextView) bindings[11]
        , (TextView) bindings[6]
        , (FrameLayout) bindings[8]
        , (RoundedImageView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    this.avatar.setTag(null);
    this.picture.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeText.setTag(null);
    this.countText.setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public void setMessage(@Nullable Message Message) {
    this.message = Message;
    synchronized(this) {
        mDirtyFlags |= 0x1l;
    }
    // Uses the same variable id that `setVariable` accepts, so listeners on this binding are told
    // the message changed.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id is ignored and reported as not set by returning false.
    if (8 == variableId) {
      setMessage((Message) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    long messageCreatedAt = 0;
    Message message = this.message;
    // Stays 0 when `message` is null, which then selects the array's first entry.
    int messageItemType = 0;
    String presentTimeText = null;
    String messageItemTypeName = null;
    UserInfo messageUserInfo = null;
    long messageUserInfoUid = 0;
    String messageUserInfoUserName = null;
    String messageUserInfoAvatar = null;
    String messageCommentImage = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if (message != null) {
            // read message.createdAt
            messageCreatedAt = message.getCreatedAt();
            // read message.commentImage
            messageCommentImage = message.getCommentImage();
            // read message.userInfo
            messageUserInfo = message.getUserInfo();
            // read message.itemType
            messageItemType = message.getItemType();
        }


        // read DateUtils.formatTimeAgo(messageCreatedAt)
        presentTimeText = DateUtils.formatTimeAgo(messageCreatedAt);
        // read the string array entry at messageItemType
        messageItemTypeName = ViewDataBinding.getFromArray(timeText.getResources().getStringArray(2130903042), messageItemType);


        if (messageUserInfo != null) {
            // read message.userInfo.uid
            messageUserInfoUid = messageUserInfo.getUid();
            // read message.userInfo.userName
            messageUserInfoUserName = messageUserInfo.getUserName();
            // read message.userInfo.avatar
            messageUserInfoAvatar = messageUserInfo.getAvatar();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        UserImageBinder.loadAvatar(this.avatar, messageUserInfoAvatar, messageUserInfoUid);
        UserImageBinder.loadImage(this.picture, messageCommentImage, 0);
        // The item-type label goes to `timeText`, the relative time to `countText`, and the user
        // name to `dateText`.
        TextViewBindingAdapter.setText(this.timeText, messageItemTypeName);
        TextViewBindingAdapter.setText(this.countText, presentTimeText);
        TextViewBindingAdapter.setText(this.dateText, messageUserInfoUserName);
    }
  }
}
