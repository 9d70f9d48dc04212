// Stand-in for Google Mobile Ads' InterstitialAd under the shrunk name `l` that Final_MainActivity uses:
// shows and loads nothing.
package com.google.android.gms.ads;

public class l {
    /** show(): there is no ad to show. */
    public void h() {
    }
}
