// Stand-in for the DiscreteSeekBar widget (org.adw.library): a horizontal slider over whole numbers
// from min to max (min may be negative) that reports changes to its OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.DKGRAY);
        progressPaint.setStrokeWidth(3 * density);
    }

    public int getMin() {
        return min;
    }

    /** A min above max lifts max to it; the progress is kept inside the range. */
    public void setMin(int min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        updateProgress(progress, false);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** A max below min lowers min to it; the progress is kept inside the range. */
    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        updateProgress(progress, false);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value (held inside min..max); a change is reported with fromUser false. */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void updateProgress(int value, boolean fromUser) {
        int clamped = Math.max(min, Math.min(max, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (4 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        float fraction = max == min ? 0f : (progress - min) / (float) (max - min);
        float thumbX = left + fraction * (right - left);
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, thumbX, y, progressPaint);
        canvas.drawCircle(thumbX, y, thumbRadius(), progressPaint);
    }

    /** Dragging along the track picks the nearest whole value under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    updateProgress(valueAt(event.getX()), true);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int valueAt(float x) {
        float left = trackLeft();
        float width = trackRight() - left;
        if (width <= 0) {
            return progress;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left) / width));
        return min + Math.round(fraction * (max - min));
    }
}
