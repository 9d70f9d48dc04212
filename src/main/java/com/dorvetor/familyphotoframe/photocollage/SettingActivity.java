/*
 * Three rows of activity_setting each start another screen. tv_policy opens PrivacyActivity inside
 * the app, llRate opens the store page for this package, and tv_share offers the store link as
 * plain text through a chooser. Every link is built from getPackageName(), so it follows whatever
 * application id the build has.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings: privacy policy, rate the app, share the app.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
            }
        });

        // The rate row; tv_rate is its label.
        findViewById(R.id.llRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store intent as the home's rating dialog.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // The market: scheme needs a store app to handle it. When none is installed,
                // startActivity throws ActivityNotFoundException, and the same page is opened over
                // http instead so a browser can take it.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser shows the app picker every time, even when the user has a default
                // for text, and titles it with the share_app string.
                startActivity(Intent.createChooser(share, getString(R.string.share_app)));
            }
        });
    }
}
