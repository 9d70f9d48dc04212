/*
 * An ImageView kept square by reusing its measured width as its height.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The height spec is ignored, so a measured width of 300 px yields a 300 x 300 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
