/*
 * Shows the activity_my_creation layout; this class adds no behaviour beyond what that layout
 * defines.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreationActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
    }
}
