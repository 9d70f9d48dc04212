// Stand-in for the DiscreteSeekBar widget (org.adw.library): a horizontal slider over whole numbers
// from min to max (min may be negative) that reports changes to its OnProgressChangeListener. It is
// the platform's SeekBar (0..max-min) shifted by min.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * No floating value indicator while dragging, unlike the library's slider.
 */
public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar seekBar;
    private int min = 0;
    private int max = 100;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, the layout's range and value attributes are ignored here: min starts at
     * 0 and max at 100.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public int getMin() {
        return min;
    }

    /** A min above max lifts max to it; the progress is kept inside the range. */
    public void setMin(int min) {
        int value = getProgress();
        this.min = min;
        this.max = Math.max(max, min);
        setRange(value);
    }

    public int getMax() {
        return max;
    }

    /** A max below min lowers min to it; the progress is kept inside the range. */
    public void setMax(int max) {
        int value = getProgress();
        this.max = max;
        this.min = Math.min(min, max);
        setRange(value);
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }

    /** Sets the value (held inside min..max); a change is reported with fromUser false. */
    public void setProgress(int progress) {
        seekBar.setProgress(progress - min);
    }

    private void setRange(int value) {
        seekBar.setMax(max - min);
        setProgress(Math.max(min, Math.min(max, value)));
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress + min, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
