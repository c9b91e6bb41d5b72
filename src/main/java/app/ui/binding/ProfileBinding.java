/*
 * Defines the abstract data-binding base for a profile header: a circular avatar with a VIP badge,
 * name and description texts, gender and level icons, and the constraint container that serves as
 * its root. A generated subclass supplies every view from its bindings array, and no bound
 * variable is declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView vipBadge;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descText;

    /**
     * Arguments arrive in the subclass's slot order. For example, rootLayout comes from slot 0,
     * vipBadge from slot 1 and avatar from slot 2.
     */
    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView avatar, ImageView vipBadge, TextView nameText, ImageView genderIcon,
            ImageView levelIcon, ConstraintLayout rootLayout, TextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.vipBadge = vipBadge;
        this.nameText = nameText;
        this.genderIcon = genderIcon;
        this.levelIcon = levelIcon;
        this.rootLayout = rootLayout;
        this.descText = descText;
    }
}
