package com.dorvetor.familyphotoframe.photocollage.model;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one tab's index, title string resource id and fragment. All three are fixed at
 * construction.
 */
public final class FragmentInfo {
    private final int tabIndex;
    private final int tabTitleRes;
    private final Fragment fragment;

    public FragmentInfo(int tabIndex, int tabTitleRes, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.tabIndex = tabIndex;
        this.tabTitleRes = tabTitleRes;
        this.fragment = fragment;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final int getTabTitleRes() {
        return tabTitleRes;
    }

    public final int getTabIndex() {
        return tabIndex;
    }
}
