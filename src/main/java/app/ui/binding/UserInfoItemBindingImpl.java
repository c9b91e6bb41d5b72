/*
 * Pushes one UserInfo into a user item's views through the data-binding rebind cycle. setUserInfo,
 * or setVariable with the matching id, stores the value and sets a dirty bit, while invalidateAll
 * sets another. requestRebind asks the framework to run executeBindings, which snapshots and
 * clears the bits under a lock. It then reads the user's fields, picks a follow icon from
 * followStatus, and writes the icon, avatar, abstract and name. Apart from its initial value,
 * every access to mDirtyFlags here happens inside synchronized(this).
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoItemBindingImpl extends UserInfoItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means userInfo changed and 0x2 means everything is invalid; starting at -1 sets
     * every bit, and the constructor's invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public UserInfoItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root
    ) {
        // mapBindings fills a five-slot array with the layout's bound views, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public UserInfoItemBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slots map to views as 0 container, 1 avatar, 2 name, 3 abstract, 4 follow icon; the
        // leading 0 means no observed local fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
              , (ImageView) bindings[4]
            , (CircleImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        // Clears the tags used to locate the views during mapping, so they no longer carry binding
        // markers.
        this.followIcon.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.abstractText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Forces a first full binding pass, so the views are filled even before setUserInfo is
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is handled; any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (11 == variableId) {
            setUserInfo((com.brirato.yinge.bean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable final com.brirato.yinge.bean.UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized (this) {
            // Marks userInfo dirty; executeBindings later sees 0x1 inside its 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 11, the same id setVariable accepts, before scheduling
        // the rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so a setter running after this sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoAbstr = null;
        long userInfoUid = 0;
        com.brirato.yinge.bean.UserInfo userInfo = this.userInfo;
        boolean userInfoFollowStatusEquals0 = false;
        int userInfoFollowStatus = 0;
        java.lang.String userInfoAvatar = null;
        int followStateIcon = 0;
        boolean userInfoFollowStatusEquals1 = false;
        java.lang.String userInfoUserName = null;
        int followIconResource = 0;

        // 0x3 covers both the userInfo bit and the invalidate-all bit; with a null userInfo every
        // local keeps its default, so followStatus reads as 0, uid as 0 and the texts as null.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.uid
                        userInfoUid = userInfo.getUid();
                        // read userInfo.followStatus
                        userInfoFollowStatus = userInfo.getFollowStatus();
                        // read userInfo.abstr
                        userInfoAbstr = userInfo.getAbstr();
                        // read userInfo.avatar
                        userInfoAvatar = userInfo.getAvatar();
                        // read userInfo.userName
                        userInfoUserName = userInfo.getUserName();
                    }

                // read userInfo.followStatus == 0
                userInfoFollowStatusEquals0 = userInfoFollowStatus == 0;

                // Bits 0x20 and 0x10 record which way the status-equals-0 test went; only 0x10
                // leads to the equals-1 test below.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userInfoFollowStatusEquals0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }

        // Reached only when the status was not 0 during a pass with a dirty bit set.
        if ((dirtyFlags & 0x10L) != 0) {
                    // read userInfo.followStatus == 1
                    userInfoFollowStatusEquals1 = userInfoFollowStatus == 1;
                    if ((dirtyFlags & 0x10L) != 0) {
                        if (userInfoFollowStatusEquals1) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }

                    // Example: followStatus 1 takes the first resource, while 2 or -1 take the
                    // second.
                    if (userInfoFollowStatusEquals1) {
                        followStateIcon = 2131689506;
                    }
                    else {
                        followStateIcon = 2131689508;
                    }
        }

        // Final choice: status 0 gets its own resource, and any other status uses the icon picked
        // above for 1 versus other values.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (userInfoFollowStatusEquals0) {
                        followIconResource = 2131689502;
                    }
                    else {
                        followIconResource = followStateIcon;
                    }
        }

        // All four views are written together whenever either dirty bit was set, so invalidateAll
        // rewrites even unchanged values.
        if ((dirtyFlags & 0x3L) != 0) {
            this.followIcon.setImageResource(followIconResource);
                // Avatar loading is handed to UserImageBinder with the avatar value and uid; uid
                // is 0 when userInfo is null.
                app.image.UserImageBinder.loadAvatar(this.avatar, userInfoAvatar, userInfoUid);
            TextViewBindingAdapter.setText(this.abstractText, userInfoAbstr);
            TextViewBindingAdapter.setText(this.nameText, userInfoUserName);
        }
    }

}
