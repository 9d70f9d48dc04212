/*
 * Holds a list of PictureModel entries, each a bitmap tied to a HollowModel rectangle, and paints
 * them in onDraw after the framework draws the background. getAreaRect is the one place an area is
 * derived. Drawing and hit testing both use it, so a touch always picks the area drawn at that
 * point. Rotation, flips and drag offsets go into the selected PictureModel's fields and take
 * effect on the next invalidate. photoPaint, hollowRoundRadius and gap apply to every photo at
 * once.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage view. Draws each photo, cropped to fill, in its template area (HollowModel), with
 * the gap between areas and the rounded corners set on it; stickers, text and the frame are added
 * on top as children. Touching a photo selects it (mTouchPictureModel, null when the touch is on
 * no photo) and dragging moves the picture inside its area; rotation and the two flips act on the
 * selected photo. The background is the View's own.
 */
public class CollageTouchController extends FrameLayout {
    /**
     * Fixed at construction and only handed back by getTemplateFlag; the view's own drawing and
     * touch handling never read it.
     */
    private final int templateFlag;
    private final List<PictureModel> pictureModels = new ArrayList<>();
    /**
     * Stroke only, 4 px, white: it outlines the selected photo's rounded area after the photo is
     * drawn.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These three are reused on every onDraw pass instead of being allocated per frame, and each
     * is reset or overwritten for every photo before use.
     */
    private final Matrix drawMatrix = new Matrix();
    private final Path clipPath = new Path();
    private final RectF areaRect = new RectF();
    /**
     * Paint the photos are drawn with; applyFilter puts a colour filter on it, a fresh Paint
     * drops it.
     */
    private Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Space between areas, in units of 10 dp (the screen starts it at 0.2, a 2 dp line).
     */
    private float gap;
    /**
     * Corner radius in pixels, used for both axes of each area's clip; 0 gives square corners.
     */
    private int hollowRoundRadius;
    /**
     * Last pointer position in view pixels, kept from ACTION_DOWN through each ACTION_MOVE so a
     * drag adds only the step since the previous event.
     */
    private float lastX;
    private float lastY;
    /**
     * The photo last touched, or null when the last touch hit no photo.
     */
    public PictureModel mTouchPictureModel;

    public CollageTouchController(Context context, int templateFlag) {
        super(context);
        this.templateFlag = templateFlag;
        // A FrameLayout skips onDraw by default; without this call only the children would be
        // painted, never the photos.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.WHITE);
    }

    public int getTemplateFlag() {
        return templateFlag;
    }

    public void setPhotoItems(List<PictureModel> items) {
        pictureModels.clear();
        // The items are copied into this view's own list, so later changes to the caller's list
        // are not seen. The selection is dropped because it may point at a model that is no longer
        // shown.
        pictureModels.addAll(items);
        mTouchPictureModel = null;
        invalidate();
    }

    public List<PictureModel> getPhotoItems() {
        // Returns the live list, not a copy; changing it changes what onDraw paints on the next
        // invalidate.
        return pictureModels;
    }

    public void setGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    public float getGap() {
        return gap;
    }

    public void setHollowRoundRadius(int radius) {
        this.hollowRoundRadius = radius;
        invalidate();
    }

    public int getHollowRoundRadius() {
        return hollowRoundRadius;
    }

    /**
     * Previews the colour filter on every photo; position is the filter's place in the list (not kept).
     */
    public void applyFilter(ColorMatrix colorMatrix, int position) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        this.photoPaint = paint;
        invalidate();
    }

    public void setPhotoPaint(Paint paint) {
        this.photoPaint = paint;
    }

    public void setRotateDegree(int degree) {
        if (mTouchPictureModel != null) {
            // Sets an absolute angle in degrees, not a step. onDraw applies it about the area
            // centre, after scaling.
            mTouchPictureModel.rotateDegree = degree;
            invalidate();
        }
    }

    /**
     * Mirrors the selected photo left to right.
     */
    public void rotateLeftRight() {
        if (mTouchPictureModel != null) {
            mTouchPictureModel.flipHorizontal = !mTouchPictureModel.flipHorizontal;
            invalidate();
        }
    }

    /**
     * Mirrors the selected photo top to bottom.
     */
    public void rotateUpDown() {
        if (mTouchPictureModel != null) {
            mTouchPictureModel.flipVertical = !mTouchPictureModel.flipVertical;
            invalidate();
        }
    }

    /**
     * Drops the selection mark so it is not part of the saved picture.
     */
    public void prepareForSave() {
        mTouchPictureModel = null;
        invalidate();
    }

    /**
     * The area of the photo on screen: its template area with half the gap taken off each side.
     */
    public RectF getAreaRect(PictureModel model) {
        HollowModel hollow = model.getHollow();
        // gap times 10 gives dp, times density gives px, and half of that comes off each side. For
        // example, gap 0.2 on a density 3.0 screen gives 0.2*10*3/2 = 3 px, so neighbouring areas
        // end up 6 px apart. An inset of half the area's size or more yields an empty or inverted
        // rect, which onDraw skips.
        float inset = gap * 10f * getResources().getDisplayMetrics().density / 2f;
        return new RectF(hollow.getHollowX() + inset, hollow.getHollowY() + inset,
                hollow.getHollowX() + hollow.getWidth() - inset, hollow.getHollowY() + hollow.getHeight() - inset);
    }

    /**
     * The photo whose area holds the point, or null.
     */
    public PictureModel findPictureAt(float x, float y) {
        // Areas are tested in list order and the first match wins, so where areas overlap the
        // earlier entry is chosen even though later ones are drawn over it.
        for (PictureModel model : pictureModels) {
            if (getAreaRect(model).contains(x, y)) {
                return model;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PictureModel model : pictureModels) {
            areaRect.set(getAreaRect(model));
            // An area left with no size is skipped both for the photo and for its selection
            // outline.
            if (areaRect.width() <= 0 || areaRect.height() <= 0) {
                continue;
            }
            Bitmap bitmap = model.getBitmap();
            // Centre-crop scale: the larger ratio makes the bitmap cover the whole area, and the
            // clip trims the rest. For example, a 1000x500 bitmap in a 300x300 area gives max(0.3,
            // 0.6) = 0.6, so it is drawn at 600x300 and 150 px are cut off each side.
            float scale = Math.max(areaRect.width() / bitmap.getWidth(), areaRect.height() / bitmap.getHeight());
            // The matrix is built around the bitmap centre. It moves the centre to the origin,
            // scales (negatively for a flip), rotates, and then moves to the area centre plus the
            // drag offset. Because the flip and rotation come before the last translate, the
            // picture turns in place rather than around the canvas corner.
            drawMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            drawMatrix.postScale(model.flipHorizontal ? -scale : scale, model.flipVertical ? -scale : scale);
            drawMatrix.postRotate(model.rotateDegree);
            drawMatrix.postTranslate(areaRect.centerX() + model.offsetX, areaRect.centerY() + model.offsetY);
            clipPath.reset();
            clipPath.addRoundRect(areaRect, hollowRoundRadius, hollowRoundRadius, Path.Direction.CW);
            // save and restore keep this clip to the one photo, so the next area is not limited by
            // it.
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(bitmap, drawMatrix, photoPaint);
            canvas.restore();
            if (model == mTouchPictureModel) {
                // The outline is drawn after restore, so it is not clipped and its stroke
                // straddles the area edge.
                canvas.drawPath(clipPath, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down selects afresh, so touching outside all areas clears the selection.
                // Returning true claims the gesture so that MOVE events follow.
                mTouchPictureModel = findPictureAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchPictureModel != null) {
                    // Offsets are in view pixels and have no bound. They shift the picture's
                    // centre after rotation, so a drag follows the finger whatever the rotation.
                    mTouchPictureModel.offsetX += event.getX() - lastX;
                    mTouchPictureModel.offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Children added without layout params (stickers, text, the frame) keep their own size and
     * sit in the middle.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * One photo of the collage: its bitmap, its template area and how the picture sits in it.
     */
    public static final class PictureModel {
        private final Bitmap bitmap;
        private final HollowModel hollow;
        /**
         * These fields are package-private so the controller can change them directly, and the
         * getters give read access elsewhere. Rotation is in degrees and the offsets are in view
         * pixels; all of them start at zero.
         */
        int rotateDegree;
        boolean flipHorizontal;
        boolean flipVertical;
        float offsetX;
        float offsetY;

        public PictureModel(Bitmap bitmap, HollowModel hollow) {
            this.bitmap = bitmap;
            this.hollow = hollow;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public HollowModel getHollow() {
            return hollow;
        }

        public int getRotateDegree() {
            return rotateDegree;
        }

        public boolean isFlipHorizontal() {
            return flipHorizontal;
        }

        public boolean isFlipVertical() {
            return flipVertical;
        }
    }
}
