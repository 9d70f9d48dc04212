/*
 * Stateless RectF helpers behind one shared instance. Both edit the passed rect in place: one
 * moves its center around a pivot, the other resizes it about its own center.
 */
package app.photoframe.geometry;

import android.graphics.RectF;

public final class RectTransform {
    public static final RectTransform INSTANCE = new RectTransform();

    private RectTransform() {
    }

    // Moves the rect so that its center turns by the given degrees around (pivotX, pivotY); the size stays.
    public final void rotateAround(RectF rectF, float pivotX, float pivotY, float degrees) {
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        float sin = (float) Math.sin(Math.toRadians((double) degrees));
        float cos = (float) Math.cos(Math.toRadians((double) degrees));
        float dx = centerX - pivotX;
        float dy = centerY - pivotY;
        // Rotates the center around the pivot and subtracts the old center to get the shift. For
        // example, center (2,0), pivot (0,0) and 90 degrees give sin 1, cos about 0 and an offset
        // of about (-2,2).
        float offsetX = ((pivotX + (dx * cos)) - (dy * sin)) - centerX;
        float offsetY = ((pivotY + (dy * cos)) + (dx * sin)) - centerY;
        rectF.offset(offsetX, offsetY);
    }

    public final void scaleFromCenter(RectF rectF, float scale) {
        float width = rectF.width();
        float height = rectF.height();
        // Half the size change goes to each side so the center stays put: width 10 at scale 2
        // gives 5, so left moves -5 and right +5, making width 20.
        float halfDeltaWidth = ((scale * width) - width) / 2.0f;
        float halfDeltaHeight = ((scale * height) - height) / 2.0f;
        rectF.left -= halfDeltaWidth;
        rectF.top -= halfDeltaHeight;
        rectF.right += halfDeltaWidth;
        rectF.bottom += halfDeltaHeight;
    }
}
