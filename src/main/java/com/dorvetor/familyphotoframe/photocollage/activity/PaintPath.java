/*
 * Immutable pairing of a Paint and a Path, both null-checked on construction; the getters return
 * the objects passed in, which themselves stay mutable.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Paint;
import android.graphics.Path;
import kotlin.jvm.internal.Intrinsics;

public final class PaintPath {
    private final Paint paint;
    private final Path path;

    public PaintPath(Paint paint, Path path) {
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.paint = paint;
        this.path = path;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Path getPath() {
        return this.path;
    }

}
