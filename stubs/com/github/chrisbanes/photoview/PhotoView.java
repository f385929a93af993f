// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no package registry serves.
// Written from this project's callers (CropImageActivity through PhotoViewerBinding and the
// activity_photo_viewer layout): only the members they use, on a plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its image scaled and lets the user pinch-zoom and drag it.
 *
 * <p>The image is drawn through {@link #getImageMatrix()}, which ImageView applies inside the
 * padding: drawable pixel (x, y) lands at (scale * x + tx, scale * y + ty) from the top left of the
 * padded area. {@link #getScale()} is that absolute factor (1 = one drawable
 * pixel per view pixel). Until a scale is set, and again after a new image or a new scale type, the
 * image is fitted into the padded area (FIT_CENTER: as large as fits; CENTER_INSIDE: as FIT_CENTER
 * but never enlarged; any other type: as FIT_CENTER) and centered. A scale set by {@link
 * #setScale} or a pinch is kept within the range of {@link #setScaleRange} and zooms around the
 * middle of the padded area (a pinch: around its focus). Where the scaled image is larger than the
 * padded area it always covers it, where smaller it is centered. A drag moves the image; a double
 * tap steps the scale to the medium, then maximum, then minimum of the range.
 */
public class PhotoView extends AppCompatImageView {
    private Matrix drawMatrix;
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private boolean userScaled;
    private float scale = 1f;
    private float tx;
    private float ty;
    /**
     * These defaults are absolute scales. PhotoView's own defaults (1, 1.75 and 3) are relative to
     * the fitted image, so the numbers do not carry over between the two.
     */
    private float minScale = 0.1f;
    private float mediumScale = 2f;
    private float maxScale = 4f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float next;
                if (scale < mediumScale - 1e-3f) next = mediumScale;
                else if (scale < maxScale - 1e-3f) next = maxScale;
                else next = minScale;
                zoomTo(next, e.getX(), e.getY());
                return true;
            }
        });
        updateMatrix();
    }

    /** The absolute scale of the shown image (view pixels per drawable pixel). */
    public float getScale() {
        // Here 1 means one drawable pixel per view pixel, even while the image is fitted.
        // PhotoView's getScale is relative to the fitted image, so a freshly fitted image reads 1
        // there.
        return scale;
    }

    /** Shows the image at [scale] (kept within the scale range), zoomed around the middle. */
    public void setScale(float scale) {
        // An out-of-range value is clamped into the range here, whereas PhotoView throws
        // IllegalArgumentException for a scale outside minimum..maximum.
        zoomTo(scale, centerX(), centerY());
    }

    /** The smallest, double-tap middle step and largest scale (absolute, ascending). */
    public void setScaleRange(float minimum, float medium, float maximum) {
        if (!(minimum <= medium && medium <= maximum)) {
            throw new IllegalArgumentException("scale range must be ascending: " + minimum + ", " + medium + ", " + maximum);
        }
        minScale = minimum;
        mediumScale = medium;
        maxScale = maximum;
        if (userScaled) zoomTo(scale, centerX(), centerY());
    }

    /** Chooses how the image is fitted (see the class comment); the view itself always draws by matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (drawMatrix == null) return; // called by the ImageView constructor for an XML scaleType
        // MATRIX is silently ignored here, whereas PhotoView throws for it. CENTER_CROP, FIT_XY,
        // FIT_START and FIT_END are all fitted like FIT_CENTER here, while PhotoView crops,
        // stretches or aligns for them.
        if (scaleType != null && scaleType != ScaleType.MATRIX) fitType = scaleType;
        userScaled = false;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawMatrix == null) return;
        userScaled = false;
        updateMatrix();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (drawMatrix != null) updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            userScaled = true;
            tx += event.getX() - lastX;
            ty += event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            clampAndApply();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        return true;
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        Drawable d = getDrawable();
        float clamped = Math.max(minScale, Math.min(maxScale, newScale));
        if (d == null || clamped <= 0f) {
            scale = clamped;
            return;
        }
        focusX -= getPaddingLeft();
        focusY -= getPaddingTop();
        // The drawable point under the focus stays under it.
        float dx = (focusX - tx) / scale;
        float dy = (focusY - ty) / scale;
        scale = clamped;
        tx = focusX - dx * scale;
        ty = focusY - dy * scale;
        userScaled = true;
        clampAndApply();
    }

    /** Fits the image unless the user or a caller set a scale, then keeps it in place. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            drawMatrix.reset();
            setImageMatrix(drawMatrix);
            return;
        }
        if (!userScaled) {
            float areaW = areaWidth();
            float areaH = areaHeight();
            if (areaW <= 0f || areaH <= 0f) return;
            float fit = Math.min(areaW / d.getIntrinsicWidth(), areaH / d.getIntrinsicHeight());
            if (fitType == ScaleType.CENTER_INSIDE) fit = Math.min(1f, fit);
            scale = fit;
        }
        clampAndApply();
    }

    private void clampAndApply() {
        Drawable d = getDrawable();
        if (d == null) return;
        float w = d.getIntrinsicWidth() * scale;
        float h = d.getIntrinsicHeight() * scale;
        tx = clampOffset(tx, w, areaWidth());
        ty = clampOffset(ty, h, areaHeight());
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(tx, ty);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /** Larger than the area: covers it; smaller: centered in it. */
    private static float clampOffset(float offset, float size, float areaSize) {
        if (size <= areaSize) return (areaSize - size) / 2f;
        return Math.max(areaSize - size, Math.min(0f, offset));
    }

    private float areaWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float areaHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The middle of the padded area, in view coordinates. */
    private float centerX() {
        return getPaddingLeft() + areaWidth() / 2f;
    }

    private float centerY() {
        return getPaddingTop() + areaHeight() / 2f;
    }
}
