package app.image;

import android.widget.ImageView;
import android.widget.TextView;

import e.b.a.a.b.a_2;

/**
 * 描述: 绑定头像
 */

public class UserImageBinder {
    /**
     * A placeHolder of 0 goes through loadUrlInto, which itself passes 0 on to
     * loadUrlWithPlaceholder.
     */
    public static void loadUserImage(ImageView iv, String url, int placeHolder) {
        if (placeHolder == 0) {
            ImageLoader.loadUrlInto(iv.getContext(), url, iv);
        } else {
            ImageLoader.loadUrlWithPlaceholder(iv.getContext(), url, iv, placeHolder);
        }
    }

    public static void loadUserAvatar(ImageView iv, String avatar, long uid) {
        ImageLoader.loadUrlInto(iv.getContext(), avatar, iv);
        // The click opens the "/app/user" route with the uid as a long extra. Loading a new image
        // leaves this listener in place.
        iv.setOnClickListener(v -> a_2.c().a("/app/user").withLong("uid", uid).navigation());
    }

    public static void bindUserLink(TextView targetView, final long uid) {
        targetView.setOnClickListener(v -> a_2.c().a("/app/user").withLong("uid", uid).navigation());
    }
}
