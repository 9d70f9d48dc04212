/*
 * Mutable holder pairing a name with a list of image strings; both stay null until their setters
 * run, and the getter returns the stored list itself, so callers' changes show through.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import java.util.ArrayList;

public final class ImageFolder {
    private ArrayList<String> images;
    private String name;

    public final ArrayList<String> getImages() {
        return this.images;
    }

    public final String getName() {
        return this.name;
    }

    public final void setImages(ArrayList<String> arrayList) {
        this.images = arrayList;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
