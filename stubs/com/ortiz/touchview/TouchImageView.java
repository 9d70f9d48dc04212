// Stand-in for TouchImageView (com.ortiz.touchview): the frame editor's photo slots use it only
// through the ImageView and View API (pictures, drag listeners, long presses), so it is a plain
// ImageView.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch, double-tap zoom or panning here, unlike the library's view.
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
