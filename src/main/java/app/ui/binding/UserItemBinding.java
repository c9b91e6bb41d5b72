/*
 * Abstract data binding base for a user row. It holds five views passed in by a subclass
 * constructor and a nullable user variable that the bound views read. A concrete subclass supplies
 * setUser and the binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirato.yinge.bean.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ConstraintLayout container;
    // variables
    @Nullable
    public UserInfo user;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    public UserItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , CircleImageView avatarView
            , ConstraintLayout container
            , TextView titleView
            , TextView subtitleView
    ) {
        // The binding component, root and local field count go to ViewDataBinding before the view
        // fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarView = avatarView;
        this.container = container;
        // The parameters arrive as title then subtitle, which differs from the field declaration
        // order.
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Subclasses store the given UserInfo, which may be null, in the user field.
     */
    public abstract void setUser(@Nullable UserInfo user);
}
