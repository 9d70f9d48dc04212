/*
 * Callback that sets up a given Paint in place.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Paint;

public interface PaintConfigurator {
    void configure(Paint paint);
}
