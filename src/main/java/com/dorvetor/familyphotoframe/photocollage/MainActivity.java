/*
 * Home screen with three tiles: frames, scrapbook and collage. On API 23 and later it first asks
 * for storage read and write permission, and attaches the tile listeners only if the first result
 * comes back granted. On older versions it attaches them at once. Each tile sets the static
 * isCollageMode flag before starting its screen: false for frames, true for the other two.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;

public class MainActivity extends AppCompatActivity {


    RelativeLayout frameButton, scrapButton, collageButton;
    /**
     * Static, so it outlives this activity; every tile tap rewrites it, so it reflects the last
     * flow chosen.
     */
    public static boolean isCollageMode;

    public static int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        frameButton = findViewById(R.id.iv_frame);
        collageButton = findViewById(R.id.iv_clg);
        scrapButton = findViewById(R.id.ll_scrapboock);


        // permission
        requestStoragePermission();


    }

    private void requestStoragePermission() {

        // Runtime permission requests exist only from API 23; below that, install-time grants
        // apply and the listeners go on immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else setupClickListeners();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // If request is cancelled, the result arrays are empty.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            setupClickListeners();

        } else {
            Toast.makeText(MainActivity.this, "please allow the permission", Toast.LENGTH_SHORT).show();

        }
    }

    private void setupClickListeners() {


        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCollageMode = false;

                Intent intent = new Intent(MainActivity.this, MainCategory.class);
                startActivity(intent);

            }
        });


        // scrapButton is the layout's scrapbook tile
        if (scrapButton != null) {
            scrapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isCollageMode = true;

                    // The scrapbook tile skips MainCategory and opens AlbumActivity directly,
                    // tagging the request with main_category "scrap_frame".
                    Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
                    intent.putExtra("main_category", "scrap_frame");
                    startActivity(intent);

                }
            });
        }


        collageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isCollageMode = true;

                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                intent.putExtra("mode", "collage");
                startActivity(intent);

            }
        });
    }

}
