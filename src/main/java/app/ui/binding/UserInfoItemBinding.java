/*
 * Declares the data-binding holder for a user list item: follow icon, avatar, container, abstract
 * and name text, plus the bound UserInfo. UserInfoItemBindingImpl supplies setUserInfo and fills
 * the views from it.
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

public abstract class UserInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView followIcon;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView abstractText;

    @NonNull
    public final TextView nameText;

    /**
     * Set by setUserInfo in the implementation; may be null, in which case the views get default
     * values.
     */
    public UserInfo userInfo;

    public UserInfoItemBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final ImageView followIcon, final CircleImageView avatar,
            final ConstraintLayout container, final TextView abstractText,
            final TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followIcon=followIcon;
        this.avatar=avatar;
        this.container=container;
        this.abstractText=abstractText;
        this.nameText=nameText;
    }

    /**
     * In the implementation this stores the value and schedules a rebind.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);
}
