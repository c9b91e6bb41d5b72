/*
 * Draws a photo through matrices: baseMatrix fits the drawable centred into the padded view,
 * suppMatrix carries the user's zoom and pan, and their product goes to setImageMatrix. A
 * ScaleGestureDetector turns pinches into zoom steps, and a GestureDetector turns drags into pans
 * and taps into photo taps or double-tap zoom steps. Each step ends in applyMatrix, which shifts
 * the photo so it is centred on an axis where it is smaller than the view and leaves no gap at an
 * edge where it is larger. A new drawable or a changed frame rebuilds the fit and drops any zoom.
 */
package widget.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose photo fits the view (centred) and can be zoomed by pinching or double
 * tapping between three scale levels, and panned while zoomed. A single tap on the photo goes to
 * the OnPhotoTapListener; setting an OnDoubleTapListener replaces the built-in tap handling.
 */
public class ZoomableImageView extends AppCompatImageView {

    /**
     * Scales are read from suppMatrix alone, so 1.0 is the fitted size; the double-tap cycle below
     * relies on min < mid < max.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for getScale, so reading the zoom on each touch event allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private OnPhotoTapListener photoTapListener;
    private OnScaleChangeListener scaleChangeListener;

    public ZoomableImageView(Context context) {
        super(context);
        // Goes to the superclass directly, since this class's setScaleType ignores calls; MATRIX
        // is what makes setImageMatrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooming in is allowed below maxScale and zooming out above minScale; the factor
                // is then clamped so the result stays in range, e.g. at scale 2.5 a factor of 1.5
                // becomes min(1.5, 3/2.5) = 1.2, ending at 3.0.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    factor = Math.max(minScale / scale, Math.min(factor, maxScale / scale));
                    scaleBy(factor, detector.getFocusX(), detector.getFocusY());
                }
                // Returning true even when no step was applied makes the detector measure the next
                // factor from this event instead of accumulating.
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning during a pinch or at or below the minimum zoom; returning false
                // leaves the drag to other handling.
                if (scaleDetector.isInProgress() || getScale() <= minScale) {
                    return false;
                }
                // The distances are the scroll amounts since the last event, opposite to the
                // finger's movement, so negating them moves the photo with the finger before
                // applyMatrix clamps it.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps in the empty area beside the photo are not reported; positions become
                // fractions of the drawn rect, e.g. a tap 150 px into a 600 px wide rect gives x =
                // 0.25.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(ZoomableImageView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Cycles min, mid, max, min: at 1.0 the factor is 1.75, at 1.75 it is 3.0 / 1.75,
                // and at 3.0 or more it is 1/3, back to the fitted size.
                if (scale < midScale) {
                    target = midScale;
                } else if (scale < maxScale) {
                    target = maxScale;
                } else {
                    target = minScale;
                }
                scaleBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Length of the first column of suppMatrix, so the zoom reads right even with skew terms
        // present; for pure scaling it equals MSCALE_X.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The three zoom levels a double tap steps through; pinching stays between minimum and maximum.
     */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        minScale = minimumScale;
        midScale = mediumScale;
        maxScale = maximumScale;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // Replaces the listener set in the constructor, so the built-in single-tap photo reports
        // and double-tap zoom no longer run.
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // updateBaseMatrix also clears suppMatrix, so a new drawable starts at the fitted size
        // with no zoom.
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refit only when the frame changed; a fit made before the view had a size is redone once
        // layout gives it one.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom, so the plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keeps ancestors from intercepting while the photo is zoomed or two fingers are down;
            // at the fitted size with one finger they may take the gesture again.
            getParent().requestDisallowInterceptTouchEvent(getScale() > minScale || event.getPointerCount() > 1);
        }
        // The scale detector runs first so isInProgress is current when onScroll checks it.
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the ||, so it sees every event even when the scale
        // detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        // Scaling about the focus keeps the point under the fingers, or the tapped point, fixed on
        // screen.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
    }

    /** The photo's drawn bounds in the view. */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    private Matrix getDrawMatrix() {
        // Reuses one Matrix, so a returned matrix is overwritten by the next call; the fit is
        // applied first, then the user's zoom and pan.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Keeps a zoomed photo covering the view (or centred where it is smaller), then draws it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Per axis: a photo no wider than the view is centred, e.g. width 1000 and rect width
            // 800 at left 50 gives dx = 100 - 50 = 50; a wider one is pulled back when its left
            // edge has moved in past 0 or its right edge inside the width.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // Runs even without a drawable, so the drawn matrix follows suppMatrix either way.
        setImageMatrix(getDrawMatrix());
    }

    /** Fits the photo into the view, centred, at scale 1 of the zoom. */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        // Before layout, or for a drawable without an intrinsic size, baseMatrix stays identity
        // and the drawable is drawn at its own size.
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        setImageMatrix(getDrawMatrix());
    }
}
