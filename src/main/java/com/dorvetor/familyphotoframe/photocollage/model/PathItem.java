package com.dorvetor.familyphotoframe.photocollage.model;

import d.m.b.Intrinsics;

public final class PathItem {

    /**
     * Both arguments go to Intrinsics.f and are not stored, so instances hold no state.
     */
    public PathItem(String title, String path) {
        Intrinsics.f(title, "title");
        Intrinsics.f(path, "mPath");
    }
}
