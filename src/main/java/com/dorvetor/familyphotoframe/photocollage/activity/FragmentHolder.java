/*
 * Holds one fragment, checked for null on construction, and returns that same reference from its
 * getter.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentHolder {
    private final Fragment fragment;

    public FragmentHolder(int id, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

}
