/*
 * Writes a bitmap as PNG to one fixed cache file named "altered" and returns that file's Uri. It
 * returns null when no stream opens or an IOException occurs, and each call overwrites the same
 * file.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.util.Logger;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheImageSaver {
    /**
     * Shared instance; the private constructor allows no other.
     */
    public static final CacheImageSaver INSTANCE = new CacheImageSaver();

    private CacheImageSaver() {
    }

    public final Uri saveToCache(Context context, Bitmap bitmap) {
        Uri cacheUri = Uri.fromFile(new File(context.getCacheDir(), "altered"));
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(cacheUri);
            if (outputStream == null) {
                return null;
            }
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return cacheUri;
        } catch (IOException e) {
            Logger.e("An error occurred while saving the image: " + cacheUri, e);
            return null;
        } finally {
            Utils.closeQuietly(outputStream);
        }
    }
}
