// Stand-in for Google Mobile Ads' AdSize: a token the callers hand to AdView, which ignores it.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Google Mobile Ads returns a size of the given width with a fitted height; this stub's
        // size holds neither.
        return new AdSize();
    }
}
