/*
 * Drives the scrapbook editor end to end under Robolectric with real graphics. Each test first
 * calls open, which launches the home activity, fills the shared, static selected-image list with
 * solid-colour photos, starts the editor and waits until every photo has loaded. The tests then
 * reach the editor's panels through its buttons, the cycle menu and list rows, and check what
 * lands on the page (photos, stickers, texts, background, frame) and what a save writes to disk.
 * The fields activity and page are replaced on every call to open. The click, tap, touch, row and
 * waitUntil helpers are shared with CollageEditorTest.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.assertFailedSave;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.assertSharedJpeg;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.click;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.findText;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.photo;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.row;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.tap;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.touch;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scrapbook.fragments.ScrapbookBackgroundFragment;
import app.scrapbook.fragments.ScrapbookFrameFragment;
import app.scrapbook.fragments.ScrapbookPhotoFragment;
import app.scrapbook.fragments.ScrapbookStickerFragment;
import app.scrapbook.fragments.ScrapbookTextFragment;

import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scrapbook editor, entered as the gallery's Next does in mode "scrapbook", after the
 * home screen has filled the shared asset lists. The screen is wide enough for the 500 px photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1000dp-h1000dp")
public class ScrapbookEditorTest {
    /**
     * Gives a distinct solid colour for each photo, so open accepts at most four photos; a fifth
     * index would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * Reassigned by every call to open; after a test that opens several times, it refers to the
     * last editor.
     */
    private Scrapbook_Activity activity;
    private RelativeLayout page;

    /**
     * The home activity must be set up before the editor starts. The selected-image list is static
     * and survives between calls, so it is cleared first; without that, the second open in
     * photosArePlacedTiltedAndDraggable would see five photos instead of three.
     */
    private void open(int photos) throws Exception {
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        GalleryActivity.getSelectedImages().clear();
        for (int i = 0; i < photos; i++) {
            GalleryActivity.getSelectedImages().add(photo(COLORS[i], "photo" + i + ".png"));
        }
        // visible() attaches the window so that views are measured and laid out; the width, edge
        // and translation checks below rely on real sizes.
        activity = Robolectric.buildActivity(Scrapbook_Activity.class).setup().visible().get();
        page = activity.findViewById(R.id.rl_scrap_image);
        // The photos load in the background, in any order: wait for all of them.
        for (int i = 0; i < photos; i++) {
            // Assumes photo i sits at child index i of the page, in selection order; stickers and
            // texts are added after the photos.
            ImageView photo = (ImageView) page.getChildAt(i);
            waitUntil(() -> photo.getDrawable() != null);
        }
    }

    @Test
    public void photosArePlacedTiltedAndDraggable() throws Exception {
        // Per photo: horizontal place (-1 left, 0 centre, 1 right), vertical place (-1 top,
        // 0 centre, 1 bottom) and tilt.
        int[][][] places = {
                {{-1, 0, 20}, {1, 0, -20}},
                {{-1, 0, 20}, {0, 0, -20}, {1, 0, -20}},
                {{-1, -1, 20}, {1, -1, -20}, {-1, 1, 20}, {1, 1, -20}},
        };
        // Every round opens a fresh editor. After the loop, page holds the four-photo layout,
        // which is why the drag below can use child 3.
        for (int[][] place : places) {
            open(place.length);
            assertEquals(place.length, page.getChildCount());
            for (int i = 0; i < place.length; i++) {
                View photo = page.getChildAt(i);
                assertNotNull(((ImageView) photo).getDrawable());
                assertEquals(500, photo.getWidth());
                // For example, a centred 500 px photo on a 1000 px page has left 250 and right
                // 750, and their sum equals the page width.
                assertPlace(place[i][0], photo.getLeft(), photo.getRight(), page.getWidth());
                assertPlace(place[i][1], photo.getTop(), photo.getBottom(), page.getHeight());
                // The tilt is in degrees and must match exactly: -20 or 20 depending on the slot.
                assertEquals(place[i][2], photo.getRotation(), 0f);
            }
        }
        // The last photo lies on top: a drag on its middle moves it by the finger's way.
        View top = page.getChildAt(3);
        // 250 is half of the asserted 500 px width, so the finger lands inside the top photo. The
        // photo is tilted by -20, yet its translation must equal the finger's offset in page
        // coordinates.
        drag(page, top.getLeft() + 250, top.getTop() + 250, -40, -30);
        assertEquals(-40, top.getTranslationX(), 0.01f);
        assertEquals(-30, top.getTranslationY(), 0.01f);
    }

    @Test
    public void backgroundPickSetsPageAndFirstEntryClearsIt() throws Exception {
        open(2);
        click(activity.findViewById(R.id.iv_background));
        // Row 1 is the first real background, which is why the expected pixel is decoded from bg1;
        // row 0 is the entry that clears the background.
        click(row(activity.findViewById(R.id.recycler_view_mirror), 1).findViewById(R.id.image_view_filter));
        // Only the centre pixel is compared, because the page gets its own bitmap rather than the
        // same object as this decode.
        int expected = middle(BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1));
        // The background is set later than the click, so the test polls until the centre pixels
        // match.
        waitUntil(() -> page.getBackground() instanceof BitmapDrawable
                && middle(((BitmapDrawable) page.getBackground()).getBitmap()) == expected);
        tap(row(activity.findViewById(R.id.recycler_view_mirror), 0));
        assertNull(page.getBackground());
    }

    @Test
    public void stickerPickAddsStickerWhoseCloseRemovesIt() throws Exception {
        open(2);
        click(activity.findViewById(R.id.iv_stickers));
        click(row(activity.findViewById(R.id.recycler_view_mirror), 0).findViewById(R.id.imgSticker));
        // The sticker becomes the page's third child, after the two photos.
        waitUntil(() -> page.getChildCount() == 3);
        View sticker = page.getChildAt(2);
        assertNotNull(((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage)).getDrawable());
        // A touch inside the sticker selects it; selection shows the border background and the
        // close button checked below.
        touch(sticker, 60, 60);
        assertNotNull(sticker.findViewById(R.id.frmBorder).getBackground());
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.imgPhotoEditorClose).getVisibility());
        click(sticker.findViewById(R.id.imgPhotoEditorClose));
        // A click on close removes the whole sticker view, so only the two photos remain.
        assertEquals(2, page.getChildCount());
    }

    @Test
    public void textIsAddedInPickedColour() throws Exception {
        open(2);
        click(activity.findViewById(R.id.iv_addtext));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hi");
        // This first text is added before any colour is picked, so it takes the default colour,
        // black.
        click(activity.findViewById(R.id.addTextButton));
        // Row 3 of the colour list must be red, as the last assertion requires; the second add
        // then uses it.
        click(row(activity.findViewById(R.id.rv_textcolor), 3));
        click(activity.findViewById(R.id.addTextButton));
        // The texts follow the two photos in the order they were added: the black one at index 2
        // and the red one at index 3.
        TextView black = page.getChildAt(2).findViewById(R.id.tvPhotoEditorText);
        TextView red = page.getChildAt(3).findViewById(R.id.tvPhotoEditorText);
        assertEquals("Hi", red.getText().toString());
        assertEquals(activity.getColor(R.color.black), black.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.red), red.getCurrentTextColor());
    }

    @Test
    public void framePickShowsFrameAndFirstEntryClearsIt() throws Exception {
        open(2);
        click(activity.findViewById(R.id.iv_frames));
        // As with backgrounds, row 1 is a real frame and row 0 removes it.
        click(row(activity.findViewById(R.id.recycler_view_frames), 1).findViewById(R.id.frameImage));
        ImageView frame = activity.findViewById(R.id.iv_scrap_frame);
        waitUntil(() -> frame.getDrawable() != null);
        tap(row(activity.findViewById(R.id.recycler_view_frames), 0));
        assertNull(frame.getDrawable());
    }

    @Test
    public void emojiPickAddsMovableSticker() throws Exception {
        open(2);
        click(activity.findViewById(R.id.iv_emoji));
        click(row(activity.findViewById(R.id.recycler_view_mirror), 1).findViewById(R.id.imgSticker));
        waitUntil(() -> page.getChildCount() == 3);
        View sticker = page.getChildAt(2);
        assertNotNull(((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage)).getDrawable());
        // The drag starts at the sticker's centre in page coordinates, and the translation must
        // equal the finger's offset.
        drag(page, sticker.getLeft() + sticker.getWidth() / 2, sticker.getTop() + sticker.getHeight() / 2, 25, -15);
        assertEquals(25, sticker.getTranslationX(), 0.01f);
        assertEquals(-15, sticker.getTranslationY(), 0.01f);
    }

    @Test
    public void cycleMenuOpensPanelsByPositionAndBackClosesThenAsks() throws Exception {
        open(2);
        // Ordered like the menu items: item i must open panels[i] in the option container.
        Class<?>[] panels = {ScrapbookPhotoFragment.class, ScrapbookStickerFragment.class,
                ScrapbookTextFragment.class, ScrapbookFrameFragment.class, ScrapbookBackgroundFragment.class};
        View menu = activity.findViewById(R.id.menu_scrap);
        for (int i = 0; i < panels.length; i++) {
            // Each round finds "+" again, so the menu has to be closed again after every pick.
            click(findText(menu, "+"));
            // The background item's title is found, and its parent is the view that holds all five
            // items.
            ViewGroup items = (ViewGroup) findText(menu, activity.getString(R.string.clg_menu_background)).getParent();
            assertEquals(panels.length, items.getChildCount());
            // The long press must be consumed (return true) before the plain click opens the
            // panel.
            assertTrue(items.getChildAt(i).performLongClick());
            click(items.getChildAt(i));
            assertEquals(panels[i], activity.getSupportFragmentManager().findFragmentById(R.id.fl_scrap_option).getClass());
        }
        // The first back press only hides the open panel; the activity keeps running.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_scrap_option).getVisibility());
        // Close asks for confirmation through a dialog. Cancel keeps the editor open. A later back
        // press with no panel open shows the dialog again, and confirm finishes the activity.
        click(activity.findViewById(R.id.iv_close));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesJpegAndOpensShareScreen() throws Exception {
        open(2);
        // assertFailedSave runs first with the Scrapbook folder; the plain click that follows is
        // the save whose file is checked.
        assertFailedSave(activity, activity.findViewById(R.id.iv_save), "Camera/Mycollagemaker/Scrapbook");
        click(activity.findViewById(R.id.iv_save));
        View main = activity.findViewById(R.id.rl_main_scrap);
        // The expected size is that of rl_main_scrap, so the saved image covers the whole main
        // layout, not only the photo page.
        Bitmap saved = assertSharedJpeg(activity, "/DCIM/Camera/Mycollagemaker/Scrapbook/", main.getWidth(), main.getHeight());
        // A blank corner of the page saves white, as the screen shows it.
        assertEquals(255, Color.blue(saved.getPixel(2, 2)), 4);
        // The small logo's text, darker than the white page, is drawn into the file.
        View logo = activity.findViewById(R.id.ll_small_logo);
        // Starts at white and keeps the lowest blue value inside the logo's box. The box comes
        // from getLeft and getTop, which are relative to the logo's parent, so it matches the
        // saved pixels only while that parent starts at the saved layout's corner.
        int darkest = 255;
        for (int x = logo.getLeft(); x < logo.getRight(); x++) {
            for (int y = logo.getTop(); y < logo.getBottom(); y++) {
                darkest = Math.min(darkest, Color.blue(saved.getPixel(x, y)));
            }
        }
        assertTrue("darkest " + darkest, darkest < 200);
    }

    /** place -1: at the start edge, 1: at the end edge, 0: centred, within size. */
    private static void assertPlace(int place, int start, int end, int size) {
        // Start and end are edges on one axis, in the parent's coordinates, and size is the
        // parent's extent on that axis.
        if (place < 0) {
            assertEquals(0, start);
        } else if (place > 0) {
            assertEquals(size, end);
        } else {
            // The tolerance of 1 allows for an odd leftover pixel: a 500 px child in a 1001 px
            // parent sits at 250..750 or 251..751, with a sum of 1000 or 1002.
            assertEquals(size, start + end, 1);
        }
    }

    /** A finger put down at (x, y) of the parent and moved by (dx, dy). */
    private static void drag(ViewGroup parent, float x, float y, float dx, float dy) {
        // All events share one down time and step 20 ms apart. The move goes halfway and then all
        // the way, and the finger lifts at the final point. The events are sent to the parent, so
        // its hit-testing picks the child under the finger.
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static int middle(Bitmap bitmap) {
        // Integer division: a 1000 x 600 bitmap is sampled at (500, 300).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
