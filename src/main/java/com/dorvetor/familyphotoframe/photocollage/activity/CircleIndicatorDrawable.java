package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleIndicatorDrawable extends Drawable {
    /**
     * Flag 1 is ANTI_ALIAS_FLAG, which smooths the circle edges.
     */
    private final Paint innerPaint = new Paint(1);
    private final Paint ringPaint;
    private boolean selected;

    public CircleIndicatorDrawable(int i) {
        this.innerPaint.setColor(i);
        Paint paint = new Paint(1);
        // -3355444 is 0xFFCCCCCC, a light grey. With alpha 155 of 255 it draws partly see-through.
        paint.setColor(-3355444);
        paint.setAlpha(155);
        this.ringPaint = paint;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // When selected, the ring radius is half the height and the dot radius is a third, both
        // rounded down. For example, 32 px bounds give a ring of 16 and a dot of 10. The ring is
        // drawn first so the dot sits on top.
        if (this.selected) {
            canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), (float) (bounds.height() / 2), this.ringPaint);
        }
        canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), (float) (bounds.height() / 3), this.innerPaint);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and the color filter change only the inner dot. The ring keeps its own paint.
        this.innerPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.innerPaint.setColorFilter(colorFilter);
    }
}
