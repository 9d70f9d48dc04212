/*
 * Writes one debug-level line, for example "Bitmap 640x480 ARGB_8888" for a 640 by 480 bitmap in
 * that config.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.graphics.Bitmap
import android.util.Log

/**
 * Logs a bitmap's size and config under the given tag.
 */
object BitmapLogger {
    fun d(tag: String, bitmap: Bitmap) {
        Log.d(tag, "Bitmap " + bitmap.width + "x" + bitmap.height + " " + bitmap.config)
    }
}
