/*
 * Immutable pair of a title string and an image string. The constructor throws if either is null,
 * and the getters return the stored values unchanged.
 */
package com.dorvetor.familyphotoframe.photocollage.model;

import kotlin.jvm.internal.Intrinsics;

public final class TitledImage {
    private final String title;
    private final String image;

    public TitledImage(String title, String image) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(image, "image");
        this.title = title;
        this.image = image;
    }

    public final String getImage() {
        return image;
    }

    public final String getTitle() {
        return title;
    }
}
