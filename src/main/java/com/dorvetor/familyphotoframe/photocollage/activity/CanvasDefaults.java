/*
 * Holds a fixed default size of 10 and exposes it two ways: the static getDefaultSize on the
 * class, and the same call on the shared Companion instance, which delegates to it.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CanvasDefaults {
    private static final int DEFAULT_SIZE = 10;
    public static final Companion Companion = new Companion(null);

    public static final int getDefaultSize() {
        return DEFAULT_SIZE;
    }

    public final Paint getPaint() {
        throw null;
    }

    public final Bitmap getBitmap() {
        throw null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is not read; this constructor only forwards to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getDefaultSize() {
            return CanvasDefaults.getDefaultSize();
        }
    }
}
