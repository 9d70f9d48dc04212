/*
 * Shows the frames of one family category in a two-column grid and, when a frame is tapped, opens
 * AlbumActivity with an int extra total_image and a frame_name string for that frame. onCreate
 * reads the category key from the launching intent and builds the grid layout. setupAdapter then
 * picks the FrameResources list for that key and wires the back button. Taps come back through
 * onFrameSelected, which maps the category plus the tapped position to the two extras, so the same
 * category strings must match in both methods. Each time the screen resumes, the shared
 * ImageListFragment.selectedPaths list is emptied.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.adapter.FrameAdapter;
import com.dorvetor.familyphotoframe.photocollage.fragment.ImageListFragment;
import com.dorvetor.familyphotoframe.photocollage.model.FrameResources;

/**
 * Implements FrameAdapter.FrameClickListener so it can pass itself to the adapter in setupAdapter
 * and receive onFrameSelected with a grid position.
 */
public class FrameCategory extends AppCompatActivity implements FrameAdapter.FrameClickListener{

    /**
     * Category key from the launching intent, set once in onCreate. setupAdapter and
     * onFrameSelected both branch on its exact string value, so a new category needs a branch in
     * each.
     */
    String category;

    RecyclerView frameRecyclerView;
    FrameAdapter frameAdapter;
    FrameLayout frameContainer;
    ImageView backButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Chooses the frame list by comparing category against six fixed keys; for example
     * "wood_family" gives FrameResources.woodFrames. If category matches none of them,
     * frameAdapter stays null and onCreate passes null to setAdapter, so the grid shows no items.
     * This must run after onCreate has looked up backButton, because the listener is attached
     * here.
     */
    private void setupAdapter(){

        if(category.equals("tree_family" )){
            frameAdapter= new FrameAdapter(this, FrameResources.treeFrames, this);

        }
        else if(category.equals("cute_family")){
            frameAdapter= new FrameAdapter(this, FrameResources.cuteFrames, this);

        }
        else if(category.equals("happy_family")){
            frameAdapter= new FrameAdapter(this, FrameResources.happyFrames, this);

        }
        else if(category.equals("wood_family")){
            frameAdapter= new FrameAdapter(this, FrameResources.woodFrames, this);

        }
        else if(category.equals("love_family")){
                frameAdapter= new FrameAdapter(this, FrameResources.loveFrames, this);

        }
        else if(category.equals("album_family")){
            frameAdapter= new FrameAdapter(this, FrameResources.albumFrames, this);

        }



        // The back arrow goes through onBackPressed, which only defers to the default handling, so
        // it behaves the same as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


    }

    /**
     * Derives the frame name from the category key without "_family", then "_f_", then position
     * plus one. total_image is written out case by case and ranges from 1 (cute_f_2) to 9
     * (tree_f_1). For example, position 3 in "love_family" sends total_image 8 with frame_name
     * "love_f_4", and position 2 in "wood_family" sends 3 with "wood_f_3".
     */
    @Override
    public void onFrameSelected(int position) {


        // intent stays null unless a branch below matches; that null later decides whether
        // anything is launched.
        Intent intent = null;
        String frameName="";

        // Cases 0 to 5 cover all six categories, but only tree_family has a case 6. Any position
        // above 6 matches nothing.
        switch (position){
            case 0:

                // The else-if order inside a case has no effect because the keys are distinct, so
                // at most one can equal category. From case 3 on, happy_family is tested before
                // cute_family for this reason without any change in outcome.
                if(category.equals("tree_family" )){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 9);
                    frameName = "tree_f_1";

                }
                else if(category.equals("cute_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image",3);
                    frameName = "cute_f_1";

                }
                else if(category.equals("happy_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "happy_f_1";

                }
                else if(category.equals("wood_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 4);
                    frameName = "wood_f_1";

                }
                else if(category.equals("love_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "love_f_1";

                }
                else if(category.equals("album_family")){

                    // album_family sends total_image 2 for every position from 0 to 5.
                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "album_f_1";

                }


                break;


            case 1:

                if(category.equals("tree_family" )){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 6);
                    frameName = "tree_f_2";

                }
                else if(category.equals("cute_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image",1);
                    frameName = "cute_f_2";

                }
                else if(category.equals("happy_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "happy_f_2";

                }
                else if(category.equals("wood_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 5);
                    frameName = "wood_f_2";

                }
                else if(category.equals("love_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "love_f_2";

                }

                else if(category.equals("album_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "album_f_2";

                }

                break;

            case 2:

                if(category.equals("tree_family" )){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 4);
                    frameName = "tree_f_3";

                }
                else if(category.equals("cute_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image",2);
                    frameName = "cute_f_3";

                }
                else if(category.equals("happy_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "happy_f_3";

                }
                else if(category.equals("wood_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "wood_f_3";

                }
                else if(category.equals("love_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "love_f_3";

                }

                else if(category.equals("album_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "album_f_3";

                }


                break;

            case 3:

                if(category.equals("tree_family" )){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "tree_f_4";

                }
                else if(category.equals("happy_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "happy_f_4";

                }
                else if(category.equals("cute_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "cute_f_4";

                }
                else if(category.equals("wood_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 4);
                    frameName = "wood_f_4";

                }
                else if(category.equals("love_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 8);
                    frameName = "love_f_4";

                }

                else if(category.equals("album_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "album_f_4";

                }

                break;
            case 4:

                if(category.equals("tree_family" )){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 7);
                    frameName = "tree_f_5";

                }
                else if(category.equals("happy_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "happy_f_5";

                }
                else if(category.equals("cute_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "cute_f_5";

                }
                else if(category.equals("wood_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 3);
                    frameName = "wood_f_5";

                }
                else if(category.equals("album_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 2);
                    frameName = "album_f_5";

                }

                else if(category.equals("love_family")){

                    intent = new Intent(FrameCategory.this, AlbumActivity.class);
                    intent.putExtra("total_image", 4);
                    frameName = "love_f_5";

                }

                break;
          case 5:

              if(category.equals("tree_family" )){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 6);
                  frameName = "tree_f_6";

              }
              else if(category.equals("happy_family")){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 2);
                  frameName = "happy_f_6";

              }
              else if(category.equals("cute_family")){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 4);
                  frameName = "cute_f_6";

              }
              else if(category.equals("wood_family")){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 6);
                  frameName = "wood_f_6";

              }
              else if(category.equals("album_family")){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 2);
                  frameName = "album_f_6";

              }

              else if(category.equals("love_family")){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 4);
                  frameName = "love_f_6";

              }


              break;
           // Only the tree category has a seventh frame; for any other category a tap here leaves
           // intent null and nothing opens.
           case 6:
                 if(category.equals("tree_family" )){

                  intent = new Intent(FrameCategory.this, AlbumActivity.class);
                  intent.putExtra("total_image", 5);
                  frameName = "tree_f_7";

              }
              break;

        }

        // frame_name is added only once an intent exists, so an unmatched category or position
        // returns without starting AlbumActivity.
        if(intent!=null){

            intent.putExtra("frame_name", frameName);
            startActivity(intent);

        }
        else {

            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_category);

        // Expects the launching intent to carry a "category_name" string extra.
        category = getIntent().getExtras().getString("category_name");
        frameRecyclerView = findViewById(R.id.frame_recyclerview);

        backButton = findViewById(R.id.frm_back);

        // With the span lookup below, positions 0 to 3 fill two rows of two, position 4 takes a
        // whole row, and positions 5 and 6 share the next row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        // the fifth item spans both columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 4) {
                    return 2;

                }
                return 1;
            }
        });
        frameRecyclerView.setLayoutManager(manager);
        // setupAdapter must run before setAdapter so that frameAdapter has been assigned.
        setupAdapter();
        frameRecyclerView.setAdapter(frameAdapter);

        frameContainer = findViewById(R.id.iv_framelayout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // selectedPaths is a static list on ImageListFragment. Clearing it on every resume,
        // including on return from AlbumActivity, means each frame pick starts from an empty list.
        ImageListFragment.selectedPaths.clear();
    }
}
