package widget.zoom;

import android.widget.ImageView;

/**
 * Told of a tap on the photo: x and y are where it fell, as fractions (0 to 1) of the displayed
 * photo's width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
