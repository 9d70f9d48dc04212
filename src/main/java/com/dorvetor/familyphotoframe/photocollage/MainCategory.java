/*
 * Wires six tiles of activity_main_category to FrameCategory and gives each one a fixed category
 * string in the "category_name" extra. The back control finishes the activity. openOnClick does
 * the wiring, so every tile follows the same pattern.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The frame categories: each tile opens FrameCategory with its "category_name".
 */
public class MainCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);

        openOnClick(R.id.maincate_1, "tree_family");
        openOnClick(R.id.maincate_2, "cute_family");
        openOnClick(R.id.maincate_3, "happy_family");
        openOnClick(R.id.maincate_4, "wood_family");
        openOnClick(R.id.maincate_5, "love_family");
        openOnClick(R.id.maincate_6, "album_family");

        findViewById(R.id.cat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * tileId must exist in activity_main_category, or findViewById returns null and setting the
     * listener throws; categoryName is final so the anonymous listener can capture it.
     */
    private void openOnClick(int tileId, final String categoryName) {
        findViewById(tileId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainCategory.this, FrameCategory.class);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
            }
        });
    }
}
