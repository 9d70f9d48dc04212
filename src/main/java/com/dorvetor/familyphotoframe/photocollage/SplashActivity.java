/*
 * Passes straight through at launch: onCreate starts Final_MainActivity and calls finish() at
 * once. The splash sets no layout, and Back does not return to it.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: opens Final_MainActivity and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Shown by Final_MainActivity when set. The ads stand-in loads no ads, so nothing sets it and
     * it stays null.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Final_MainActivity.class));
        finish();
    }
}
