/*
 * Wraps a bitmap, rejecting a null argument on construction, and returns that same bitmap from its
 * getter.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class CommandBitmap {
    private final Bitmap bitmap;

    public CommandBitmap(EditTool command, Bitmap bitmap) {
        // Both checks run before the field is set, so a null for either argument throws first.
        Intrinsics.checkParameterIsNotNull(command, "command");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

}
