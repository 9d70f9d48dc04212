// Stand-in for SimpleCropView's util.Logger: writes errors to the Android log.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SimpleCropView";

    private Logger() {
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
