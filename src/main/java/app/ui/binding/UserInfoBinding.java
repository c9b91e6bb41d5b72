/*
 * Concrete binding for the user list item, showing a follow button image, avatar, abstract text
 * and name, all derived from one UserInfo variable. setUser, or setVariable with id 11, stores the
 * user, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears those bits. If either bit was set, it reads the user's
 * fields, picks a button drawable from the follow status and writes every bound view in one pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirato.yinge.bean.UserInfo;

import app.image.UserImageBinder;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户条目布局的 DataBinding 实现。
 */
public class UserInfoBinding extends UserItemBinding {
    
    public static final @Nullable ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final @Nullable SparseIntArray sViewsWithIds = null;

    // 脏标记位：0x1 为 user，0x2 为全部刷新。
    public long mDirtyFlags = -1L;

    public UserInfoBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Both static tables are null, so all five slots are filled from views that carry binding
        // tags.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));  // 5 为布局中绑定的 View 数量。
    }

    public UserInfoBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order: 0 is the container root, 1 the avatar, 2 the subtitle, 3 the title and 4 the
        // button image.
        super(component, root, 0,
                (ImageView) bindings[4], (CircleImageView) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);

        // Binding tags are needed only by mapBindings, so they are cleared once the views are
        // held.
        this.avatarImage.setTag(null);
        this.avatarView.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending 0x1, and either bit triggers the same
            // full refresh in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setUser(@Nullable UserInfo user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        // Property id 11 is the same id setVariable accepts, so observers of this binding hear
        // about the change.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // Null is accepted, but a value that is not a UserInfo fails the cast with a
            // ClassCastException.
            setUser((UserInfo) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int userFollowStatus = 0;
        int buttonImageId = 0;
        UserInfo user = this.user;
        long userId = 0;
        // user.getFollowStatus() == 0 的结果
        boolean userFollowStatusEquals0 = false;
        String userAbstract = null;
        String userAvatar = null;
        String userName = null;
        // user 相关的 View 是否需要重新绑定
        boolean userNotNull = (dirtyFlags & 0x3L) != 0L;

        if (userNotNull) {
            if (user != null) {
                userId = user.getUid();  // long
                userFollowStatus = user.getFollowStatus();  // int
                userAbstract = user.getAbstr();  // String
                userAvatar = user.getAvatar();  // String
                userName = user.getUserName();  // String
            } else {
                // A null user leaves id 0 and null strings, so the views are cleared, and status 0
                // selects the unfollowed drawable.
                userFollowStatus = 0;
            }
            userFollowStatusEquals0 = userFollowStatus == 0;
            if (userNotNull) {
                if (userFollowStatusEquals0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // 未处于“未关注”状态时，才需要区分是否已关注
        boolean followDirty = (dirtyFlags & 0x10L) != 0L;
        if (followDirty) {
            boolean buttonIsFollowed = userFollowStatus == 1;
            if (followDirty) {
                if (buttonIsFollowed) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Status 1 picks 2131689506; any other non-zero status, such as 2 or -1, picks
            // 2131689508.
            buttonImageId = buttonIsFollowed ? 2131689506 : 2131689508;  // int
        }

        int userDrawable = 0;
        if ((dirtyFlags & 0x3L) != 0L) {
            // Worked example: status 0 gives 2131689502, status 1 gives 2131689506 through
            // buttonImageId, and status 3 gives 2131689508.
            userDrawable = userFollowStatusEquals0 ? 2131689502 : buttonImageId;  // int
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            this.avatarImage.setImageResource(userDrawable);
            // The avatar loader receives the user id as well as the URL; with a null user these
            // are null and 0.
            UserImageBinder.loadAvatar(avatarView, userAvatar, userId);
            TextViewBindingAdapter.setText(titleView, userAbstract);
            // subtitleView gets the user id attached first and then the user name as its text.
            UserImageBinder.bindUserId(subtitleView, userId);
            TextViewBindingAdapter.setText(subtitleView, userName);
        }
    }
}
