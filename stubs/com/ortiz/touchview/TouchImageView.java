// Stand-in for TouchImageView (com.ortiz.touchview): an ImageView whose picture can be pinched to zoom
// (1x to 4x of how it was first shown) and, while zoomed, dragged with one finger. Taps and long
// presses still reach the view's own listeners. A new picture is shown unzoomed.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private ScaleType baseScaleType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The image matrix works inside the padding, so the focus is moved there too.
                zoomBy(detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(currentMatrix());
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Clicks and long presses (the frame editor's drag to swap) are left to View.
        super.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // The first pinch starts from the picture as the XML scale type placed it. FIT_XY
            // stretches through the drawable's bounds instead of a matrix, so its matrix is made here.
            Drawable drawable = getDrawable();
            if (getScaleType() == ScaleType.FIT_XY && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                baseMatrix.setScale((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) drawable.getIntrinsicWidth(),
                        (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) drawable.getIntrinsicHeight());
            } else {
                baseMatrix.set(getImageMatrix());
            }
            zoomMatrix.reset();
            zoom = 1f;
            super.setScaleType(ScaleType.MATRIX);
        }
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        if (zoom == 1f) {
            zoomMatrix.reset();
        }
        setImageMatrix(currentMatrix());
    }

    private Matrix currentMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    // Also runs from ImageView's constructor (XML src and scaleType), before the fields are set.
    private void resetZoom() {
        if (zoomMatrix == null) {
            return;
        }
        zoom = 1f;
        zoomMatrix.reset();
        if (baseScaleType != null && getScaleType() != baseScaleType) {
            super.setScaleType(baseScaleType);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        baseScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetZoom();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetZoom();
        super.setImageURI(uri);
    }

    @Override
    public void setImageResource(int resId) {
        resetZoom();
        super.setImageResource(resId);
    }
}
