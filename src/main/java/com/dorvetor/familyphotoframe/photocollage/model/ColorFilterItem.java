/*
 * Pairs a title with an Android ColorMatrix and rejects either argument when null. getColorMatrix
 * returns the stored matrix object itself, so any change made to it is seen by every holder.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import android.graphics.ColorMatrix;

import kotlin.jvm.internal.Intrinsics;

public final class ColorFilterItem {
    private final String title;
    private final ColorMatrix colorMatrix;

    public ColorFilterItem(String title, ColorMatrix colorMatrix) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(colorMatrix, "colorMatrix");
        this.title = title;
        this.colorMatrix = colorMatrix;
    }

    public final ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    public final String getTitle() {
        return title;
    }
}
