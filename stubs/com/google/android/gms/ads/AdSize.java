// Stand-in for Google Mobile Ads' AdSize: a token the callers hand to AdView, which ignores it.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }

    /** The shrunk name AlbumActivity calls for getCurrentOrientationAnchoredAdaptiveBannerAdSize. */
    public static AdSize a(Context context, int width) {
        return getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }
}
