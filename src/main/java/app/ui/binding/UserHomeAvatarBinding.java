/*
 * Concrete binding for the user home layout, which has no variables; its only bound value is the
 * avatar of the user held by UserManager. Construction maps the layout's views into eight slots,
 * hands them to UserHomeBinding, marks everything dirty and requests a rebind. executeBindings
 * then reads the current user and loads the avatar into circleAvatar. The dirty state uses only
 * bit 0x1, so every rebind reloads the avatar from whatever UserManager returns at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.comm.bean.UserMainInfo;

import app.image.UserImageBinder;
import app.util.UserManager;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 布局 2131558478 的 DataBinding 实现，头像取自当前登录用户。
 */
public class UserHomeAvatarBinding extends UserHomeBinding {
    
    /* 布局中没有 include。 */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /* <View id, bindings 下标> */
    public static final SparseIntArray sViewsWithIds;
    /* 脏标记位：0x1 为全部刷新。 */
    public long mDirtyFlags = -1L;
    static {
        // Null means the layout includes no other layouts.
        sIncludes = null;
        // Views found by id fill slots 2 to 7; slots 0 and 1 are left to views located by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361928, 2);
        sViewsWithIds.put(2131361996, 3);
        sViewsWithIds.put(2131362020, 4);
        sViewsWithIds.put(2131362018, 5);
        sViewsWithIds.put(2131362015, 6);
        sViewsWithIds.put(2131362016, 7);
    }
    
    public UserHomeAvatarBinding(DataBindingComponent bindingDataComponent, View root) {
        // mapBindings walks the root and returns an array of 8 views, indexed as the slot table
        // and the tags dictate.
        this(bindingDataComponent, root, ViewDataBinding.mapBindings(bindingDataComponent, root, 8, sIncludes, sViewsWithIds));
    }
    
    public UserHomeAvatarBinding(DataBindingComponent bindingDataComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. The casts fix which
        // slot feeds each field; for example, slot 1 becomes circleAvatar and slot 0 becomes
        // footerLayout.
        super(bindingDataComponent, root, 0,
                (ConstraintLayout) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (RelativeLayout) bindings[5],
                (RecyclerView) bindings[4],
                (CircleImageView) bindings[1],
                (ConstraintLayout) bindings[0]);
        
        // The tags used to locate slots 1 and 0 are cleared once mapping is done.
        this.circleAvatar.setTag(null);
        this.footerLayout.setTag(null);
        this.setRootTag(root);
        // mDirtyFlags starts at -1, with every bit set, and this call sets it to 1 and schedules
        // the first executeBindings.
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock, so an invalidateAll arriving during binding
        // sets them again and triggers another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String userAvatar = null;
        if ((dirtyFlags & 0x1L) != 0) {
            // With no user in UserManager the avatar stays null, and that null is still passed to
            // the loader.
            UserMainInfo user = UserManager.getInstance().getUserInfo();
            if (user != null) {
                userAvatar = user.getAvatar();
            }
        }
        
        if ((dirtyFlags & 0x1L) != 0) {
            UserImageBinder.loadImage(circleAvatar, userAvatar, 0);
        }
    }
}
