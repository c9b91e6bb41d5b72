/*
 * Binds user images and profile navigation onto views. Images load through ImageLoader, and clicks
 * open the /app/user route through ARouter with the uid as a long extra.
 */
package app.image;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述: 绑定头像
 */

public class UserImageBinder {
    public static void loadImage(ImageView iv, String url, int placeHolder) {
        // A zero placeholder goes through loadUrlInto, which passes 0 on its own, so both branches
        // end in loadUrlWithPlaceholder.
        if (placeHolder == 0) {
            ImageLoader.loadUrlInto(iv.getContext(), url, iv);
        } else {
            ImageLoader.loadUrlWithPlaceholder(iv.getContext(), url, iv, placeHolder);
        }
    }

    public static void loadAvatar(ImageView iv, String avatar, long uid) {
        ImageLoader.loadUrlInto(iv.getContext(), avatar, iv);
        iv.setOnClickListener(v -> ARouter.getInstance().build("/app/user").withLong("uid", uid).navigation());
    }

    public static void bindUserId(TextView targetView, final long uid) {
        targetView.setOnClickListener(v -> ARouter.getInstance().build("/app/user").withLong("uid", uid).navigation());
    }
}
