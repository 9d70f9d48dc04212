package com.dorvetor.familyphotoframe.photocollage.model;

import kotlin.jvm.internal.Intrinsics;

public final class PathItem {

    /**
     * Both arguments are checked for null and are not stored, so instances hold no state.
     */
    public PathItem(String title, String path) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(path, "mPath");
    }
}
