/*
 * Pages through a list of image paths with one FullPhotoFragment per page, and sets the activity
 * as each fragment's listener. It remembers the fragment at each position so the activity can
 * reach the page it shows. It returns POSITION_NONE so that every page is recreated when the data
 * changes.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class FullPhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Position-to-fragment map filled by both getItem and instantiateItem. An entry is replaced
     * when its position is created again.
     */
    private final HashMap<Integer, FullPhotoFragment> fragmentCache;

    private final SecondfullScreenActivity activity;

    private final ArrayList<String> imagePaths;

    public FullPhotoPagerAdapter(SecondfullScreenActivity secondfullScreenActivity, FragmentManager manager, ArrayList<String> arrayList) {
        super(manager);
        Intrinsics.checkParameterIsNotNull(secondfullScreenActivity, "mActivity");
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        Intrinsics.checkParameterIsNotNull(arrayList, "mImages");
        this.activity = secondfullScreenActivity;
        this.imagePaths = arrayList;
        this.fragmentCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "object");
        // Every page is rebuilt whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        String path = this.imagePaths.get(i);
        Intrinsics.checkExpressionValueIsNotNull(path, "mImages[position]");
        FullPhotoFragment fragment = FullPhotoFragment.Companion.newInstance(path);
        this.fragmentCache.put(i, fragment);
        // The listener is set here and again in instantiateItem, so new pages and restored pages
        // both report taps to the activity.
        fragment.setListener(this.activity);
        return fragment;
    }

    /** Also sees the pages that the fragment manager restores without calling getItem. */
    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        FullPhotoFragment fragment = (FullPhotoFragment) super.instantiateItem(container, i);
        this.fragmentCache.put(i, fragment);
        fragment.setListener(this.activity);
        return fragment;
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public final FullPhotoFragment getFragmentAt(int i) {
        return this.fragmentCache.get(i);
    }

}
