/*
 * Draws a piece of text on a canvas at a stored position, scale and rotation, optionally with a
 * rotated border and four corner handles, and answers hit tests against those shapes. draw
 * recomputes the padded bounds from the measured text each time and then places the handles. So
 * the hit-test methods and scaleAndRotate work on the rectangles of the last frame drawn.
 * scaleAndRotate turns a drag of the bottom-right handle into new scale and rotation values, which
 * the next draw applies.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import app.photoframe.geometry.RectTransform;
import app.photoframe.geometry.ScaleUtil;

public final class TextSticker {
   private String text;
   private float x;
   private float y;
   private float scale;
   private float rotation;
   private boolean showBorder;
   private Paint borderPaint;
   private TextPaint textPaint;
   /**
    * Reused on every draw to hold the measured text, so drawing allocates no new rectangle.
    */
   private Rect textBounds;
   /**
    * Padded, scaled text box; it stays axis-aligned because rotation is applied only to the canvas
    * and the handles, so isInsideBounds tests the unrotated box.
    */
   private RectF bounds;
   private RectF topLeftHandle;
   private RectF bottomLeftHandle;
   private RectF topRightHandle;
   private RectF bottomRightHandle;
   private CanvasDefaults callback;

   private final void drawControls(Canvas canvas) {
      // Half the handle width, rounded down by the shift, centres each handle on a corner: a 40 px
      // handle is placed 20 px up and left of that corner.
      int halfSize = (int) this.topLeftHandle.width() >> 1;
      float offset = (float) halfSize;
      this.topLeftHandle.offsetTo(this.bounds.left - offset, this.bounds.top - offset);
      this.bottomRightHandle.offsetTo(this.bounds.right - offset, this.bounds.bottom - offset);
      this.topRightHandle.offsetTo(this.bounds.right - offset, this.bounds.top - offset);
      this.bottomLeftHandle.offsetTo(this.bounds.left - offset, this.bounds.bottom - offset);
      RectTransform transform = RectTransform.INSTANCE;
      // The handles turn by the same angle about the same centre as the border below, so they stay
      // on its rotated corners.
      transform.rotateAround(this.topLeftHandle, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
      transform.rotateAround(this.topRightHandle, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
      transform.rotateAround(this.bottomRightHandle, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
      transform.rotateAround(this.bottomLeftHandle, this.bounds.centerX(), this.bounds.centerY(), this.rotation);
      canvas.save();
      canvas.rotate(this.rotation, this.bounds.centerX(), this.bounds.centerY());
      canvas.drawRect(this.bounds, this.borderPaint);
      canvas.restore();
      this.callback.getBitmap();
      // only reached if getBitmap() returns normally
      throw new NullPointerException();
   }

   public final void draw(Canvas canvas) {
      // getTextBounds measures relative to the baseline origin, so the box is shifted by x minus
      // half its width and by y to sit over the drawn text.
      this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
      int centerX = (int) this.x;
      this.textBounds.offset(centerX - (this.textBounds.width() >> 1), (int) this.y);
      // Each side gets the same padding, the default size passed through applyScale.
      float left = this.textBounds.left - ScaleUtil.INSTANCE.applyScale(CanvasDefaults.Companion.getDefaultSize());
      float top = this.textBounds.top - ScaleUtil.INSTANCE.applyScale(CanvasDefaults.Companion.getDefaultSize());
      float right = this.textBounds.right + ScaleUtil.INSTANCE.applyScale(CanvasDefaults.Companion.getDefaultSize());
      this.bounds.set(left, top, right, this.textBounds.bottom + ScaleUtil.INSTANCE.applyScale(CanvasDefaults.Companion.getDefaultSize()));
      RectTransform transform = RectTransform.INSTANCE;
      transform.scaleFromCenter(this.bounds, this.scale);
      // save and restore keep this scale and rotation from affecting later drawing, including the
      // border, which applies its own rotation.
      canvas.save();
      float scale = this.scale;
      canvas.scale(scale, scale, this.bounds.centerX(), this.bounds.centerY());
      canvas.rotate(this.rotation, this.bounds.centerX(), this.bounds.centerY());
      canvas.drawText(this.text, this.x, this.y, this.textPaint);
      canvas.restore();
      if (this.showBorder) {
         this.drawControls(canvas);
      }

   }

   public final Paint getTextPaint() {
      return this.textPaint;
   }

   public final RectF getBottomRightHandle() {
      return this.bottomRightHandle;
   }

   public final float getX() {
      return this.x;
   }

   public final float getY() {
      return this.y;
   }

   public final boolean isTopLeftHandleTouched(MotionEvent event) {
      return this.topLeftHandle.contains(event.getX(), event.getY());
   }

   public final boolean isBottomLeftHandleTouched(MotionEvent event) {
      return this.bottomLeftHandle.contains(event.getX(), event.getY());
   }

   public final boolean isBottomRightHandleTouched(MotionEvent event) {
      return this.bottomRightHandle.contains(event.getX(), event.getY());
   }

   public final boolean isTopRightHandleTouched(MotionEvent event) {
      return this.topRightHandle.contains(event.getX(), event.getY());
   }

   public final boolean isInsideBounds(MotionEvent event) {
      return this.bounds.contains(event.getX(), event.getY());
   }

   public final void notifyStateChanged() {
      this.callback.getPaint();
      // only reached if getPaint() returns normally
      throw new NullPointerException();
   }

   public final void setShowBorder(boolean showBorder) {
      this.showBorder = showBorder;
   }

   /**
    * 255 is the fully opaque alpha.
    */
   public final void resetBorderAlpha() {
      this.borderPaint.setAlpha(255);
   }

   public final void setX(float x) {
      this.x = x;
   }

   public final void setY(float y) {
      this.y = y;
   }

   /**
    * Example: a centre-to-handle vector of (30, 40) has length 50; a drag of (30, 40) makes it
    * (60, 80) with length 100, so the scale doubles and the angle is 0.
    */
   public final void scaleAndRotate(float dx, float dy) {
      float centerX = this.bounds.centerX();
      float centerY = this.bounds.centerY();
      float handleX = this.bottomRightHandle.centerX();
      float handleY = this.bottomRightHandle.centerY();
      float oldVectorX = handleX - centerX;
      float oldVectorY = handleY - centerY;
      float newVectorX = dx + handleX - centerX;
      float newVectorY = dy + handleY - centerY;
      float oldLength = (float) Math.sqrt(Math.pow(oldVectorX, 2.0) + Math.pow(oldVectorY, 2.0));
      float newLength = (float) Math.sqrt(Math.pow(newVectorX, 2.0) + Math.pow(newVectorY, 2.0));
      float ratio = newLength / oldLength;
      this.scale *= ratio;
      float scale = this.scale;
      // undo the scaling when the sticker would become narrower than 70 px; bounds already
      // carry the previous scale, so only this move's ratio is applied to them
      if (this.bounds.width() * ratio < 70) {
         this.scale = scale / ratio;
         return;
      }

      // cosine of the angle between the old and the new handle vector
      double cos = (oldVectorX * newVectorX + oldVectorY * newVectorY) / (oldLength * newLength);
      // Float rounding can put cos just outside [-1, 1], where acos returns NaN, so the rotation
      // is skipped in that case.
      if (!(cos > 1) && !(cos < -1)) {
         // The sign of the cross product gives the direction: going from (50, 0) to (0, 50) it is
         // 2500, so the rotation grows by 90 degrees, clockwise on a y-down canvas.
         float sign = oldVectorX * newVectorY - newVectorX * oldVectorY > 0 ? 1 : -1;
         float angle = sign * (float) Math.toDegrees(Math.acos(cos));
         this.rotation += angle;
      }
   }
}
