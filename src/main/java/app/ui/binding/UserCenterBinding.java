/*
 * Declares nine layout views as final binding fields, each set once from the constructor. It
 * declares no data variable, and UserCenterBindingImpl fills its one dynamic view from
 * UserManager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserCenterBinding extends ViewDataBinding {

	/**
	 * In UserCenterBindingImpl this is the view in slot 3, while slot 0, the root, is
	 * headerLayout.
	 */
	@Nullable
	public final ConstraintLayout rootLayout;
	@Nullable
	public final ImageView imageView;
	@Nullable
	public final LinearLayout contentLayout;
	@Nullable
	public final TextView textView;
	@Nullable
	public final RelativeLayout relativeLayout;
	@Nullable
	public final RecyclerView recyclerView;
	@Nullable
	public final CircleImageView avatarView;
	@Nullable
	public final ConstraintLayout constraintLayout;
	@Nullable
	public final RelativeLayout headerLayout;

	/**
	 * Stores the views in parameter order. Several parameters share a type, so a misordered call
	 * still compiles and assigns the wrong views.
	 */
	public UserCenterBinding(@Nullable Object bindingComponent, @Nullable View root, int fieldCount
			, @Nullable  androidx.constraintlayout.widget.ConstraintLayout rootLayout
			, @Nullable android.widget.ImageView imageView
			, @Nullable  android.widget.LinearLayout contentLayout
			, @Nullable android.widget.TextView textView
			, @Nullable  android.widget.RelativeLayout relativeLayout
			, @Nullable  androidx.recyclerview.widget.RecyclerView recyclerView
			, @Nullable  de.hdodenhof.circleimageview.CircleImageView avatarView
			, @Nullable  androidx.constraintlayout.widget.ConstraintLayout constraintLayout
			, @Nullable  android.widget.RelativeLayout headerLayout
			) {
		super(bindingComponent, root, fieldCount);
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.contentLayout = contentLayout;
		this.textView = textView;
		this.relativeLayout = relativeLayout;
		this.recyclerView = recyclerView;
		this.avatarView = avatarView;
		this.constraintLayout = constraintLayout;
		this.headerLayout = headerLayout;
	}
}
