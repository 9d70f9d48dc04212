/*
 * Shows the device's MediaStore images grouped by bucket folder and lets the user pick photos for
 * the collage, scrapbook, edit, mirror or my-creation screens, as chosen by the "mode" intent
 * extra. onCreate builds the banner ad and wires the buttons and pager, then calls setupByMode
 * once storage permission is held, either at once or from onRequestPermissionsResult. setupByMode
 * fills the folder list through loadFolders, then builds a FolderPagerAdapter over the folders and
 * a four-column BackImageAdapter grid for the first one. Folder clicks and page swipes rebuild the
 * grid for the chosen index, and the selection strip is redrawn from the static selectedImages
 * list. The grid adapter, pager adapter, selection and my-creation list are static, so the
 * companion and other screens reach them through the static accessors.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.dorvetor.familyphotoframe.photocollage.AppInitializer;
import com.dorvetor.familyphotoframe.photocollage.R;
import com.dorvetor.familyphotoframe.photocollage.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for three adapters: grid image taps, folder taps in the pager, and taps in
 * the selected-image strip, which remove an entry.
 */
public final class GalleryActivity extends AppCompatActivity implements BackImageAdapter.OnBackImageClickListener, FolderPagerAdapter.OnFolderClickListener, SelectedImageAdapter.OnItemClickListener {

    /**
     * Static, so it outlives this activity instance and is replaced each time a pager is set up.
     */
    @SuppressLint("StaticFieldLeak")
    public static FolderPagerAdapter pagerAdapter;
    /**
     * The grid adapter in use; setupByMode, onFolderClick and the page listener replace it, and
     * the selection handlers call notifyDataSetChanged on it so the grid redraws.
     */
    public static BackImageAdapter gridAdapter;
    public AdView adView;
    /**
     * Read from the intent in onCreate and compared against "collage", "edit", "mirror",
     * "scrapbook" and "mycreation" to pick the layout and the next screen.
     */
    public String mode;
    /**
     * Static and shared with other screens through the companion; it keeps its entries across
     * activity instances until the delete button or onBackPressed clears it.
     */
    private static ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Filled by loadFolders in newest-first order, so index 0 is the folder holding the most
     * recent photo; the pager and grid are built over this same list object.
     */
    private final ArrayList<ImageFolder> folders = new ArrayList<>();

    /**
     * Loop state for loadFolders; it is kept between cursor rows and only reset inside the folder
     * search loop.
     */
    private boolean folderFound;

    /**
     * Single instance; its private constructor means other code reaches the static state only
     * through this field.
     */
    public static final Companion companion = new Companion();
    /**
     * The subset of folders shown in "mycreation" mode; in that mode pager and grid indexes refer
     * to this list, not to folders.
     */
    private static final ArrayList<ImageFolder> myCreationFolders = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_back_fragment);

        FrameLayout adContainerView = findViewById(R.id.iv_banner);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        // The AdView is attached to the container before its size is known; loadAd sets the size,
        // which must happen before the ad is requested.
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.addView(adView);

        loadAd();

        // May be absent from the intent, in which case it stays null.
        mode = getIntent().getStringExtra("mode");


        /*
         * runtime permissions check for reading or writing storage
         */

        if (
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The request is sent only when neither storage permission is held;
            // onRequestPermissionsResult with code 100 then decides whether setupByMode runs.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } else
            setupByMode();

        // Picks the next screen from selection size and mode: with two or more images, collage
        // opens Collage_Frame_Activity, scrapbook opens Scrapbook_Activity, and any other mode
        // does nothing. With zero or one image, scrapbook still opens, and other modes show a
        // toast; for example one image in collage mode gives the toast.
        findCachedView(ViewIds.ib_next).setOnClickListener(view -> {

            Intent intent;
            if (companion.getSelectedImages().size() != 0 && companion.getSelectedImages().size() != 1) {
                if (getMode().equals("collage")) {
                    intent = new Intent(GalleryActivity.this, Collage_Frame_Activity.class);
                } else if (!getMode().equals("scrapbook")) {
                    return;
                } else {
                    intent = new Intent(GalleryActivity.this, Scrapbook_Activity.class);
                }
                startActivity(intent);
            } else if (getMode().equals("scrapbook")) {

                Intent intent1 = new Intent(GalleryActivity.this, Scrapbook_Activity.class);
                startActivity(intent1);
            } else {
                Toast.makeText(GalleryActivity.this, "select two image", Toast.LENGTH_SHORT).show();
            }
        });


        // Reflects any selection already held in the static list, since it may survive from an
        // earlier visit.
        TextView tv_selected_image_count = (TextView) findCachedView(ViewIds.tv_selected_image_count);
        tv_selected_image_count.setText("Selected Image" + '(' + companion.getSelectedImages().size() + ')');


        // Clears the shared selection, tells the grid to redraw so its marks go away, then
        // installs a fresh strip adapter over the now empty list and sets the count to 0.
        findCachedView(ViewIds.iv_delete).setOnClickListener(view -> {
            companion.getSelectedImages().clear();
            companion.getGridAdapter().notifyDataSetChanged();
            SelectedImageAdapter imageadapter1 = new SelectedImageAdapter(this, companion.getSelectedImages(), this);
            LinearLayoutManager linearlayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            RecyclerView selectedRV = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
            selectedRV.setLayoutManager(linearlayout);
            RecyclerView selectedRV1 = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
            selectedRV1.setAdapter(imageadapter1);
            TextView tv_selected_image_count1 = (TextView) findCachedView(ViewIds.tv_selected_image_count);
            tv_selected_image_count1.setText("Selected Image(" + companion.getSelectedImages().size() + ")");
        });


        // Goes through onBackPressed so the static selection is cleared as well.
        findCachedView(ViewIds.iv_gallery_back).setOnClickListener(view -> onBackPressed());


        // Swiping pages swaps the grid to the folder at the new page index, the same work as
        // onFolderClick.
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.vp_setfolder);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {
                    /*
                    * show the images of the folder selected in the view pager
                    * */
                    if ("mycreation".equals(getIntent().getStringExtra("mode"))) {
                        // In "mycreation" mode the pager was built over myCreationFolders, so page
                        // index i must be looked up in that list; using folders here would show a
                        // different folder.
                        companion.setGridAdapter(new BackImageAdapter(GalleryActivity.this, getMyCreationFolders(), GalleryActivity.this, i, getIntent().getStringExtra("mode")));
                        GridLayoutManager layout = new GridLayoutManager(GalleryActivity.this, 4);
                        RecyclerView rv_gallery_back_image = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                        rv_gallery_back_image.setLayoutManager(layout);
                        RecyclerView rv_gallery_back_image1 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                        rv_gallery_back_image1.setAdapter(companion.getGridAdapter());
                        TextView tv = (TextView) findCachedView(ViewIds.tv_top_foldername);
                        tv.setText(getMyCreationFolders().get(i).getName());
                    } else {
                        // Other modes index into folders, the list setupPager passed to the pager.
                        companion.setGridAdapter(new BackImageAdapter(GalleryActivity.this, getFolders(), GalleryActivity.this, i, getIntent().getStringExtra("mode")));

                        GridLayoutManager layout = new GridLayoutManager(GalleryActivity.this, 4);
                        RecyclerView rv_gallery_back_image2 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                        rv_gallery_back_image2.setLayoutManager(layout);

                        RecyclerView rv_gallery_back_image3 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                        rv_gallery_back_image3.setAdapter(companion.getGridAdapter());
                        TextView tv = (TextView) findCachedView(ViewIds.tv_top_foldername);

                        tv.setText(getFolders().get(i).getName());
                    }
                }
            });
        }


    }


    /*
    * remove selected image
    * */
    @Override
    public void onItemClick(int i) {

        // Removes by strip position; the strip adapter is rebuilt over the same list, and the
        // count label is refreshed from it.
        selectedImages.remove(i);
        SelectedImageAdapter imageadapter = new SelectedImageAdapter(this, selectedImages, this);
        LinearLayoutManager linearlayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        RecyclerView selectedRV = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
        selectedRV.setLayoutManager(linearlayout);


        RecyclerView selectedRV1 = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
        selectedRV1.setAdapter(imageadapter);


        TextView tv_selected_image_count = (TextView) findCachedView(ViewIds.tv_selected_image_count);
        tv_selected_image_count.setText("Selected Image(" + selectedImages.size() + ")");

        // The grid is notified so any selection mark on the removed image is redrawn; gridAdapter
        // is whatever setupByMode, a folder tap or the page listener last installed.
        RecyclerView.Adapter backImageAdapter = gridAdapter;
        backImageAdapter.notifyDataSetChanged();

    }

    /*
    * add image to selected images
    * */

    @Override
    public void onItemClick(String image) {

        // The image argument is not read here; the strip is rebuilt from whatever the shared
        // selectedImages list holds when this runs, and the count label is refreshed from its
        // size.
        SelectedImageAdapter imageadapter = new SelectedImageAdapter(this, selectedImages, this);
        LinearLayoutManager linearlayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        RecyclerView selectedRV = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
        selectedRV.setLayoutManager(linearlayout);

        RecyclerView selectedRV1 = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
        selectedRV1.setAdapter(imageadapter);
        TextView tv_selected_image_count = (TextView) findCachedView(ViewIds.tv_selected_image_count);
        tv_selected_image_count.setText("Selected Image(" + selectedImages.size() + ")");


        RecyclerView rv_selected_image = (RecyclerView) findCachedView(ViewIds.rv_selected_image);
        // Scrolls the strip to its end so the latest entries come into view.
        rv_selected_image.smoothScrollToPosition(imageadapter.getItemCount());

    }

    /*
    * used to switch into a folder
    * */
    @Override
    public void onFolderClick(int i, String str) {

        /*
        * in mycreation mode only the my-creation folders are shown
        * */
        if ("mycreation".equals(getIntent().getStringExtra("mode"))) {
            // The folder index i from the pager refers to myCreationFolders in this mode, matching
            // how the pager was built; the str argument is not used.
            ArrayList<ImageFolder> myCreationFolders = getMyCreationFolders();
            String stringExtra = getIntent().getStringExtra("mode");
            gridAdapter = new BackImageAdapter(this, myCreationFolders, this, i, stringExtra);
            GridLayoutManager gridlayout = new GridLayoutManager(this, 4);
            RecyclerView rv_gallery_back_image = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            rv_gallery_back_image.setLayoutManager(gridlayout);
            RecyclerView rv_gallery_back_image1 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter = gridAdapter;
            rv_gallery_back_image1.setAdapter(backImageAdapter);
            TextView tv_top_foldername = (TextView) findCachedView(ViewIds.tv_top_foldername);
            tv_top_foldername.setText(getMyCreationFolders().get(i).getName());

        } else {
            // Outside "mycreation" the index refers to the full folders list.
            ArrayList folders = getFolders();
            String stringExtra1 = getIntent().getStringExtra("mode");
            gridAdapter = new BackImageAdapter(this, folders, this, i, stringExtra1);
            GridLayoutManager gridlayout1 = new GridLayoutManager(this, 4);
            RecyclerView rv_gallery_back_image2 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            rv_gallery_back_image2.setLayoutManager(gridlayout1);
            RecyclerView rv_gallery_back_image3 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter2 = gridAdapter;
            rv_gallery_back_image3.setAdapter(backImageAdapter2);
            TextView tv_top_foldername1 = (TextView) findCachedView(ViewIds.tv_top_foldername);
            tv_top_foldername1.setText(getFolders().get(i).getName());
        }
    }


    /*setup tab*/
    public final void setupPager() {
        // Must run after loadFolders, since the adapter is handed the folders list as it stands;
        // page order follows the newest-first folder order.
        Context applicationContext = getApplicationContext();
        ArrayList arraylist = folders;

        String str = mode;

        pagerAdapter = new FolderPagerAdapter(applicationContext, arraylist, this, str);
        ((ViewPager) findCachedView(ViewIds.vp_setfolder)).setPageTransformer(true, new ZoomOutPageTransformer());
        ViewPager vp_setfolder = (ViewPager) findCachedView(ViewIds.vp_setfolder);
        FolderPagerAdapter folderPagerAdapter = pagerAdapter;
        // The tab layout is bound after the adapter is set so it gets one dot per folder page.
        vp_setfolder.setAdapter(folderPagerAdapter);
        ((TabLayout) findCachedView(ViewIds.tl_dot)).setupWithViewPager((ViewPager) findCachedView(ViewIds.vp_setfolder));

    }

    /*
    * banner size for the screen width
    * */
    private AdSize createAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The adaptive banner wants a width in dp, found as pixels divided by density and
        // truncated; for example 1080 px at density 2.75 gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(GalleryActivity.this, (int) (((float) outMetrics.widthPixels) / density));
        return adSize;
    }


    private void loadAd() {
        // The registered test device id marks matching devices as test devices for this request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = createAdSize();
        // The size is set before loadAd, as the ads library requires a size before an ad can load.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /*
    * load all images from the different folders
    * and store them in the ArrayList of ImageFolder
    * */
    public final void loadFolders() {
        // Cleared first so a repeat call, such as after the permission result, does not duplicate
        // folders.
        folders.clear();

        String[] columns = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        Context applicationContext = getApplicationContext();
        ContentResolver contentResolver = applicationContext.getContentResolver();


        final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
        // Sorting by DATE_TAKEN descending makes both the folder order and each folder's image
        // order newest first.
        Cursor cursor = contentResolver.query(images, columns, null, null, orderBy + " DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int column_index_Folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


        int i = 0;
        while (cursor.moveToNext()) {

            String localUri = cursor.getString(column_index_data);
            Log.e("Column", localUri);
            Log.e("Folder", String.valueOf(cursor.getString(column_index_Folder_name)));
            // Each row's bucket name is searched linearly among the folders made so far; on a
            // match i holds its index and folderFound is true, otherwise the last miss leaves
            // folderFound false. Example: rows from buckets A, B, A give folders A with two paths
            // and B with one.
            int size = folders.size();

            // when the list is empty the previous result is kept
            for (int j = 0; j < size; j++) {
                // Objects.equals lets rows with a null bucket name group into one folder instead
                // of throwing.
                if (Objects.equals(folders.get(j).getName(), cursor.getString(column_index_Folder_name))) {
                    folderFound = true;
                    i = j;
                    break;
                }
                folderFound = false;
            }
            if (folderFound) {
                Log.e("arraysize", "" + folders.size());
                List<String> folderImages = folders.get(i).getImages();

                // A new list with the current images plus this path replaces the folder's list, so
                // order within a folder follows the cursor order.
                final ArrayList arrayList = new ArrayList<String>(folderImages);
                //adding image uri to arraylist
                arrayList.add(localUri);
                //overwriting the folder
                folders.get(i).setImages(arrayList);

            } else {
                //for making folder add arraylist in it
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(localUri);
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.setName(cursor.getString(column_index_Folder_name));
                imageFolder.setImages(arrayList);
                // New folders are appended, so a folder's position is set by the first, most
                // recent, image seen from it.
                folders.add(imageFolder);

            }

        }
        // Closed after the last row so the query's cursor is released.
        cursor.close();

    }


    public final String getMode() {
        return mode;
    }

    public final ArrayList<ImageFolder> getFolders() {
        return folders;
    }

    @Override
    public void onBackPressed() {
        // Clearing the static selection here means the next visit to this screen starts with no
        // images picked.
        selectedImages.clear();
        super.onBackPressed();
    }


    public final void setupByMode() {
        // Folders are loaded before any branch so the pager and grid get real data; the title
        // shows the first folder's name when there is one.
        loadFolders();
        if (this.folders.size() != 0) {
            TextView textView = (TextView) findCachedView(ViewIds.tv_top_foldername);
            textView.setText(this.folders.get(0).getName());
        }
        String str = this.mode;
        // Collage and scrapbook keep the selection strip, divider and next button visible because
        // they build from several images; both start the grid on folder 0.
        if (str.equals("collage")) {
            AppInitializer.initialize();
            setupPager();
            RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.rl_selected);
            relativeLayout.setVisibility(View.VISIBLE);
            View findCachedView = findCachedView(ViewIds.line);
            findCachedView.setVisibility(View.VISIBLE);
            ArrayList arrayList = this.folders;
            String str2 = this.mode;
            gridAdapter = new BackImageAdapter(this, arrayList, this, 0, str2);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            recyclerView.setLayoutManager(gridLayoutManager);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter = gridAdapter;
            recyclerView2.setAdapter(backImageAdapter);

        } else if (str.equals("edit")) {
            // Edit hides the selection strip, divider and next button, since it works without a
            // multi-image selection.
            AppInitializer.initialize();
            setupPager();
            RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(ViewIds.rl_selected);
            relativeLayout2.setVisibility(View.GONE);
            View findCachedView2 = findCachedView(ViewIds.line);
            findCachedView2.setVisibility(View.GONE);
            RelativeLayout relativeLayout3 = (RelativeLayout) findCachedView(ViewIds.rl_next);
            relativeLayout3.setVisibility(View.GONE);
            ArrayList arrayList2 = this.folders;
            String str3 = this.mode;
            gridAdapter = new BackImageAdapter(this, arrayList2, this, 0, str3);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
            RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            recyclerView3.setLayoutManager(gridLayoutManager2);
            RecyclerView recyclerView4 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter2 = gridAdapter;
            recyclerView4.setAdapter(backImageAdapter2);

        } else if (str.equals("mirror")) {
            // Mirror uses the same hidden layout as edit but does not call
            // AppInitializer.initialize.
            setupPager();
            RelativeLayout relativeLayout4 = (RelativeLayout) findCachedView(ViewIds.rl_selected);
            relativeLayout4.setVisibility(View.GONE);
            View findCachedView3 = findCachedView(ViewIds.line);
            findCachedView3.setVisibility(View.GONE);
            RelativeLayout relativeLayout5 = (RelativeLayout) findCachedView(ViewIds.rl_next);
            relativeLayout5.setVisibility(View.GONE);
            ArrayList arrayList3 = this.folders;
            String str4 = this.mode;
            gridAdapter = new BackImageAdapter(this, arrayList3, this, 0, str4);
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 4);
            RecyclerView recyclerView5 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            recyclerView5.setLayoutManager(gridLayoutManager3);
            RecyclerView recyclerView6 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter3 = gridAdapter;
            recyclerView6.setAdapter(backImageAdapter3);

        } else if (str.equals("scrapbook")) {
            // Same layout as collage; the next button handler then opens Scrapbook_Activity even
            // with fewer than two images.
            AppInitializer.initialize();
            setupPager();
            RelativeLayout relativeLayout6 = (RelativeLayout) findCachedView(ViewIds.rl_selected);
            relativeLayout6.setVisibility(View.VISIBLE);
            View findCachedView4 = findCachedView(ViewIds.line);
            findCachedView4.setVisibility(View.VISIBLE);
            ArrayList arrayList4 = this.folders;
            String str5 = this.mode;
            gridAdapter = new BackImageAdapter(this, arrayList4, this, 0, str5);
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 4);
            RecyclerView recyclerView7 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            recyclerView7.setLayoutManager(gridLayoutManager4);
            RecyclerView recyclerView8 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
            BackImageAdapter backImageAdapter4 = gridAdapter;
            recyclerView8.setAdapter(backImageAdapter4);

        } else if (str.equals("mycreation")) {
            // My-creation mode hides the selection and next controls and shows only folders whose
            // names match the filter below.
            RelativeLayout relativeLayout7 = (RelativeLayout) findCachedView(ViewIds.rl_next);
            relativeLayout7.setVisibility(View.GONE);
            RelativeLayout relativeLayout8 = (RelativeLayout) findCachedView(ViewIds.rl_selected);
            relativeLayout8.setVisibility(View.GONE);
            View findCachedView5 = findCachedView(ViewIds.line);
            findCachedView5.setVisibility(View.GONE);
            // Cleared first because the list is static and would otherwise keep folders from an
            // earlier visit.
            myCreationFolders.clear();
            int size = this.folders.size();
            for (int i = 0; i < size; i++) {
                String name = String.valueOf(this.folders.get(i).getName());
                // Substring checks are case-sensitive; String.valueOf turns a null name into
                // "null" so no exception is thrown. Example: folders Camera, Collage, Download,
                // Edit give a two-page pager over Collage and Edit.
                if (name.contains("Collage") || name.contains("Pictures") || name.contains("Scrapbook") || name.contains("Edit")) {
                    myCreationFolders.add(this.folders.get(i));
                    String str6 = this.mode;
                    gridAdapter = new BackImageAdapter(this, myCreationFolders, this, 0, str6);
                    GridLayoutManager gridLayoutManager5 = new GridLayoutManager(this, 4);
                    RecyclerView recyclerView9 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                    recyclerView9.setLayoutManager(gridLayoutManager5);
                    RecyclerView recyclerView10 = (RecyclerView) findCachedView(ViewIds.rv_gallery_back_image);
                    BackImageAdapter backImageAdapter5 = gridAdapter;
                    recyclerView10.setAdapter(backImageAdapter5);
                    Context applicationContext = getApplicationContext();
                    ArrayList arrayList5 = myCreationFolders;
                    String str7 = this.mode;
                    // Grid and pager are rebuilt after each match, so the last rebuild, over the
                    // full filtered list, is what remains on screen.
                    pagerAdapter = new FolderPagerAdapter(applicationContext, arrayList5, this, str7);
                    ((ViewPager) findCachedView(ViewIds.vp_setfolder)).setPageTransformer(true, new ZoomOutPageTransformer());
                    ViewPager viewPager = (ViewPager) findCachedView(ViewIds.vp_setfolder);
                    FolderPagerAdapter folderPagerAdapter = pagerAdapter;
                    viewPager.setAdapter(folderPagerAdapter);
                    ((TabLayout) findCachedView(ViewIds.tl_dot)).setupWithViewPager((ViewPager) findCachedView(ViewIds.vp_setfolder));
                }
            }
            // With no matching folder the "no image found" layout is shown and the title keeps the
            // first folder's name set earlier.
            if (myCreationFolders.size() == 0) {
                LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.ll_noimagefound);
                linearLayout.setVisibility(View.VISIBLE);
                return;
            }
            // With at least one match the title is replaced by a fixed label instead of a folder
            // name.
            TextView textView2 = (TextView) findCachedView(ViewIds.tv_top_foldername);
            textView2.setText("Mycreation");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Code 100 is the request code sent from onCreate; other codes are ignored here.
        if (i == 100) {
            // Either grant is enough, as in onCreate: WRITE_EXTERNAL_STORAGE then READ_EXTERNAL_STORAGE,
            // the order used in requestPermissions. An empty
            // result array, from a cancelled request, falls through to the toast.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                setupByMode();
                return;
            }
            Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
        }
    }

/*
* static companion for ArrayList of SelectedImages,GridAdapter ,myCreationFolders
* */

    public static final  class Companion  {
        /**
         * Private so the static companion field is the only instance.
         */
        private Companion() {
        }

        public   final BackImageAdapter getGridAdapter() {
            // Each accessor forwards to the matching static method, so companion calls and direct
            // static calls see the same state.
            return GalleryActivity.getGridAdapter();
        }

        public final void setGridAdapter(  BackImageAdapter backImageAdapter) {
            GalleryActivity.setGridAdapter(backImageAdapter);
        }

        public   final ArrayList<ImageFolder> getMyCreationFolders() {
            return GalleryActivity.getMyCreationFolders();
        }

        public final ArrayList<String> getSelectedImages() {
            return GalleryActivity.getSelectedImages();
        }
    }

    /**
     * Maps view ids to views found by findCachedView; created on first use and kept for the
     * activity's life, as the content view is set once in onCreate.
     */
    private HashMap viewCache;

    /**
     * Returns the view for an id, calling findViewById only on a cache miss; the cast at each call
     * site must match the layout's view type.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        // A null result is stored too, but since get then returns null again, a missing view is
        // searched for on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);

        }
        return view;
    }


    /**
     * Returns null until setupByMode or a folder change has installed an adapter.
     */
    public static final BackImageAdapter getGridAdapter() {
        return GalleryActivity.gridAdapter ;


    }

    public static final ArrayList<ImageFolder> getMyCreationFolders() {
        return GalleryActivity.myCreationFolders;
    }

    public  static final ArrayList<String> getSelectedImages() {
        return GalleryActivity.selectedImages;
    }


    /**
     * Used by the page listener through the companion; replaces the adapter seen by every later
     * caller, since the field is static.
     */
    public static final void setGridAdapter( BackImageAdapter adapter) {
        gridAdapter = adapter;
    }


}
