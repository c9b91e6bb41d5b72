package widget.zoom;

/**
 * Told each time the photo's zoom changes: the step's factor and the focus point in the view.
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
