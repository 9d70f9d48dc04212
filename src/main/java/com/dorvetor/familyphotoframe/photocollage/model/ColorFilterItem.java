package com.dorvetor.familyphotoframe.photocollage.model;

import android.graphics.ColorMatrix;

import d.m.b.Intrinsics;

/**
 * Pairs a title with a ColorMatrix. The getter returns the stored matrix itself, so changes made
 * through it affect this item.
 */
public final class ColorFilterItem {
    private final String title;
    private final ColorMatrix colorMatrix;

    public ColorFilterItem(String title, ColorMatrix colorMatrix) {
        Intrinsics.f(title, "title");
        Intrinsics.f(colorMatrix, "colorMatrix");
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
