/*
 * Loads the avatar of the user held by UserManager into avatarView; no variables can be set.
 * invalidateAll sets the single dirty bit 0x1. When that bit is set, executeBindings reads the
 * user at that moment and passes its avatar to UserImageBinder.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.UserImageBinder;
import app.util.UserManager;

import com.velvania.comm.bean.UserMainInfo;

public class UserCenterBindingImpl extends UserCenterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // binding index of each view with an ID
    static {
        // IDs fill slots 2 to 8. Slots 0 and 1, the root headerLayout and avatarView, are found by
        // tag, which gives the 9 passed to mapBindings.
        sViewsWithIds.put(2131362029, 2);
        sViewsWithIds.put(2131361928, 3);
        sViewsWithIds.put(2131361996, 4);
        sViewsWithIds.put(2131362020, 5);
        sViewsWithIds.put(2131362018, 6);
        sViewsWithIds.put(2131362015, 7);
        sViewsWithIds.put(2131362016, 8);
    }

    public UserCenterBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }
    public UserCenterBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the two tagged views have their binding tags cleared.
        this.avatarView.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Apart from the initial field value, this is the only place in this class that
                // sets a dirty bit. A later change to the user's avatar appears only after
                // invalidateAll is called again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every ID is rejected.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userMainInfoAvatar = null;

        if ((dirtyFlags & 0x1L) != 0) {

            // The user is read from the UserManager singleton at bind time, not from a bound
            // variable; a null user leaves the avatar value null.
            UserMainInfo userMainInfo = UserManager.getInstance().getUserInfo();

            if (userMainInfo != null) {
                // read userMainInfo.avatar
                userMainInfoAvatar = userMainInfo.getAvatar();
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // loadImage runs even when the avatar is null, with 0 as its last argument.
            UserImageBinder.loadImage(this.avatarView, userMainInfoAvatar, 0);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
