/*
 * Draws an adjustable circular cutout over a bitmap. One finger moves the circle and two fingers
 * scale it. draw paints a base image, then an overlay image in an offscreen layer with a feathered
 * circle erased from it, then an optional stroked border. circleRect holds the committed circle:
 * each move step edits workRect and copies it back only when both sides exceed minSize and its
 * center lies inside bounds. updateShaderMatrix keeps the mask gradient aligned with circleRect
 * after each change, and setBitmapRect must run before the circle can be drawn or moved, since
 * circleRect and bounds start empty.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import app.photoframe.geometry.RectTransform;

public final class CircleCropController {
   /**
    * Overlay image drawn inside the offscreen layer; when null, the layer stays empty and only the
    * base image and the border show.
    */
   private Bitmap bitmap;
   private Paint bitmapPaint;
   /**
    * Area the circle center must stay inside; it also limits the offscreen layer in draw.
    */
   private final RectF bounds;
   /**
    * Committed circle, kept as a square whose side equals radius.
    */
   private RectF circleRect;
   private Paint borderPaint;
   private boolean borderEnabled;
   /**
    * Gradient stop where the fully opaque part of the mask ends and the fade to transparent
    * begins.
    */
   private final float feather;
   /**
    * Outset for layerRect; init sets it to 0, overriding the 100 set in the constructor.
    */
   private float insetMargin;
   private RectF layerRect;
   private RadialGradient gradient;
   private Matrix matrix;
   private Paint layerPaint;
   /**
    * Pointer distance from the previous two-finger step; the scale factor comes from the change
    * against it.
    */
   private float lastDistance;
   private final int viewWidth;
   private final int viewHeight;
   /**
    * Smallest allowed side length: 20 in the constructor, 30 after init multiplies it by 1.5.
    */
   private float minSize;
   /**
    * Reference point for move deltas; it advances only when a step is committed.
    */
   private float touchStartX;
   private float touchStartY;
   /**
    * Candidate rect for the current step, copied from circleRect before each change.
    */
   private RectF workRect;
   private TouchMode touchMode;
   private Paint maskPaint;
   /**
    * Radius passed to drawCircle; it equals circleRect.height(), twice the radius the gradient
    * covers.
    */
   private float radius;

   /**
    * Normalizes pinch distances; an 800 by 600 view gives 1000.
    */
   private final float viewDiagonal() {
      return (float)Math.sqrt(this.viewWidth * this.viewWidth + this.viewHeight * this.viewHeight);
   }

   /**
    * RectF.contains is false for an empty rect and excludes the right and bottom edges, so no step
    * commits before setBitmapRect fills bounds.
    */
   private final boolean isCenterInBounds() {
      RectF bounds = this.bounds;
      RectF work = this.workRect;
      if (this.workRect != null) {
         float centerX = work.centerX();
         RectF sameWork = this.workRect;
         if (this.workRect != null) {
            return bounds.contains(centerX, sameWork.centerY());
         }
      }

      throw new NullPointerException();
   }

   // Maps the unit radial gradient onto the given rect.
   private final void updateShaderMatrix(RectF rect) {
      // Reset first so translate and scale don't pile up across calls. For rect 350,200,550,400
      // the unit gradient moves to 450,300 and scales by 100: opaque out to 70, transparent at 100
      // and beyond because of CLAMP.
      if (this.matrix != null) {
         this.matrix.reset();
      } else {
         throw new NullPointerException();
      }

      if (this.matrix != null) {
         this.matrix.postTranslate(rect.centerX(), rect.centerY());
      } else {
         throw new NullPointerException();
      }

      if (this.matrix != null) {
         this.matrix.postScale(rect.height() / 2, rect.height() / 2, rect.centerX(), rect.centerY());
      } else {
         throw new NullPointerException();
      }

      if (this.gradient != null) {
         this.gradient.setLocalMatrix(this.matrix);
      } else {
         throw new NullPointerException();
      }
   }

   private final void initGradient() {
      // Opaque black up to feather, then a fade to transparent; with DST_OUT, full alpha erases
      // the layer and zero alpha leaves it.
      int[] color = new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT};
      float[] pos = new float[]{0.0F, this.feather, 1.0F};
      this.gradient = new RadialGradient(0.0F, 0.0F, 1.0F, color, pos, Shader.TileMode.CLAMP);
      RectF circle = this.circleRect;
      if (this.circleRect != null) {
         // circleRect is still empty here, so the gradient scales to zero until setBitmapRect
         // realigns it.
         this.updateShaderMatrix(circle);
         Paint mask = this.maskPaint;
         if (this.maskPaint != null) {
            mask.setShader(this.gradient);
         } else {
            throw new NullPointerException();
         }
      } else {
         throw new NullPointerException();
      }
   }

   public final void onTouchDown(MotionEvent event) {
      this.getBorderAlpha();
      // Two-finger mode is entered through onSecondTouch; other pointer counts keep the current
      // mode.
      if (event.getPointerCount() == 1) {
         this.touchMode = TouchMode.MOVE;
      }

      this.touchStartX = event.getX();
      this.touchStartY = event.getY();
   }

   public final void onTouchMove(MotionEvent event) {
      RectF circle = this.circleRect;
      if (this.circleRect != null) {
         if (this.workRect != null) {
            // Each step starts from the committed circle, so a rejected candidate never carries
            // into the next step.
            this.workRect.set(circle);
         } else {
            throw new NullPointerException();
         }
      }

      RectF work;
      switch (this.touchMode) {
      case MOVE:
         // Because touchStart only advances on a commit, the delta is measured from the last
         // accepted position.
         float deltaX = event.getX() - this.touchStartX;
         float deltaY = event.getY() - this.touchStartY;
         work = this.workRect;
         if (this.workRect != null) {
            work.offset(deltaX, deltaY);
         } else {
            throw new NullPointerException();
         }
         break;
      case ROTATE_AND_SCALE:
         float newDistance = MotionEventMath.INSTANCE.getDistance(event);
         // lastDistance advances even when the step is rejected, so each step scales only by that
         // step's change.
         float distanceAmount = newDistance - this.lastDistance;
         this.lastDistance = newDistance;
         float diagonal = this.viewDiagonal();
         // With a diagonal of 1000, fingers spreading by 50 px give sizeChange 0.05 and newScale
         // 1.1025; closing by 50 gives 0.9025.
         float sizeChange = distanceAmount / diagonal;
         float newScale = (1.0F + sizeChange) * (1.0F + sizeChange);
         RectTransform rectTransform = RectTransform.INSTANCE;
         work = this.workRect;
         if (this.workRect != null) {
            rectTransform.scaleFromCenter(work, newScale);
         } else {
            throw new NullPointerException();
         }
         break;
      default:
         break;
      }

      work = this.workRect;
      if (this.workRect != null) {
         // Strict comparison: with minSize 30, a side of exactly 30 is rejected and circleRect
         // keeps its old size.
         if (work.width() > this.minSize) {
            work = this.workRect;
            if (this.workRect != null) {
               if (work.height() > this.minSize) {
                  // If the center leaves bounds, circleRect stays as it was, but the shader is
                  // still refreshed below.
                  if (this.isCenterInBounds()) {
                     circle = this.circleRect;
                     if (this.circleRect != null) {
                        RectF moved = this.workRect;
                        if (this.workRect != null) {
                           circle.set(moved);
                           // Keeps radius tied to the height, matching setBitmapRect where side
                           // and radius are equal.
                           this.radius = circle.height();
                           this.touchStartX = event.getX();
                           this.touchStartY = event.getY();
                        } else {
                           throw new NullPointerException();
                        }
                     } else {
                        throw new NullPointerException();
                     }
                  }

                  circle = this.circleRect;
                  if (this.circleRect != null) {
                     this.updateShaderMatrix(circle);
                  } else {
                     throw new NullPointerException();
                  }
               }
            } else {
               throw new NullPointerException();
            }
         }
      } else {
         throw new NullPointerException();
      }

   }

   public final void onSecondTouch(MotionEvent event) {
      // Only exactly two pointers start a scale gesture, and the baseline distance is taken here
      // so the first move step does not jump.
      if (event.getPointerCount() == 2) {
         this.lastDistance = MotionEventMath.INSTANCE.getDistance(event);
         this.touchMode = TouchMode.ROTATE_AND_SCALE;
      }

   }

   public final void onTouchUp() {
      // With NONE, onTouchMove recommits the unchanged circle and only advances touchStart.
      this.touchMode = TouchMode.NONE;
   }

   public final void onTouchCancel() {
      this.touchMode = TouchMode.NONE;
   }

   /**
    * When circleRect is empty nothing is drawn, not even the base bitmap; the same matrix and
    * paint serve both images.
    */
   public final void draw(Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint) {
      if (this.circleRect != null) {
         if (!this.circleRect.isEmpty()) {
            // The base image goes straight onto the canvas, outside the layer, so the mask never
            // erases it.
            canvas.drawBitmap(bitmap, matrix, paint);
            // The mask circle punches the overlay out of this layer (DST_OUT).
            canvas.saveLayer(this.bounds, this.layerPaint, Canvas.ALL_SAVE_FLAG);
            if (this.layerRect != null) {
               RectF layer = this.layerRect;
               if (this.circleRect != null) {
                  // The inset is symmetric, so layerRect keeps circleRect's center whatever
                  // insetMargin is.
                  layer.set(this.circleRect);
                  RectF insetRect = this.layerRect;
                  if (this.layerRect != null) {
                     float margin = this.insetMargin;
                     insetRect.inset(-margin, -margin);
                     if (this.bitmap != null) {
                        if (this.bitmap != null) {
                           // The overlay uses the same matrix as the base, so the two images line
                           // up and the hole reveals the base at the same spot.
                           canvas.drawBitmap(this.bitmap, matrix, paint);
                        } else {
                           throw new NullPointerException();
                        }
                     }

                     float cx;
                     if (this.layerRect != null) {
                        cx = this.layerRect.centerX();
                        float cy = this.layerRect.centerY();
                        float circleRadius = this.radius;
                        Paint circlePaint = this.maskPaint;
                        if (this.maskPaint != null) {
                           // The circle is drawn with the full height as radius, but the gradient
                           // only erases out to half the height, feathered after 0.7 of that.
                           canvas.drawCircle(cx, cy, circleRadius, circlePaint);
                           // restore composites the punched layer over the base image using
                           // layerPaint.
                           canvas.restore();
                           layer = this.layerRect;
                           if (this.layerRect != null) {
                              layer.set(this.circleRect);
                              // The border is drawn on the canvas after restore, with the
                              // full-height radius, so the ring lies outside the feathered hole.
                              if (this.borderEnabled) {
                                 if (this.circleRect != null) {
                                    cx = this.circleRect.centerX();
                                    cy = this.circleRect.centerY();
                                    circleRadius = this.radius;
                                    circlePaint = this.borderPaint;
                                    if (this.borderPaint != null) {
                                       canvas.drawCircle(cx, cy, circleRadius, circlePaint);
                                    } else {
                                       throw new NullPointerException();
                                    }
                                 } else {
                                    throw new NullPointerException();
                                 }
                              }
                           } else {
                              throw new NullPointerException();
                           }
                        } else {
                           throw new NullPointerException();
                        }
                     } else {
                        throw new NullPointerException();
                     }
                  } else {
                     throw new NullPointerException();
                  }
               } else {
                  throw new NullPointerException();
               }
            } else {
               throw new NullPointerException();
            }
         }
      } else {
         throw new NullPointerException();
      }

   }

   /**
    * Throws NullPointerException if borderPaint was never created.
    */
   public final int getBorderAlpha() {
      Paint border = this.borderPaint;
      if (this.borderPaint != null) {
         return border.getAlpha();
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Called from the constructor. Calling it again replaces the rects with empty ones and
    * multiplies minSize by 1.5 again.
    */
   public final void init() {
      this.layerPaint = new Paint();
      // White 5 px stroke at alpha 125 for the ring drawn around the circle.
      Paint newBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.borderPaint = newBorderPaint;
       if (borderPaint != null){
           borderPaint.setColor(Color.WHITE);
       }
      Paint current = this.borderPaint;
      if (this.borderPaint != null) {
         current.setStrokeWidth(5.0F);
         current = this.borderPaint;
         if (this.borderPaint != null) {
            current.setStyle(Paint.Style.STROKE);
            current = this.borderPaint;
            if (this.borderPaint != null) {
               current.setAlpha(125);
               current = this.borderPaint;
               if (this.borderPaint != null) {
                  current.setDither(true);
                  this.bitmapPaint = new Paint();
                  current = this.bitmapPaint;
                  if (this.bitmapPaint != null) {
                     current.setAntiAlias(true);
                     current = this.bitmapPaint;
                     if (this.bitmapPaint != null) {
                        current.setFilterBitmap(false);
                        current = this.bitmapPaint;
                        if (this.bitmapPaint != null) {
                           current.setDither(true);
                           this.matrix = new Matrix();
                           this.circleRect = new RectF();
                           this.layerRect = new RectF();
                           this.workRect = new RectF();
                           this.maskPaint = new Paint();
                           current = this.maskPaint;
                           if (this.maskPaint != null) {
                              current.setAntiAlias(true);
                              current = this.maskPaint;
                              if (this.maskPaint != null) {
                                 current.setFilterBitmap(false);
                                 current = this.maskPaint;
                                 if (this.maskPaint != null) {
                                    current.setDither(true);
                                    current = this.maskPaint;
                                    if (this.maskPaint != null) {
                                       // DST_OUT makes drawing with this paint remove layer pixels
                                       // in proportion to the gradient's alpha.
                                       current.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                       this.initGradient();
                                       // Gives 30 after the constructor's 20.
                                       this.minSize *= 1.5F;
                                       this.insetMargin = 0.0F;
                                    } else {
                                       throw new NullPointerException();
                                    }
                                 } else {
                                    throw new NullPointerException();
                                 }
                              } else {
                                 throw new NullPointerException();
                              }
                           } else {
                              throw new NullPointerException();
                           }
                        } else {
                           throw new NullPointerException();
                        }
                     } else {
                        throw new NullPointerException();
                     }
                  } else {
                     throw new NullPointerException();
                  }
               } else {
                  throw new NullPointerException();
               }
            } else {
               throw new NullPointerException();
            }
         } else {
            throw new NullPointerException();
         }
      } else {
         throw new NullPointerException();
      }
   }

   public final void setBorderEnabled(boolean enabled) {
      this.borderEnabled = enabled;
   }

   /**
    * setBitmapRect resets the alpha to 125, so values set before it are lost.
    */
   public final void setBorderAlpha(int alpha) {
      Paint border = this.borderPaint;
      if (this.borderPaint != null) {
            border.setAlpha(alpha);
      } else {
         throw new NullPointerException();
      }
   }

   public final void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   public final void setBitmapRect(RectF bitmapRect) {
      // Shorter side of the image rect.
      float size = bitmapRect.height() <= bitmapRect.width() ? bitmapRect.height() : bitmapRect.width();
      // For a 900 by 600 rect the shorter side is 600, so radius becomes 200.
      this.radius = size / 3;
      if (this.circleRect != null) {
         // The square's side equals radius, not twice it; with radius 200 the circle becomes
         // 350,200,550,400 for that 900 by 600 rect.
         this.circleRect.set(0.0F, 0.0F, this.radius, this.radius);
         RectF circle = this.circleRect;
         if (this.circleRect != null) {
            float left = bitmapRect.centerX() - this.radius / 2;
            float top = bitmapRect.centerY() - this.radius / 2;
            circle.offsetTo(left, top);
            // bounds takes the image rect, so the circle center may move anywhere over the image.
            this.bounds.set(bitmapRect);
            circle = this.circleRect;
            if (this.circleRect != null) {
               this.updateShaderMatrix(circle);
               this.setBorderAlpha(125);
            } else {
               throw new NullPointerException();
            }
         } else {
            throw new NullPointerException();
         }
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * The view size is used only for the diagonal that normalizes pinch distances.
    */
   public CircleCropController(int viewWidth, int viewHeight) {
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.feather = 0.7F;
      this.insetMargin = 100.0F;
      this.minSize = 20.0F;
      this.borderEnabled = true;
      this.bounds = new RectF();
      this.touchMode = TouchMode.NONE;
      this.init();
   }
}
