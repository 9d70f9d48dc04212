/*
 * Draws a dot centred in its bounds, with a translucent grey halo behind it while selected. Both
 * radii come from the bounds height only: height 90 gives a dot of radius 30 and a halo of radius
 * 45.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleIndicatorDrawable extends Drawable {
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint;
    private boolean selected;

    public CircleIndicatorDrawable(int color) {
        this.innerPaint.setColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A light grey. With alpha 155 of 255 it draws partly see-through.
        paint.setColor(Color.LTGRAY);
        paint.setAlpha(155);
        this.ringPaint = paint;
    }

    /**
     * Calls invalidateSelf so the halo appears or disappears on the next draw without the caller
     * asking.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The halo is drawn first so the dot paints over its centre.
        if (this.selected) {
            canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), (float) (bounds.height() / 2), this.ringPaint);
        }
        // Integer division happens before the cast, so height 91 still gives a dot radius of 30
        // and a halo radius of 45.
        canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), (float) (bounds.height() / 3), this.innerPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and the colour filter reach only the dot; the halo keeps its own alpha of 155.
     */
    @Override
    public void setAlpha(int alpha) {
        this.innerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.innerPaint.setColorFilter(colorFilter);
    }
}
