/*
 * Abstract data binding base for the user home layout, holding one final reference per view. The
 * views are two ConstraintLayouts, an image, a header row, a name text, a tag row, a list and a
 * round avatar. Subclasses pass these views through the constructor in a fixed order. The static
 * inflate methods inflate the layout resource through ViewDataBinding, which creates the matching
 * concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 布局 2131558478 的 DataBinding 基类。
 */
public abstract class UserHomeBinding extends ViewDataBinding {
    
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView nameText;

    @NonNull
    public final RelativeLayout tagLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CircleImageView circleAvatar;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Both ConstraintLayout parameters share a type, so constraintRoot and footerLayout differ
     * only by position; UserHomeAvatarBinding passes slot 2 and slot 0 into them.
     */
    public UserHomeBinding(Object bindingComponent, android.view.View root, int localFieldCount,
                              @NonNull ConstraintLayout constraintRoot,
                              @NonNull ImageView avatarImage,
                              @NonNull LinearLayout headerLayout,
                              @NonNull TextView nameText,
                              @NonNull RelativeLayout tagLayout,
                              @NonNull RecyclerView recyclerView,
                              @NonNull CircleImageView circleAvatar,
                              @NonNull ConstraintLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.constraintRoot = constraintRoot;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.tagLayout = tagLayout;
        this.recyclerView = recyclerView;
        this.circleAvatar = circleAvatar;
        this.footerLayout = footerLayout;
    }

    /**
     * Uses the app-wide default binding component, so callers need not supply one.
     */
    @NonNull
    public static UserHomeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets a caller choose the binding component; the three-argument
     * inflate delegates here.
     */
    @Deprecated
    public static UserHomeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent,
                                          @Nullable Object bindingComponent) {
        // The generic result is inferred as UserHomeBinding. The concrete class comes from the
        // binding mapper registered for this layout id.
        return ViewDataBinding.inflateInternal(inflater, 2131558478, parent, attachToParent, bindingComponent);
    }
}
