// Stand-in for Google Mobile Ads' AdView: an empty banner container that shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** No ad service is reached, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The banner stays empty, so its size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    /** Loads nothing: no ad is fetched or shown. */
    public void loadAd(AdRequest adRequest) {
    }
}
