// Stands in for mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView, the photo editor's
// picture view from an outside library that is not served. Only the members the editor calls:
// it draws the picture, previews a colour filter through mFilterPaint and keeps it on
// applyFilter(), applies brightness, contrast, saturation and warmth, turns the picture by the
// straighten value, draws a vignette (VignetteMaskView) and holds the stickers, texts, overlay
// and frame the editor adds as children.
package mahi.collagemaker.photoeditor.imageedit.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorvetor.familyphotoframe.photocollage.activity.EditTool;
import com.dorvetor.familyphotoframe.photocollage.activity.VignetteMaskView;

public class ImageEditorView extends FrameLayout {
    /** Draws the picture; its colour filter is the previewed filter. A new Paint drops the preview. */
    public Paint mFilterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Paint adjustPaint = new Paint();
    private final RectF imageRect = new RectF();
    private Bitmap bitmap;
    private EditTool currentTool = EditTool.NONE;
    private int brightness;
    private int contrast;
    private int saturation;
    private int warmth;
    private int straighten;
    private int vignetteIntensity;
    private VignetteMaskView vignette;

    public ImageEditorView(Context context) {
        this(context, null);
    }

    public ImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateImageRect();
        invalidate();
    }

    /** Previews the filter; applyFilter() keeps it. */
    public void setFilter(ColorMatrix colorMatrix) {
        mFilterPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        invalidate();
    }

    /** Draws the picture through the previewed filter into a new picture and clears the preview. */
    public void applyFilter() {
        if (bitmap != null && mFilterPaint.getColorFilter() != null) {
            Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(filtered).drawBitmap(bitmap, 0f, 0f, mFilterPaint);
            bitmap = filtered;
        }
        mFilterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        invalidate();
    }

    public void setCurrentTool(EditTool tool) {
        currentTool = tool;
    }

    public void setBrightnessValue(int value) {
        brightness = value;
        updateAdjustments();
    }

    public void setContrastValue(int value) {
        contrast = value;
        updateAdjustments();
    }

    public void setSaturationValue(int value) {
        saturation = value;
        updateAdjustments();
    }

    public void setWarmthValue(int value) {
        warmth = value;
        updateAdjustments();
    }

    /** Turns the picture by value degrees about its centre. */
    public void setStraightenTransformValue(int value) {
        straighten = value;
        invalidate();
    }

    /** -100..100: the sign picks a dark (positive) or light (negative) vignette, 0 draws none. */
    public void setVignetteIntensity(int value) {
        vignetteIntensity = value;
        if (vignette != null) {
            vignette.setOpacity(value);
        }
        invalidate();
    }

    // Brightness shifts each channel by value (of 255), contrast and saturation scale by
    // (100 + value) %, warmth raises red and lowers blue by value %.
    private void updateAdjustments() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        float scale = (100f + contrast) / 100f;
        float shift = 128f * (1f - scale);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation((100f + saturation) / 100f);
        matrix.postConcat(saturationMatrix);
        ColorMatrix warmthMatrix = new ColorMatrix();
        warmthMatrix.setScale(1f + warmth / 100f, 1f, 1f - warmth / 100f, 1f);
        matrix.postConcat(warmthMatrix);
        adjustPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        invalidate();
    }

    // The picture is fitted in the centre of the view.
    private void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2f, (getHeight() - height) / 2f,
                (getWidth() + width) / 2f, (getHeight() + height) / 2f);
        vignette = new VignetteMaskView(getWidth(), getHeight());
        vignette.setBorderVisible(false);
        vignette.setOpacity(vignetteIntensity);
        vignette.reset(new RectF(imageRect));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // The adjustments are laid over the filtered picture through the layer's paint.
        canvas.saveLayer(null, adjustPaint);
        canvas.rotate(straighten, imageRect.centerX(), imageRect.centerY());
        canvas.drawBitmap(bitmap, null, imageRect, mFilterPaint);
        canvas.restore();
        if (vignette != null && vignetteIntensity != 0) {
            vignette.draw(canvas);
        }
    }

    // With the vignette tool on, touches move and stretch the vignette's oval.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentTool != EditTool.VIGNETTE || vignette == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                vignette.setBorderVisible(true);
                vignette.onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                vignette.onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                vignette.onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                vignette.onPointerUp();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                vignette.onTouchUp();
                vignette.setBorderVisible(false);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    // Children added without layout params (stickers, texts) sit at the centre at their own size.
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
