package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Stands for com.lxj.xpopup.interfaces.XPopupImageLoader (XPopup 2.x, not served here): how the
 * image viewer loads an image into a view, and gets its file for saving.
 */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** Called off the main thread. */
    File getImageFile(Context context, Object uri);
}
