/*
 * Binds an array of image URLs to a MultiPicLayout and preloads the first image. The layout is
 * cleared and refilled only when preloadImage is non-null, with a copy of imageList or an empty
 * list when imageList is null.
 */
package app.feed.ui;

import com.brirato.yinge.view.MultiPicLayout;

import app.image.ImageLoader;

import java.util.Arrays;

public class MultiPicBinder {
    public static void bindImages(MultiPicLayout view, String[] imageList, String[] preloadImage) {
        if (preloadImage != null) {
            view.removeAllViews();
            view.setImageList(Arrays.asList(imageList != null ? imageList.clone() : new String[0]));
        }
        if (imageList != null && imageList.length > 0) {
            ImageLoader.preload(view.getContext(), imageList[0]);
        }
    }
}
