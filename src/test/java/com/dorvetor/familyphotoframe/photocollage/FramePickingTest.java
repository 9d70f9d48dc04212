/*
 * Drives the frame-picking flow on a simulated device. The category screen hands a category name
 * to FrameCategory. A frame tap hands a photo count and a frame name to AlbumActivity. The album's
 * Next hands the picked paths to FinalFrameActivity, or to ScrapActivity in scrap mode. Each step
 * is checked by popping the intent the screen started, so a null result means Next refused. The
 * album keeps its picks in the static ImageListFragment.selectedPaths and its folders in
 * AlbumActivity.albumFolders, so every test first resets the media and that list.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.fragment.ImageListFragment;
import com.dorvetor.familyphotoframe.photocollage.model.FrameResources;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Frame categories, a category's frames, the album's photo choice, the scrap screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FramePickingTest {

    @Before
    public void emptyDevice() {
        // Runs before each test, so every test starts from DeviceMedia.install's state and adds
        // only its own photos.
        DeviceMedia.install();
        // The selection is static, so without this clear, picks from one test would still be
        // counted in the next.
        ImageListFragment.selectedPaths.clear();
    }

    /** Lays the list out and taps its row at position. */
    private static void tap(RecyclerView list, int position) {
        // A 20000-pixel-tall layout gives every row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that was never laid out, and the
        // click below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the album screen's first folder and returns its photo grid. */
    private static RecyclerView openFirstFolder(AlbumActivity album) {
        tap(album.findViewById(R.id.album_recyclerview), 0);
        // Lets the main-thread work queued by the folder tap run, so the photo grid is in place
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return album.findViewById(R.id.image_recyclerview);
    }

    private static Intent next(Activity album) {
        album.findViewById(R.id.iv_next).performClick();
        // Returns null when Next started nothing, which is how the refusal cases are told apart.
        return shadowOf(album).getNextStartedActivity();
    }

    private static String count(Activity album) {
        return ((TextView) album.findViewById(R.id.no_of_select)).getText().toString();
    }

    @Test
    public void mainCategoryTilesOpenTheirCategories() {
        MainCategory categories = Robolectric.buildActivity(MainCategory.class).setup().get();
        int[] tiles = {R.id.maincate_1, R.id.maincate_2, R.id.maincate_3, R.id.maincate_4, R.id.maincate_5, R.id.maincate_6};
        String[] names = {"tree_family", "cute_family", "happy_family", "wood_family", "love_family", "album_family"};
        // Each tile is clicked in turn, and popping its intent keeps the next pass from reading an
        // earlier tile's intent.
        for (int i = 0; i < tiles.length; i++) {
            categories.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(categories).getNextStartedActivity();
            assertEquals(FrameCategory.class.getName(), started.getComponent().getClassName());
            assertEquals(names[i], started.getStringExtra("category_name"));
        }
        categories.findViewById(R.id.cat_back).performClick();
        assertTrue(categories.isFinishing());
    }

    @Test
    public void frameCategoryShowsItsFramesAndOpensTheAlbum() {
        Intent cute = new Intent(RuntimeEnvironment.getApplication(), FrameCategory.class).putExtra("category_name", "cute_family");
        FrameCategory category = Robolectric.buildActivity(FrameCategory.class, cute).setup().get();
        RecyclerView grid = category.findViewById(R.id.frame_recyclerview);
        assertEquals(FrameResources.cuteFrames.length, grid.getAdapter().getItemCount());
        // Position 2 is the third frame, so the album receives the frame name "cute_f_3" and
        // total_image 2.
        tap(grid, 2);
        ImageView frame = (ImageView) ((ViewGroup) grid.findViewHolderForAdapterPosition(2).itemView).findViewById(R.id.frameImage);
        // Checks that the tapped cell shows entry 2 of FrameResources.cuteFrames, the same array
        // whose length sizes the grid.
        assertEquals(FrameResources.cuteFrames[2], shadowOf(frame.getDrawable()).getCreatedFromResId());

        Intent album = shadowOf(category).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(2, album.getIntExtra("total_image", 0));
        assertEquals("cute_f_3", album.getStringExtra("frame_name"));
        category.findViewById(R.id.frm_back).performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void albumPicksPhotosOfAFolderAndChecksTheCountOnNext() throws Exception {
        // Photos are created in the order c, b, a, so a is the newest. DCIM holds a, so DCIM comes
        // before Pictures, and within DCIM a comes before c.
        String c = DeviceMedia.photo("DCIM", "c.png");
        String b = DeviceMedia.photo("Pictures", "b.png");
        String a = DeviceMedia.photo("DCIM", "a.png");
        Intent frame = new Intent().putExtra("total_image", 2).putExtra("frame_name", "happy_f_1");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, frame).setup().get();
        assertTrue(((ViewGroup) album.findViewById(R.id.iv_banner)).getChildAt(0) instanceof AdView);
        // Folders by their newest photo, each folder's photos newest first.
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.album_recyclerview)).getAdapter().getItemCount());
        assertEquals("DCIM", AlbumActivity.albumFolders.get(0).getName());
        assertEquals(Arrays.asList(a, c), AlbumActivity.albumFolders.get(0).getPaths());
        // The media query's cursor must be closed once the folders have been read.
        assertTrue(DeviceMedia.lastQuery.isClosed());

        RecyclerView grid = openFirstFolder(album);
        tap(grid, 0);
        assertEquals("1", count(album));
        // With one photo picked and total_image 2, Next starts nothing and shows a toast instead.
        assertNull(next(album));
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        // A second tap takes the photo out again.
        tap(grid, 0);
        assertEquals("0", count(album));
        assertTrue(ImageListFragment.selectedPaths.isEmpty());

        tap(grid, 0);
        // Rows 0 and 1 of DCIM are a and then c, and that order is what the editor receives.
        tap(grid, 1);
        assertEquals("2", count(album));
        assertEquals(2, AlbumActivity.selectedImageRecyclerView.getAdapter().getItemCount());
        Intent editor = next(album);
        assertEquals(FinalFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(a, c), editor.getStringArrayListExtra("list_data"));
    }

    @Test
    public void scrapAlbumTakesOneToNinePhotosAndOpensTheScrapScreen() throws Exception {
        // Ten photos in one folder, one more than the scrap limit.
        for (int i = 0; i < 10; i++) {
            DeviceMedia.photo("Camera", "p" + i + ".png");
        }
        Intent scrapMode = new Intent().putExtra("main_category", "scrap_frame");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, scrapMode).setup().get();
        RecyclerView grid = openFirstFolder(album);
        // With nothing picked, Next refuses even in scrap mode.
        assertNull(next(album));
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

        tap(grid, 0);
        Intent scrap = next(album);
        assertEquals(ScrapActivity.class.getName(), scrap.getComponent().getClassName());
        // The intent carries the selection in its current order, which here is the single first
        // photo.
        assertEquals(new ArrayList<>(ImageListFragment.selectedPaths), scrap.getStringArrayListExtra("list_data"));
        ScrapActivity screen = Robolectric.buildActivity(ScrapActivity.class, scrap).setup().get();
        // The scrap screen builds from that intent and sets a single content view.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());

        // Adds rows 1 to 9, making ten picks, one over the limit.
        for (int i = 1; i < 10; i++) {
            tap(grid, i);
        }
        assertNull(next(album));
        assertEquals("Select Maximum 9 photos", ShadowToast.getTextOfLatestToast());
        // Tapping row 9 again removes it, leaving nine picks, which Next accepts.
        tap(grid, 9);
        assertEquals(ScrapActivity.class.getName(), next(album).getComponent().getClassName());
    }
}
