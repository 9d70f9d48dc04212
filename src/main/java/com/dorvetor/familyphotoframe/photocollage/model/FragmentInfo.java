package com.dorvetor.familyphotoframe.photocollage.model;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one tool's title string resource id, icon drawable resource id and fragment. All three
 * are fixed at construction.
 */
public final class FragmentInfo {
    private final int titleRes;
    private final int iconRes;
    private final Fragment fragment;

    public FragmentInfo(int titleRes, int iconRes, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragment = fragment;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
