/*
 * Exercises the my-creations photo viewer and the share screen against photos written by
 * DeviceMedia. The viewer is reached the way a user reaches it, through GalleryTest's my-creations
 * grid. Its ActivityController is kept so the viewer can be recreated later. Checks cover paging
 * and titles, bars, the slideshow timer, rotation, sharing through a chooser with a content Uri,
 * and delete and rename with their dialogs and permissions. Glide loads pictures asynchronously,
 * so loaded() polls, and shared pictures are read back through the ContentResolver to prove that a
 * receiver can open them.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorvetor.familyphotoframe.photocollage.activity.FullPhotoPagerAdapter;
import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.SecondfullScreenActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The my-creations viewer (SecondfullScreenActivity) and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoViewerTest {
    /**
     * One-element permission array reused for the requests and results the rename test feeds in.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so a test can recreate the viewer as a configuration change would.
     */
    private ActivityController<SecondfullScreenActivity> controller;

    @Before
    public void device() {
        // Installs the device media and grants storage access before every test, so each viewer
        // starts with permission.
        DeviceMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Two 40x30 photos in a Collage folder, opened from the gallery's my-creations grid at the newest. */
    private SecondfullScreenActivity viewer() throws Exception {
        DeviceMedia.photo("Collage", "a.png", 40, 30);
        DeviceMedia.photo("Collage", "b.png", 40, 30);
        // The viewer opens at the newest photo, b.png.
        GalleryActivity gallery = GalleryTest.open("mycreation");
        GalleryTest.tap(gallery, 0);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // visible() lays out the viewer; the idle that follows runs posted work so the pager has
        // its pages.
        controller = Robolectric.buildActivity(SecondfullScreenActivity.class, intent).setup().visible();
        SecondfullScreenActivity viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static ViewPager pager(SecondfullScreenActivity s) {
        return s.findViewById(R.id.photoViewPager);
    }

    /** The photo view of the page shown. */
    private static ImageView photo(SecondfullScreenActivity s) {
        FullPhotoPagerAdapter adapter = (FullPhotoPagerAdapter) pager(s).getAdapter();
        // Takes the fragment of the current page from the adapter and finds its photo view; it
        // works only once that fragment has a view.
        return adapter.getFragmentAt(pager(s).getCurrentItem()).getView().findViewById(R.id.photo);
    }

    /** Waits for Glide to put a picture into the view. */
    private static Drawable loaded(ImageView view) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so the
        // loader's posted result reaches the view; a view still empty after that fails the test.
        for (int t = 0; t < 100 && view.getDrawable() == null; t++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        return view.getDrawable();
    }

    private static Uri stream(Intent chooser) {
        // The chooser wraps the actual ACTION_SEND intent under EXTRA_INTENT, and the shared file
        // travels as its EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Reads the shared picture through the ContentResolver, as the receiving app does. */
    private static Bitmap read(Uri uri) throws Exception {
        // Fails if the Uri cannot be opened.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void viewerSwipesTogglesBarsPlaysSlideshowRotatesAndShares() throws Exception {
        SecondfullScreenActivity s = viewer();
        // Page 0 is b.png and page 1 is a.png, and the title follows the page.
        assertEquals("b.png", s.getTitle().toString());
        pager(s).setCurrentItem(1);
        assertEquals("a.png", s.getTitle().toString());
        pager(s).setCurrentItem(0);
        assertEquals("b.png", s.getTitle().toString());

        // A tap on the photo hides the bars when shown and shows them when hidden.
        View bars = s.findViewById(R.id.bottom_actions);
        // Records the starting state so the check holds whether the bars start shown or hidden;
        // the action bar must match the bottom bar.
        int shown = bars.getVisibility();
        photo(s).performClick();
        assertNotEquals(shown, bars.getVisibility());
        assertEquals(bars.getVisibility() == View.VISIBLE, s.getSupportActionBar().isShowing());
        photo(s).performClick();
        assertEquals(shown, bars.getVisibility());

        // The slideshow moves on every 3 s (back to the first after the last) until stopped.
        shadowOf(s).clickMenuItem(R.id.action_slideshow);
        // With two pages, each 3 s step advances one page and wraps from page 1 back to 0; the
        // second menu click stops the slideshow, so 6 s more leaves page 0.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager(s).getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, pager(s).getCurrentItem());
        shadowOf(s).clickMenuItem(R.id.action_slideshow);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, pager(s).getCurrentItem());

        // Left and right quarter turns give the same upright picture; two more make it level again.
        Drawable level = loaded(photo(s));
        assertTrue(level.getIntrinsicWidth() > level.getIntrinsicHeight());
        // A left turn then a half turn leaves the photo a quarter turn right of level, the same
        // shape as the single left turn; one more right turn makes a half turn in total, wider
        // again.
        shadowOf(s).clickMenuItem(R.id.menu_rotate_left);
        Drawable left = loaded(photo(s));
        shadowOf(s).clickMenuItem(R.id.menu_rotate_one_eighty);
        Drawable right = loaded(photo(s));
        assertTrue(left.getIntrinsicHeight() > left.getIntrinsicWidth());
        assertEquals(left.getIntrinsicWidth(), right.getIntrinsicWidth());
        assertEquals(left.getIntrinsicHeight(), right.getIntrinsicHeight());
        shadowOf(s).clickMenuItem(R.id.menu_rotate_right);
        Drawable upsideDown = loaded(photo(s));
        assertEquals(level.getIntrinsicWidth(), upsideDown.getIntrinsicWidth());

        // Share sends the photo as a content Uri that the receiver may read.
        s.findViewById(R.id.imgBtn_share).performClick();
        // The file must go out as a content Uri with read permission granted, and read back
        // through the resolver at its 40-pixel width.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        Uri uri = stream(chooser);
        assertEquals("content", uri.getScheme());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(40, read(uri).getWidth());

        // After a rotation recreates the viewer, the restored page still toggles the new one's bars.
        SecondfullScreenActivity r = controller.recreate().get();
        shown = r.findViewById(R.id.bottom_actions).getVisibility();
        photo(r).performClick();
        assertNotEquals(shown, r.findViewById(R.id.bottom_actions).getVisibility());
    }

    @Test
    public void deleteAsksRemovesThePhotoAndTheLastOneClosesTheViewer() throws Exception {
        SecondfullScreenActivity s = viewer();
        // The images are listed newest first, so index 0 is b and index 1 is a.
        String b = GalleryActivity.getMyCreationFolders().get(0).getImages().get(0);
        String a = GalleryActivity.getMyCreationFolders().get(0).getImages().get(1);

        s.findViewById(R.id.imgBtn_delete).performClick();
        // The negative button leaves the file and both pages in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(b).exists());
        assertEquals(2, pager(s).getAdapter().getCount());

        s.findViewById(R.id.imgBtn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes b from disk and shows the toast. It also drops b from the pager, the
        // shared folder list and the gallery grid, and the one photo left keeps the viewer open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(b).exists());
        assertEquals("Deleted Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager(s).getAdapter().getCount());
        assertEquals(Arrays.asList(a), GalleryActivity.getMyCreationFolders().get(0).getImages());
        assertEquals(1, GalleryActivity.gridAdapter.getItemCount());
        assertFalse(s.isFinishing());

        // Deleting the last photo removes a and finishes the viewer.
        s.findViewById(R.id.imgBtn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(a).exists());
        assertTrue(s.isFinishing());
    }

    @Test
    public void renameAsksForWriteAccessThenDeleteTakesTheRenamedPhoto() throws Exception {
        SecondfullScreenActivity s = viewer();
        String b = GalleryActivity.getMyCreationFolders().get(0).getImages().get(0);
        // With write access denied, a denied result for request 121 must not trigger a new
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        // A denied request is not asked again.
        s.onRequestPermissionsResult(121, WRITE, new int[]{-1});
        assertNull(shadowOf(s).getLastRequestedPermission());

        // Rename asks for write access; once granted, its dialog opens and the photo stays.
        s.onRequestPermissionsResult(122, WRITE, new int[]{0});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        s.onRequestPermissionsResult(shadowOf(s).getLastRequestedPermission().requestCode, WRITE, new int[]{0});
        assertTrue(new File(b).exists());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" trip ");
        // The dialog's view is the name field; the spaces around the name are trimmed, and the
        // file keeps its .png extension on disk.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("trip", s.getTitle().toString());
        File trip = new File(new File(b).getParent(), "trip.png");
        assertTrue(trip.exists());

        // Delete then takes the renamed file.
        s.findViewById(R.id.imgBtn_delete).performClick();
        // The delete follows the renamed path, so trip.png is what disappears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(trip.exists());
    }

    @Test
    public void shareScreenShowsThePictureAndSendsItToEachApp() throws Exception {
        // A 40 × 30 photo stands for a saved creation; its path goes in the "shareimage" extra.
        String saved = DeviceMedia.photo("Collage", "made.png", 40, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shareimage.class).putExtra("shareimage", saved);
        Shareimage share = Robolectric.buildActivity(Shareimage.class, intent).setup().visible().get();
        Drawable shown = loaded(share.findViewById(R.id.iv_save_image));
        // The shown picture keeps the 4:3 shape within 4 pixels: for 40 × 30, 40 × 3 = 120 = 30 ×
        // 4.
        assertEquals(shown.getIntrinsicWidth() * 3, shown.getIntrinsicHeight() * 4, 4);

        // Buttons and target packages pair up by index; the more button leaves the package null,
        // so any app may take the share. Every send must carry the full 40 × 30 picture.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_insta, R.id.iv_facebook, R.id.iv_more};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
            Bitmap sent = read(stream(chooser));
            assertEquals(40, sent.getWidth());
            assertEquals(30, sent.getHeight());
        }
        // The back button finishes the share screen.
        share.findViewById(R.id.iv_share_backpress).performClick();
        assertTrue(share.isFinishing());
    }
}
