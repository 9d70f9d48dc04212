// Stand-in for Google Mobile Ads' InterstitialAd: shows and loads nothing.
package com.google.android.gms.ads;

public class InterstitialAd {
    /** There is no ad to show. */
    public void show() {
    }
}
