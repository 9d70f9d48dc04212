/*
 * Lists the device's image folders so photos can be picked for a frame, then hands the picked
 * paths to the next screen. onCreate reads the required image count, frame name and category from
 * the launching Intent, shows a banner ad, wires the views and calls loadAlbums. loadAlbums groups
 * MediaStore images by bucket name and shows the groups in a list. Tapping a group puts an
 * ImageListFragment for that group's index into the image_fragment container. The next button
 * checks ImageListFragment.selectedPaths before starting ScrapActivity or FinalFrameActivity.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorvetor.familyphotoframe.photocollage.adapter.FolderAdapter;
import com.dorvetor.familyphotoframe.photocollage.fragment.ImageListFragment;
import com.dorvetor.familyphotoframe.photocollage.model.ImageGroup;

import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity implements FolderAdapter.FolderClickListener
{


    /**
     * Static, so it outlives this activity instance; loadAlbums clears it before refilling, so a
     * reload does not duplicate groups, and FolderAdapter positions index into it.
     */
    public static ArrayList<ImageGroup> albumFolders=new ArrayList<>();
    /**
     * Set by the search loop in loadAlbums for each image row: true when the row's bucket name
     * matches an existing group, whose index goes into folderPosition.
     */
    boolean folderFound;
    RecyclerView albumRecyclerView;
    FolderAdapter adapter;
    /**
     * Number of images the frame needs, from the "total_image" extra (0 when absent); outside
     * scrap_frame mode the selection count must equal this exactly.
     */
    public static int totalImages;
    public static String frameName;
    ImageView nextButton, backButton;
    public static RecyclerView selectedImageRecyclerView;
    public static TextView selectedCountText, finalTotalText;
    String mainCategory;


    /**
     * Passes the tapped row's index as the "value" argument. Adding the replacement to the back
     * stack lets Back undo it rather than finish the activity.
     */
    @Override
    public void onFolderSelected(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("value", position);
        Log.d("active",""+position);
        ImageListFragment fragment = new ImageListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.image_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * The adaptive banner API takes its width in dp, so the pixel width is divided by density: for
     * example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize()
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private FrameLayout bannerContainer;
    private AdView adView;
    /**
     * Needs adView already created and given its ad unit ID, as onCreate does first; the size is
     * set before loadAd is called.
     */
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest =builder.build();

        // Get the ad size for the screen width.
        AdSize adSize = getAdSize();

        // Set the ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Queries each external image's file path and bucket name, newest first by date taken. Paths
     * are grouped by bucket name using a linear search over the groups built so far, so groups
     * appear in the order of each bucket's newest image. It also builds and attaches a new
     * FolderAdapter, so albumRecyclerView must be assigned before this runs.
     */
    public ArrayList<ImageGroup> loadAlbums() {
        albumFolders.clear();
        String bucketColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String orderBy = "datetaken DESC";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int folderPosition = 0;

        String[] columns = {MediaStore.Images.Media.DATA, bucketColumn};
        Cursor cursor = getApplicationContext().getContentResolver().query(
                uri, columns, null, null, orderBy);

        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketIndex = cursor.getColumnIndexOrThrow(bucketColumn);

        // A matching group gets a copy of its paths with this path appended, set back on it;
        // otherwise a new one-path group is appended. For example, rows in buckets A, B, A give
        // group A with two paths and group B with one.
        while (cursor.moveToNext()){
            String columnPath = cursor.getString(columnIndex);
            Log.e("Column", columnPath);
            Log.e("Folder", cursor.getString(bucketIndex));

            for(int i=0; i<albumFolders.size(); i++){
                if(albumFolders.get(i).getName().equals(cursor.getString(bucketIndex))){
                    folderFound = true;
                    folderPosition = i;
                    break;
                }else {
                    folderFound = false;
                }
            }
            if(folderFound){
                ArrayList<String> newPath = new ArrayList<>();
                newPath.addAll(albumFolders.get(folderPosition).getPaths());
                newPath.add(columnPath);
                albumFolders.get(folderPosition).setPaths(newPath);
            }else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(columnPath);
                ImageGroup imageGroup = new ImageGroup();
                imageGroup.setName(cursor.getString(bucketIndex));
                imageGroup.setPaths(paths);

                albumFolders.add(imageGroup);
            }
        }
        cursor.close();

        // Only logs each group and its paths; the result is unchanged.
        for(int i=0; i<albumFolders.size(); i++){
            Log.e("FOLDER", albumFolders.get(i).getName());
            for (int j=0; j<albumFolders.get(i).getPaths().size(); j++){
                Log.e("FILE", albumFolders.get(i).getPaths().get(j));
            }
        }

        // RecyclerView
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FolderAdapter(getApplicationContext(), albumFolders, this);
        albumRecyclerView.setAdapter(adapter);

        return albumFolders;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // initializing variables
        totalImages = getIntent().getIntExtra("total_image", 0);
        frameName = getIntent().getStringExtra("frame_name");
        mainCategory = getIntent().getStringExtra("main_category");
        Log.d("DASX",""+mainCategory);
        /**
         * Showing Ads
         */
        bannerContainer=findViewById(R.id.iv_banner);
        adView = new AdView(this);

        // Set the ad unit ID on the ad view.
        adView.setAdUnitId(getString(R.string.banner_id));
        bannerContainer.addView(adView);
        loadBannerAd();


        albumRecyclerView = findViewById(R.id.album_recyclerview);
        selectedImageRecyclerView = findViewById(R.id.selected_image_recyclerview);

        selectedCountText = findViewById(R.id.no_of_select);
        finalTotalText = findViewById(R.id.final_total);
        finalTotalText.setText(String.valueOf(totalImages));

        nextButton = findViewById(R.id.iv_next);
        backButton = findViewById(R.id.iamge_back);

        // Both branches pass the selected paths as the "list_data" extra. In scrap_frame mode, 1
        // to 9 selections open ScrapActivity. In any other mode, the count must equal totalImages:
        // with totalImages 4, three selections only show a toast.
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent ;

                // The null check comes first, so a missing "main_category" extra falls to the
                // exact-count branch instead of throwing.
                if ( (mainCategory !=null) && (mainCategory.equals("scrap_frame")) ){

                    if (ImageListFragment.selectedPaths.size() == 0) {
                        Toast.makeText(AlbumActivity.this, "Please select image", Toast.LENGTH_SHORT).show();
                    }
                    else if (ImageListFragment.selectedPaths.size() > 9) {
                        Toast.makeText(AlbumActivity.this, "Select Maximum 9 photos", Toast.LENGTH_SHORT).show();
                    }
                    else {
                    intent = new Intent(AlbumActivity.this, ScrapActivity.class);
                    intent.putStringArrayListExtra("list_data", ImageListFragment.selectedPaths);
                    startActivity(intent);

                }}
                else {
                if (ImageListFragment.selectedPaths.size() != totalImages) {

                    Toast.makeText(AlbumActivity.this, "Please select image", Toast.LENGTH_SHORT).show();
                }
                else {
                    intent = new Intent(AlbumActivity.this, FinalFrameActivity.class);
                    intent.putStringArrayListExtra("list_data", ImageListFragment.selectedPaths);
                    startActivity(intent);
                }
            }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs last, after albumRecyclerView is found, because loadAlbums sets that view's layout
        // manager and adapter.
        loadAlbums();
    }

}
