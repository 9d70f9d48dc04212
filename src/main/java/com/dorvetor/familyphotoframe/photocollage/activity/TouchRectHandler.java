/*
 * Manages a horizontal crop band over a bitmap. setBounds fixes the bitmap area and starts the
 * band, centred, at half its height. Touch events then move or pinch-scale the band, and draw
 * overlays a blurred copy everywhere except inside it. A pinch begins with onPointerDown, and
 * endTouch or endGesture return to no mode. cropRect holds the last accepted band, currentRect the
 * trial one, and bitmapRect the limit for the band's centre.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

public final class TouchRectHandler {
    private Paint bitmapPaint;
    private float halfHeight;
    private float lastSpan;
    private Paint layerPaint;
    private Paint clearPaint;
    private Paint borderPaint;
    private LinearGradient gradient;
    private Matrix gradientMatrix;
    private RectF bitmapRect;
    private RectF cropRect;
    private RectF currentRect;
    private RectF drawRect;
    private Bitmap blurBitmap;
    private final int width;
    private final int height;
    private float scaleFactor;
    private float minSize;
    private float touchStartX;
    private float touchStartY;
    private boolean showBorder;
    private TouchMode touchMode;

    public TouchRectHandler(int width, int height) {
        this.width = width;
        this.height = height;
        scaleFactor = 0.7f;
        // initPaints multiplies this by 1.5, making it 30; a band must exceed it on both sides.
        minSize = 20.0f;
        showBorder = true;
        touchMode = TouchMode.NONE;
        // Must run after minSize is set, since it scales minSize.
        initPaints();
    }

    private float getDiagonal() {
        // Normalises pinch span changes; for 300 by 400 it is 500.
        return (float) Math.sqrt(width * width + height * height);
    }

    private void initPaints() {
        layerPaint = new Paint();
        // The border is white at alpha 125 out of 255.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5f);
        borderPaint.setAlpha(125);
        borderPaint.setDither(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(false);
        bitmapPaint.setDither(true);
        gradientMatrix = new Matrix();
        bitmapRect = new RectF();
        cropRect = new RectF();
        currentRect = new RectF();
        drawRect = new RectF();
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setFilterBitmap(false);
        clearPaint.setDither(true);
        // DST_OUT erases destination pixels wherever this paint draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Needs gradientMatrix and cropRect, which are created above.
        initGradient();
        minSize *= 1.5f;
    }

    private boolean isCenterInBounds() {
        // Only the centre is checked, so the band's edges may extend past the bitmap.
        return bitmapRect.contains(currentRect.centerX(), currentRect.centerY());
    }

    private void updateGradientMatrix(RectF rectF) {
        // Reset first so that repeated calls don't compound. Example: a band centred at 100,200
        // with height 80 is translated there, then scaled by 40 about that centre.
        gradientMatrix.reset();
        gradientMatrix.postTranslate(rectF.centerX(), rectF.centerY());
        gradientMatrix.postScale(
                rectF.height() / 2.0f,
                rectF.height() / 2.0f,
                rectF.centerX(),
                rectF.centerY()
        );
        gradient.setLocalMatrix(gradientMatrix);
    }

    /**
     * Each event starts again from cropRect and changes currentRect. The change is copied into
     * cropRect only if both sides exceed minSize and the centre stays inside bitmapRect. Otherwise
     * cropRect keeps its last accepted value.
     */
    public void onTouchEvent(MotionEvent motionEvent) {
        currentRect.set(cropRect);
        switch (touchMode) {
            case MOVE:
                // The delta runs from the last accepted position, since touchStartX/Y move only on
                // accepted steps.
                float deltaX = motionEvent.getX() - touchStartX;
                float deltaY = motionEvent.getY() - touchStartY;
                currentRect.offset(deltaX, deltaY);
                break;
            case ROTATE_AND_SCALE:
                float span = MotionEventMath.INSTANCE.getDistance(motionEvent);
                // Example: diagonal 500 and span rising from 100 to 150 give 1.1, squared to 1.21.
                float scale = (1.0f + ((span - lastSpan) / getDiagonal()));
                // Stored even if the step is rejected later, so the next event measures from this
                // span.
                lastSpan = span;
                scale = scale * scale;
                app.photoframe.geometry.RectTransform.INSTANCE.scaleFromCenter(currentRect, scale);
                halfHeight = currentRect.height();
                break;
            default:
                break;
        }
        // A rect too small on either side is dropped without updating the gradient.
        if (currentRect.width() > minSize && currentRect.height() > minSize) {
            if (isCenterInBounds()) {
                cropRect.set(currentRect);
                // A rejected drag keeps measuring from the last accepted spot.
                touchStartX = motionEvent.getX();
                touchStartY = motionEvent.getY();
                updateGradientMatrix(cropRect);
                return;
            }
            // The centre left the bitmap, so cropRect stays and the gradient is refreshed from it.
            updateGradientMatrix(cropRect);
        }
    }

    public void onPointerDown(MotionEvent motionEvent) {
        // The first scale step compares against the span at which the pinch starts.
        lastSpan = MotionEventMath.INSTANCE.getDistance(motionEvent);
        touchMode = TouchMode.ROTATE_AND_SCALE;
    }

    public void endTouch() {
        touchMode = TouchMode.NONE;
    }

    public void endGesture() {
        touchMode = TouchMode.NONE;
    }

    public void draw(Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint) {
        // Nothing is drawn, not even the bitmap, until setBounds gives cropRect a non-empty size.
        if (!cropRect.isEmpty()) {
            canvas.drawBitmap(bitmap, matrix, paint);
            // The layer is limited to bitmapRect, so the clear affects
            // only the blurred copy.
            canvas.saveLayer(bitmapRect, layerPaint, Canvas.ALL_SAVE_FLAG);
            // The copy lets the clear and the border below use the same band.
            this.drawRect.set(this.cropRect);
            Bitmap bitmap2 = this.blurBitmap;
            // With no blur bitmap the layer holds nothing, so only the border marks the band.
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap2, matrix, paint);
            }
            // DST_OUT clears the crop rect from the blurred layer, leaving the sharp bitmap visible there
            canvas.drawRect(drawRect, clearPaint);
            // Composites the layer over the sharp bitmap before the border goes on top.
            canvas.restore();
            if (showBorder) {
                canvas.drawRect(drawRect, borderPaint);
            }
        }
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setBorderAlpha(int alpha) {}

    public void setBlurBitmap(Bitmap bitmap) {
        // draw paints it with the same matrix and paint as the main bitmap.
        blurBitmap = bitmap;
    }

    public void initGradient() {
        // Replaces any earlier gradient and reapplies the band's matrix to it.
        gradient = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, -1, 16777215, Shader.TileMode.CLAMP);
        updateGradientMatrix(cropRect);
    }

    public void setBounds(RectF rectF) {
        // Example: bounds 0,0 to 400,300 give halfHeight 150 and a full-width band from y 75 to
        // 225.
        halfHeight = rectF.height() / 2.0F;
        cropRect.set(
                rectF.left,
                rectF.centerY() - (halfHeight / 2.0F),
                rectF.right,
                rectF.centerY() + (halfHeight / 2.0F)
        );
        // The centre checks in onTouchEvent use these full bounds.
        this.bitmapRect.set(rectF);
        updateGradientMatrix(cropRect);
        setBorderAlpha(125);
    }
}
