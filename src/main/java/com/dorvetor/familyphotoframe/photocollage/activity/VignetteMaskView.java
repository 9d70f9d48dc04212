/*
 * Draws a darkened overlay with a feathered oval cut out of it, and lets touch gestures move and
 * reshape the cut-out. The oval fills maskRect. draw fills layerBounds with the shadow paint in an
 * offscreen layer, erases an oval there with a radial gradient under DST_OUT, then draws a dashed
 * border. reset must supply the background rectangle first, because the mask starts empty and draw
 * shows nothing until then. Touch events are expected in the order onTouchDown, an optional
 * onPointerDown and onPointerUp, repeated onTouchMove, then onTouchUp, and the mode they set
 * decides how each move changes the mask.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class VignetteMaskView {
    private static final String TAG = "Vignette";
    /**
     * Finger position at the last accepted move, used as the origin of the next move's delta.
     */
    private float downX;
    private float downY;
    /**
     * Bounding box of the cut-out. It only changes when a candidate passes the size and centre
     * checks in onTouchMove, or through reset.
     */
    private RectF maskRect;
    /**
     * maskRect grown by spread on every side; this is the oval that is erased.
     */
    private final RectF outerRect;
    /**
     * Fraction of the oval's radius out to which the overlay is fully cleared.
     */
    private float feather;
    /**
     * Smallest width and height a mask may have, and the inset that reset applies. The constructor
     * sets 20, and initPaints turns it into 30.
     */
    private float minSize;
    /**
     * Extra margin around maskRect for the erased oval. initPaints sets it to 0, so the erased
     * oval matches maskRect.
     */
    private float spread;
    private Paint shadowPaint;
    private boolean showBorder;
    /**
     * View size, used only to normalise pinch distances.
     */
    private final int viewHeight;
    private final int viewWidth;
    private RadialGradient gradient;
    /**
     * Area that the overlay covers and that the mask centre must stay inside; set by reset.
     */
    private final RectF layerBounds;
    private final Paint layerPaint;
    /**
     * Maps the unit-radius gradient onto the current maskRect.
     */
    private Matrix shaderMatrix;
    private Paint clearPaint;

    /**
     * Finger distance at the previous scale step.
     */
    private float lastDistance;

    /**
     * Scratch copy of maskRect where a move is tried before it is accepted.
     */
    private final RectF workRect;

    private Paint borderPaint;

    /**
     * Starts as NONE, so a move before any down leaves the mask unchanged.
     */
    private TouchMode mode = TouchMode.NONE;

    /**
     * These values are set before initPaints runs, and initPaints then changes spread and minSize.
     */
    public VignetteMaskView(int viewWidth, int viewHeight) {
        feather = 0.7f;
        spread = 100.0f;
        minSize = 20.0f;
        showBorder = true;

        layerPaint = new Paint();
        layerBounds = new RectF();
        workRect = new RectF();
        outerRect = new RectF();

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        initPaints();
    }

    
    private final void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint paint;
        Paint paint2 = this.borderPaint;
        if (paint2 != null) {
            paint2.setColor(Color.WHITE);
            Paint paint3 = this.borderPaint;
            if (paint3 != null) {
                paint3.setStrokeWidth(5.0f);
                Paint paint4 = this.borderPaint;
                if (paint4 != null) {
                    paint4.setStyle(Paint.Style.STROKE);
                    Paint paint5 = this.borderPaint;
                    if (paint5 != null) {
                        paint5.setAlpha(125);
                        Paint paint6 = this.borderPaint;
                        if (paint6 != null) {
                            paint6.setDither(true);
                            paint = this.borderPaint;
                            if (paint == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            // Dashes 10 px long with 20 px gaps, starting at phase 0.
                            paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
                            this.shadowPaint = new Paint();
                            Paint paint7 = this.shadowPaint;
                            if (paint7 != null) {
                                paint7.setAntiAlias(true);
                                Paint paint8 = this.shadowPaint;
                                if (paint8 != null) {
                                    paint8.setFilterBitmap(false);
                                    Paint paint9 = this.shadowPaint;
                                    if (paint9 != null) {
                                        paint9.setDither(true);
                                        // shaderMatrix and maskRect are created before
                                        // setupGradient runs, because setupGradient calls
                                        // updateShaderMatrix, which throws if either is null.
                                        this.shaderMatrix = new Matrix();
                                        this.maskRect = new RectF();
                                        // Opacity 55 gives a black shadow with alpha 140, since 55
                                        // × 2.55 = 140.25 and the cast truncates.
                                        setOpacity(55);
                                        this.clearPaint = new Paint();
                                        Paint paint10 = this.clearPaint;
                                        if (paint10 != null) {
                                            paint10.setAntiAlias(true);
                                            paint2 = this.clearPaint;
                                            if (paint2 != null) {
                                                paint2.setFilterBitmap(false);
                                                paint2 = this.clearPaint;
                                                if (paint2 != null) {
                                                    paint2.setDither(true);
                                                    Paint paint11 = this.clearPaint;
                                                    if (paint11 != null) {
                                                        // DST_OUT keeps the destination only where the
                                                        // source is transparent. The opaque centre of the
                                                        // gradient therefore erases the shadow, and its
                                                        // transparent rim leaves the shadow in place.
                                                        paint11.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                                                        float f = this.feather;
                                                        paint3 = this.clearPaint;
                                                        if (paint3 != null) {
                                                            setupGradient(f, paint3);
                                                            // Initialisation ends with minSize at 30 and spread
                                                            // at 0.
                                                            this.minSize *= 1.5f;
                                                            this.spread = 0.0f;
                                                            return;
                                                        }
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final boolean isCenterInside() {
        // Only the candidate's centre is tested, so the mask itself may extend past layerBounds.
        return this.layerBounds.contains(this.workRect.centerX(), this.workRect.centerY());
    }

    /**
     * The gradient is defined at the origin with radius 1. Translating it to the centre and
     * scaling by half the width and height about that centre stretches it over the oval inscribed
     * in the rectangle. Example: a rectangle from (100,200) to (300,300) centres it at (200,250)
     * with radii 100 and 50.
     */
    private final void updateShaderMatrix(RectF rectF) {
        Matrix matrix = this.shaderMatrix;
        if (matrix != null) {
            matrix.reset();
            matrix = this.shaderMatrix;
            if (matrix != null) {
                matrix.postTranslate(rectF.centerX(), rectF.centerY());
                matrix = this.shaderMatrix;
                if (matrix != null) {
                    matrix.postScale(rectF.width() / 2.0f, rectF.height() / 2.0f, rectF.centerX(), rectF.centerY());
                    RadialGradient radialGradient = this.gradient;
                    if (radialGradient != null) {
                        radialGradient.setLocalMatrix(this.shaderMatrix);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Colour stops keep opaque black from the centre out to radius feather, then fade to transparent at
     * radius 1. CLAMP keeps everything beyond transparent. With feather 0.7 the inner 70% clears
     * fully and the rim blends. feather must stay between 0 and 1 so the stops remain ascending.
     */
    private final void setupGradient(float feather, Paint paint) {
        this.feather = feather;
        int[] colors = new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT};
        float[] positions = new float[]{0.0f, feather, 1.0f};
        this.gradient = new RadialGradient(0.0f, 0.0f, 1.0f, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(this.gradient);
        RectF rectF = this.maskRect;
        if (rectF != null) {
            updateShaderMatrix(rectF);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Starts a one-finger drag and records the anchor that onTouchMove measures from.
     */
    public final void onTouchDown(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "motionEvent");
        this.mode = TouchMode.MOVE;
        Log.i(TAG, "Action: Down \nMode: " + this.mode.name());
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
    }

    public final void onTouchMove(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        RectF rectF = this.maskRect;
        if (rectF != null) {
            this.workRect.set(rectF);
        }
        // Deltas are measured from the last accepted position, not from the previous event.
        float x = event.getX() - this.downX;
        float y = event.getY() - this.downY;
        Log.i(TAG, "Action: Move \nMode: " + this.mode.name());
        switch (this.mode) {
            case MOVE:
                this.workRect.offset(x, y);
                break;
            case ROTATE_AND_SCALE: {
                float distance = MotionEventMath.INSTANCE.getDistance(event);
                // lastDistance holds the previous finger distance. The change
                // since the last move event is divided by getLength of the view size, and
                // lastDistance is updated on every call, so scaling builds up step by step. For
                // example, a delta of 0.05 gives (1.05)^2 = 1.1025.
                float scaleDelta = (distance - this.lastDistance) / MotionEventMath.INSTANCE.getLength(this.viewWidth, this.viewHeight);
                this.lastDistance = distance;
                float scale = scaleDelta + 1.0f;
                app.photoframe.geometry.RectTransform.INSTANCE.scaleFromCenter(this.workRect, scale * scale);
                break;
            }
            // inset moves both edges, so a drag of y changes the height by twice y: 10 px down
            // makes the mask 20 px shorter.
            case RESIZE_HEIGHT:
                this.workRect.inset(0.0f, y);
                break;
            // The sign is flipped for width, so 10 px to the right makes the mask 20 px wider.
            case RESIZE_WIDTH:
                this.workRect.inset(-x, 0.0f);
                break;
            default:
                break;
        }
        // A candidate no larger than minSize in either direction is dropped, and the mask and
        // anchor stay as they were. A candidate whose centre leaves layerBounds is not committed
        // either, and the anchor stays put, so the mask only follows again once the finger comes
        // back.
        if (this.workRect.width() > this.minSize && this.workRect.height() > this.minSize) {
            if (isCenterInside()) {
                RectF rectF2 = this.maskRect;
                if (rectF2 != null) {
                    rectF2.set(this.workRect);
                    this.downX = event.getX();
                    this.downY = event.getY();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            rectF = this.maskRect;
            if (rectF != null) {
                updateShaderMatrix(rectF);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void onPointerDown(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "event");
        // Only a press that brings the count to exactly two pointers chooses a mode; any other
        // pointer count keeps the current mode.
        if (motionEvent.getPointerCount() == 2) {
            float rotation = MotionEventMath.INSTANCE.getRotation(motionEvent);
            // A negative angle is raised by 180 before the bands are checked; for example, -60
            // becomes 120 and selects scaling.
            if (rotation < 0) {
                rotation += 180.0f;
            }
            // Above 36 and below 72, or above 108 and below 144, selects scaling. From 72 to 108
            // inclusive selects height resizing. Anything else selects width resizing, including
            // exactly 36 or 144. The starting distance is stored only for scaling, so the first
            // scale step measures from the moment the second finger landed.
            if ((rotation > 36 && rotation < 72) || (rotation > 108 && rotation < 144)) {
                this.lastDistance = MotionEventMath.INSTANCE.getDistance(motionEvent);
                this.mode = TouchMode.ROTATE_AND_SCALE;
            } else if (rotation >= 72 && rotation <= 108) {
                this.mode = TouchMode.RESIZE_HEIGHT;
            } else {
                this.mode = TouchMode.RESIZE_WIDTH;
            }
            Log.i(TAG, "Action: Pointer Down\nAngle: " + rotation + "\nMode: " + this.mode.name());
        }
    }

    /**
     * Returns to dragging once a finger lifts.
     */
    public final void onPointerUp() {
        this.mode = TouchMode.MOVE;
        Log.i(TAG, "Action: Pointer Up \nMode: " + this.mode.name());
    }

    /**
     * Ends the gesture; later moves leave the mask unchanged until the next down.
     */
    public final void onTouchUp() {
        this.mode = TouchMode.NONE;
        Log.i(TAG, "Action: Up \nMode: " + this.mode.name());
    }

    public final void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        RectF rectF = this.maskRect;
        if (rectF != null) {
            // An empty mask, as before the first reset, draws nothing.
            if (!rectF.isEmpty()) {
                // The offscreen layer confines DST_OUT to the shadow drawn inside it, so the
                // content under this view is not erased.
                canvas.saveLayer(this.layerBounds, this.layerPaint, Canvas.ALL_SAVE_FLAG);
                this.outerRect.set(this.maskRect);
                this.outerRect.inset(-this.spread, -this.spread);
                rectF = this.layerBounds;
                Paint paint = this.shadowPaint;
                if (paint != null) {
                    canvas.drawRect(rectF, paint);
                    rectF = this.outerRect;
                    paint = this.clearPaint;
                    if (paint != null) {
                        canvas.drawOval(rectF, paint);
                        // restore composites the cut shadow onto the canvas.
                        canvas.restore();
                        if (this.showBorder) {
                            // The border oval sits 50 px inside the erased oval on every side and
                            // is drawn outside the layer; a 400x300 mask gives a 300x200 border.
                            this.outerRect.inset(50.0f, 50.0f);
                            paint = this.borderPaint;
                            if (paint == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            canvas.drawOval(this.outerRect, paint);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void setBorderVisible(boolean isVisible) {
        this.showBorder = isVisible;
    }

    /**
     * The sign picks the colour: zero or a positive value shades black, a negative value shades
     * white. The magnitude is capped at 100 and scaled to an alpha, so -55 gives white at alpha
     * 140.
     */
    public final void setOpacity(int opacity) {
        if (opacity >= 0) {
            Paint paint = this.shadowPaint;
            if (paint != null) {
                paint.setColor(Color.BLACK);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Paint paint2 = this.shadowPaint;
            if (paint2 != null) {
                paint2.setColor(Color.WHITE);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Maps a 0..100 percentage onto a 0..255 alpha value
        int alpha = (int) (Math.max(Math.min(Math.abs(opacity), 100), 0) * 2.55);
        Paint paint3 = this.borderPaint;
        if (paint3 != null) {
            // The border alpha is set back to 125 on every call.
            paint3.setAlpha(125);
            Paint paint4 = this.shadowPaint;
            if (paint4 != null) {
                paint4.setAlpha(alpha);
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Sets the mask to the background inset by minSize on every side and makes the background the
     * layer bounds. With minSize 30, a background from (0,0) to (1000,800) gives a mask from
     * (30,30) to (970,770). A null argument keeps both rectangles and insets the current mask once
     * more.
     */
    public final void reset(RectF backgroundRect) {
        RectF rectF;
        if (backgroundRect != null) {
            rectF = this.maskRect;
            if (rectF != null) {
                rectF.set(backgroundRect);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        rectF = this.maskRect;
        if (rectF != null) {
            rectF.inset(this.minSize, this.minSize);
            if (backgroundRect != null) {
                this.layerBounds.set(backgroundRect);
            }
            Log.i(TAG, "Is Reset!");
            RectF rectF2 = this.maskRect;
            if (rectF2 != null) {
                updateShaderMatrix(rectF2);
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
