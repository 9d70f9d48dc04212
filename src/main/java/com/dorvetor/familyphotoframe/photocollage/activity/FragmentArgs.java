/*
 * Class whose constructor takes a title id, an icon id and a fragment, and declares no fields.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import androidx.fragment.app.Fragment;

public final class FragmentArgs {
    public FragmentArgs(int titleId, int iconId, Fragment fragment) {
    }
}
