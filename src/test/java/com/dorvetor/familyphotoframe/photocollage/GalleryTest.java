/*
 * Exercises GalleryActivity in its collage, scrapbook, edit and mycreation modes, each chosen by
 * the "mode" extra of the opening intent. The gallery shows folders as pages of the vp_setfolder
 * pager and loads the current folder's photos into the rv_gallery_back_image grid. It keeps picks
 * in a static list, read through getSelectedImages, which a strip and a count label mirror. Each
 * test adds photos, opens the gallery, taps grid cells and reads what Next or the tap started. The
 * static selection and the storage grant are reset before every test, and views are measured and
 * laid out before their children are read.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity;
import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.ImageFolder;
import com.dorvetor.familyphotoframe.photocollage.activity.PreviewActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity;
import com.dorvetor.familyphotoframe.photocollage.activity.SecondfullScreenActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The gallery in its four modes and the my-creations screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryTest {
    /**
     * The grant arrays passed to onRequestPermissionsResult below follow this order: write first,
     * then read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void device() {
        DeviceMedia.install();
        // The selection list is static, so it is emptied here, or picks from one test would carry
        // into the next.
        GalleryActivity.getSelectedImages().clear();
        // Access is granted by default, and the collage test denies it again to check the request
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Opens the gallery as the home buttons do. */
    static GalleryActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    static <T extends View> T laidOut(Activity a, int id) {
        T view = a.findViewById(id);
        // The grid's cells and the pager's pages exist only once laid out, so every lookup below
        // goes through this first.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
        return view;
    }

    /** Taps the photo grid's cell at position. */
    static void tap(Activity a, int position) {
        RecyclerView grid = laidOut(a, R.id.rv_gallery_back_image);
        // Cells are found by adapter position after layout. A position with no laid-out view
        // holder would give null here.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int gridCount(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_gallery_back_image)).getAdapter().getItemCount();
    }

    private static Intent next(Activity a) {
        a.findViewById(R.id.ib_next).performClick();
        // Null means Next started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The folder card showing the folder of that name. */
    private static View card(Activity a, String folder) {
        ViewGroup pager = laidOut(a, R.id.vp_setfolder);
        // Walks the pager's child pages rather than adapter positions, because the match is made
        // on the folder name each page shows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (folder.equals(((TextView) page.findViewById(R.id.tv_foldername)).getText().toString())) {
                return page;
            }
        }
        // Failing with the folder name makes a missing card easy to spot in the report.
        throw new AssertionError("no card " + folder);
    }

    @Test
    public void collageShowsFolderCardsAndSelectsUpToEightPhotos() throws Exception {
        String dcim = DeviceMedia.photo("DCIM", "d.png");
        List<String> camera = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Inserting at the front leaves camera ordered newest first, c8 down to c0, which is
            // the order the grid is expected to show.
            camera.add(0, DeviceMedia.photo("Camera", "c" + i + ".png"));
        }
        // Without storage access the gallery asks, and shows the folders once read access is granted
        // (newer Android always denies write access).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        GalleryActivity g = open("collage");
        // The gallery asks with request code 100 and loads nothing until an answer comes.
        assertEquals(100, shadowOf(g).getLastRequestedPermission().requestCode);
        assertNull(((RecyclerView) g.findViewById(R.id.rv_gallery_back_image)).getAdapter());
        // With both permissions denied, the grid stays without an adapter.
        g.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        assertNull(((RecyclerView) g.findViewById(R.id.rv_gallery_back_image)).getAdapter());
        // Read granted with write denied ({-1, 0}) is enough to load the folders. Clearing the
        // started activities drops what the permission request queued, so later next calls see
        // only Next's intent.
        g.onRequestPermissionsResult(100, STORAGE, new int[]{-1, 0});
        shadowOf(g).clearNextStartedActivities();

        // Folder cards, newest folder first; swiping or tapping a card loads its photos.
        ViewPager pager = g.findViewById(R.id.vp_setfolder);
        // All of Camera's photos are newer than DCIM's single photo, so Camera is the first card
        // and also the folder shown at start.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) g.findViewById(R.id.tl_dot)).getTabCount());
        // The card is found by name and shows its photo count, 9.
        assertEquals("9", ((TextView) card(g, "Camera").findViewById(R.id.tv_size)).getText().toString());
        assertEquals("Camera", text(g, R.id.tv_top_foldername));
        assertEquals(9, gridCount(g));
        // Swiping to the second page switches the top label and the grid to DCIM.
        pager.setCurrentItem(1);
        assertEquals("DCIM", text(g, R.id.tv_top_foldername));
        assertEquals(1, gridCount(g));
        // Tapping the Camera card loads Camera into the grid again.
        card(g, "Camera").performClick();
        assertEquals("Camera", text(g, R.id.tv_top_foldername));

        for (int i = 0; i < 9; i++) {
            // Nine taps against a limit of 8. The ninth is refused with a toast, and camera[0] to
            // camera[7] stay selected in tap order.
            tap(g, i);
        }
        assertEquals("select only 8 image", ShadowToast.getTextOfLatestToast());
        assertEquals(camera.subList(0, 8), GalleryActivity.getSelectedImages());
        assertEquals("Selected Image(8)", text(g, R.id.tv_selected_image_count));
        // The strip is laid out so its rows have view holders for the delete tap below.
        RecyclerView strip = laidOut(g, R.id.rv_selected_image);
        assertEquals(8, strip.getAdapter().getItemCount());

        // A strip row's delete takes that photo out.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected_image_delete).performClick();
        // Deleting the strip's first row removed camera[0], leaving camera[1] to camera[7].
        assertEquals(camera.subList(1, 8), GalleryActivity.getSelectedImages());
        assertEquals("Selected Image(7)", text(g, R.id.tv_selected_image_count));
        assertEquals(7, ((RecyclerView) g.findViewById(R.id.rv_selected_image)).getAdapter().getItemCount());
        // Seven photos are enough for Next to open the collage screen.
        assertEquals(Collage_Frame_Activity.class.getName(), next(g).getComponent().getClassName());

        // Clear empties the selection and the strip; Next then needs two photos.
        g.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, GalleryActivity.getSelectedImages().size());
        assertEquals("Selected Image(0)", text(g, R.id.tv_selected_image_count));
        assertEquals(0, ((RecyclerView) g.findViewById(R.id.rv_selected_image)).getAdapter().getItemCount());
        // With no photos selected, Next starts nothing and asks for two.
        assertNull(next(g));
        assertEquals("select two image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrapbookSelectsUpToFourAndNextAlwaysOpensTheScrapbook() throws Exception {
        for (int i = 0; i < 5; i++) {
            DeviceMedia.photo("Camera", "s" + i + ".png");
        }
        GalleryActivity g = open("scrapbook");
        // In scrapbook mode, Next opens the scrapbook even with nothing selected.
        assertEquals(Scrapbook_Activity.class.getName(), next(g).getComponent().getClassName());
        for (int i = 0; i < 5; i++) {
            // Five taps against a limit of 4, so the fifth is refused.
            tap(g, i);
        }
        assertEquals(4, GalleryActivity.getSelectedImages().size());
        assertEquals("select only 4 image", ShadowToast.getTextOfLatestToast());
        assertEquals(Scrapbook_Activity.class.getName(), next(g).getComponent().getClassName());
    }

    @Test
    public void editTapOpensThePreviewWithThePhotosPath() throws Exception {
        DeviceMedia.photo("Camera", "old.png");
        String newest = DeviceMedia.photo("Camera", "new.png");
        GalleryActivity g = open("edit");
        // In edit mode a tap opens the preview at once instead of selecting. Cell 0 holds the
        // newest photo.
        tap(g, 0);
        Intent preview = shadowOf(g).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest, preview.getStringExtra(PreviewActivity.Companion.getImagePathKey()));
        // The edit tap leaves the selection empty.
        assertEquals(0, GalleryActivity.getSelectedImages().size());
    }

    @Test
    public void myCreationListsOnlyCreationFoldersAndOpensTheViewer() throws Exception {
        // Only Edit, Scrapbook, Family Pictures and Collage count as creation folders. Camera,
        // Download and the photo at the root ("") must be left out.
        String edit = DeviceMedia.photo("Edit", "e.png");
        DeviceMedia.photo("Scrapbook", "s.png");
        DeviceMedia.photo("Family Pictures", "p.png");
        String older = DeviceMedia.photo("Collage", "c1.png");
        String newer = DeviceMedia.photo("Collage", "c2.png");
        DeviceMedia.photo("Camera", "x.png");
        DeviceMedia.photo("Download", "y.png");
        DeviceMedia.photo("", "root.png");
        GalleryActivity g = open("mycreation");
        List<String> names = new ArrayList<>();
        for (ImageFolder folder : GalleryActivity.getMyCreationFolders()) {
            names.add(folder.getName());
        }
        // Folders come newest first by their latest photo. Collage has c2, added last, then come
        // Family Pictures, Scrapbook and Edit. This is the reverse of the order in which they were
        // first filled.
        assertEquals(Arrays.asList("Collage", "Family Pictures", "Scrapbook", "Edit"), names);
        assertEquals(4, ((ViewPager) g.findViewById(R.id.vp_setfolder)).getAdapter().getCount());
        // At start the top label reads Mycreation. A later page change replaces it with the
        // folder's name.
        assertEquals("Mycreation", text(g, R.id.tv_top_foldername));
        assertEquals(View.GONE, g.findViewById(R.id.ll_noimagefound).getVisibility());

        // Cell 1 of Collage is its older photo, c1. The viewer gets the whole folder newest first,
        // the tapped position as selectedResource, and the folder's index 0 as arraylistselect.
        tap(g, 1);
        Intent viewer = shadowOf(g).getNextStartedActivity();
        assertEquals(SecondfullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(newer, older), viewer.getStringArrayListExtra("selectedAlbum"));
        assertEquals(1, viewer.getIntExtra("selectedResource", -1));
        assertEquals(0, viewer.getIntExtra("arraylistselect", -1));

        ((ViewPager) g.findViewById(R.id.vp_setfolder)).setCurrentItem(3);
        // Page 3 is Edit, so the viewer it opens carries folder index 3 and Edit's single photo.
        assertEquals("Edit", text(g, R.id.tv_top_foldername));
        tap(g, 0);
        viewer = shadowOf(g).getNextStartedActivity();
        assertEquals(Arrays.asList(edit), viewer.getStringArrayListExtra("selectedAlbum"));
        assertEquals(3, viewer.getIntExtra("arraylistselect", -1));
    }

    @Test
    public void myCreationWithoutCreationFoldersShowsNoImage() throws Exception {
        DeviceMedia.photo("Camera", "x.png");
        GalleryActivity g = open("mycreation");
        // With no creation folders, the no-image message shows and the folder list stays empty.
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_noimagefound).getVisibility());
        assertEquals(0, GalleryActivity.getMyCreationFolders().size());
    }

    @Test
    public void myCreationActivityOpensWithItsLayout() {
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The screen sets its layout as the single content view.
        assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
    }
}
