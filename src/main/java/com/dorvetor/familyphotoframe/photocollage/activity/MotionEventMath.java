/*
 * Measures the angle and the span between the first two pointers of a touch event, plus a plain
 * vector length; reading pointer index 1 needs a second pointer down.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.view.MotionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class MotionEventMath {
    public static final MotionEventMath INSTANCE = new MotionEventMath();

    private MotionEventMath() {
    }

    public final float getRotation(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Angle in degrees from pointer 1 to pointer 0, between -180 and 180, with y growing
        // downward on screen.
        return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
    }

    public final float getDistance(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        float dX;
        float dY;
        // Swapping the pointers only flips the sign of both deltas, which squaring removes, so the
        // distance is the same in either branch.
        if (event.getX(0) < event.getX(1)) {
            dX = event.getX(0) - event.getX(1);
            dY = event.getY(0) - event.getY(1);
        } else {
            dX = event.getX(1) - event.getX(0);
            dY = event.getY(1) - event.getY(0);
        }
        return (float) Math.sqrt((double) (dX * dX + dY * dY));
    }

    public final float getLength(int dX, int dY) {
        // Example: 3 and 4 give 5; the squares are summed as int before the root.
        return (float) Math.sqrt((double) (dX * dX + dY * dY));
    }

}
