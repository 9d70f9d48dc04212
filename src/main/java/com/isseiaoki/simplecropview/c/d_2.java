package com.isseiaoki.simplecropview.c;

import android.net.Uri;

/**
 * Extends a_2 with a single method, c, that takes a Uri.
 */
public interface d_2 extends a_2 {

    void c(Uri uri);
}
