/*
 * Receives touch outcomes from TagLayout: tag or photo taps, drags and gesture end.
 */
package photo.tag;

public interface TagCallback {

    void onPhotoDoubleClicked();

    void onTagMoved();

    void onTouchEnd();

    void onTagClicked(TagView tagView, String name);

    void onPhotoClicked(float xRatio, float yRatio);

}
