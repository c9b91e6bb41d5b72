/*
 * Keeps direct references to the root ConstraintLayout of an editing layout and to nine views
 * found by ID. inflate creates the layout and passes it to bind. bind looks up each child in a
 * fixed order, stores the root itself as constraintContent, and throws on the first ID it cannot
 * find. Each lookup's type comes from the variable it is assigned to, so a view of another class
 * at that ID fails with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brirato.yinge.R;
import com.brirato.yinge.view.SinglePhotoSelectView;

public final class PostEditBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * This is the same object as rootView, because bind fills both from the root.
     */
    @NonNull
    public final ConstraintLayout constraintContent;

    @NonNull
    public final EditText editText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final SinglePhotoSelectView photoSelectView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public PostEditBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
            @NonNull ConstraintLayout constraintContent, @NonNull EditText editText,
            @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull RelativeLayout relativeLayout, @NonNull LottieAnimationView lottieView,
            @NonNull SinglePhotoSelectView photoSelectView, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.constraintContent = constraintContent;
        this.editText = editText;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.relativeLayout = relativeLayout;
        this.lottieView = lottieView;
        this.photoSelectView = photoSelectView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given a parent's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.post_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostEditBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported
        int id;
        // Each failed lookup breaks to the throw after this block, with id naming the missing
        // view, and no later lookups are attempted.
        missingId: {
            // The linearLayout field is filled from the view with ID frameLayout. Each following
            // field likewise takes the view whose ID is given, whatever the field is called.
            id = R.id.frameLayout;
            LinearLayout linearLayout = rootView.findViewById(R.id.frameLayout);
            if (linearLayout == null) {
                break missingId;
            }

            // The root is not looked up but cast, so it must already be a ConstraintLayout or this
            // throws ClassCastException.
            ConstraintLayout constraintContent = (ConstraintLayout) rootView;

            id = R.id.mEditText;
            EditText editText = rootView.findViewById(R.id.mEditText);
            if (editText == null) {
                break missingId;
            }

            id = R.id.rseArticleLabel;
            FrameLayout frameLayout = rootView.findViewById(R.id.rseArticleLabel);
            if (frameLayout == null) {
                break missingId;
            }

            // This lookup uses a literal resource ID instead of an R constant, so renaming that
            // view's ID in the layout does not update it here.
            id = 2131362369;
            ConstraintLayout constraintLayout = rootView.findViewById(2131362369);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.newGoodsLayout;
            RelativeLayout relativeLayout = rootView.findViewById(R.id.newGoodsLayout);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.sell_layout;
            LottieAnimationView lottieView = rootView.findViewById(R.id.sell_layout);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.selectSinglePhotoView;
            SinglePhotoSelectView photoSelectView = rootView.findViewById(R.id.selectSinglePhotoView);
            if (photoSelectView == null) {
                break missingId;
            }

            id = R.id.sendArticleView;
            ImageView imageView = rootView.findViewById(R.id.sendArticleView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.shopTv;
            TextView textView = rootView.findViewById(R.id.shopTv);
            if (textView == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as constraintContent.
            return new PostEditBinding((ConstraintLayout) rootView, linearLayout, constraintContent, editText,
                    frameLayout, constraintLayout, relativeLayout, lottieView, photoSelectView, imageView,
                    textView);
        }
        // Builds the error text from the resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
