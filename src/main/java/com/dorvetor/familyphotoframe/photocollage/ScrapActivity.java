/*
 * Displays the activity_scrap layout; this class attaches no listeners, data or other behaviour to
 * it.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ScrapActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap);


    }
}
