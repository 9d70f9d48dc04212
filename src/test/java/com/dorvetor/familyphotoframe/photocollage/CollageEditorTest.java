/*
 * Drives Collage_Frame_Activity under Robolectric with native graphics on a 360 x 600 dp screen.
 * It checks layout, tools, overlays, save and back handling by clicking, touching and drawing the
 * real views. Glide loads off the main thread, so waitUntil polls while idling the main looper.
 * row lays a list out wide enough that every row has a view to click. assertSharedJpeg,
 * assertFailedSave, photo and the input helpers are static and package-visible.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.fragments.CollageMirrorFragment;

import com.dorvetor.familyphotoframe.photocollage.activity.CollageTouchController;
import com.dorvetor.familyphotoframe.photocollage.activity.CollageTouchController.PictureModel;
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity;
import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The collage editor, entered as the gallery's Next does: two photos chosen, after the
 * home screen has filled the shared asset lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h600dp")
public class CollageEditorTest {
    /**
     * Kept so saveWritesJpegAndOpensShareScreen can recreate the activity; activity is then
     * swapped for the new instance.
     */
    private ActivityController<Collage_Frame_Activity> controller;
    private Collage_Frame_Activity activity;

    @Before
    public void openFromGallery() throws Exception {
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        // GalleryActivity's selection is static, so it is cleared before each test adds the two
        // photos.
        GalleryActivity.getSelectedImages().clear();
        GalleryActivity.getSelectedImages().add(photo(Color.RED, "red.png"));
        GalleryActivity.getSelectedImages().add(photo(Color.BLUE, "blue.png"));
        // visible() attaches the window, so views get real sizes and touches reach them.
        controller = Robolectric.buildActivity(Collage_Frame_Activity.class).setup().visible();
        activity = controller.get();
        // Back does not take the loading dialog away before the collage is there.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(loading).isCancelable());
        // The collage is built as soon as the photos have loaded, with no fixed wait.
        waitUntil(() -> activity.jigsawView != null);
        assertFalse(loading.isShowing());
    }

    @Test
    public void collageShowsEveryPhotoInTemplate0() throws Exception {
        CollageTouchController collage = activity.jigsawView;
        View container = activity.findViewById(R.id.flContainer);
        assertSame(collage, ((ViewGroup) container).getChildAt(0));
        assertEquals(0, collage.getTemplateFlag());
        // Ratio 1.0 in a container taller than wide: the width limits the size.
        assertTrue(container.getHeight() > container.getWidth());
        // The container is 360 px wide here, so the collage is 360 x 360, as the saved JPEG's size
        // also shows.
        assertEquals(container.getWidth(), collage.getLayoutParams().width);
        assertEquals(container.getWidth(), collage.getLayoutParams().height);
        // Template 0 of frames2 is two halves side by side; the gap 0.2 leaves a 2 px line.
        List<PictureModel> items = collage.getPhotoItems();
        assertEquals(2, items.size());
        // Each half is 180 px, and the 0.2 gap insets every edge by 1 px, so the left area runs
        // 1..179 and the right 181..359.
        assertEquals(new RectF(1, 1, 179, 359), collage.getAreaRect(items.get(0)));
        assertEquals(new RectF(181, 1, 359, 359), collage.getAreaRect(items.get(1)));
        Bitmap shown = draw(collage);
        for (PictureModel item : items) {
            RectF area = collage.getAreaRect(item);
            // Each photo is one solid colour, so the pixel drawn at its area's centre must equal
            // any pixel of the photo.
            assertEquals(item.getBitmap().getPixel(0, 0), shown.getPixel((int) area.centerX(), (int) area.centerY()));
        }
        // The photos keep the order in which they were picked.
        assertEquals(Color.RED, items.get(0).getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, items.get(1).getBitmap().getPixel(0, 0));
    }

    @Test
    public void layoutPickRebuildsCollageInThatTemplate() throws Exception {
        CollageTouchController before = activity.jigsawView;
        // Opens the layout panel, whose list holds nine templates for two photos.
        click(activity.findViewById(R.id.iv_layout_clg));
        RecyclerView list = activity.findViewById(R.id.recycler_view_mirror);
        assertEquals(9, list.getAdapter().getItemCount());
        // The last template, index 8, replaces the collage with a new view.
        click(row(list, 8));
        CollageTouchController after = activity.jigsawView;
        assertNotEquals(before, after);
        assertEquals(8, after.getTemplateFlag());
        assertEquals(2, after.getPhotoItems().size());
        // Ratio 1.3333 is taller than the container above the open panel: the height limits the size.
        View container = activity.findViewById(R.id.flContainer);
        assertTrue(container.getHeight() < container.getWidth() * 1.3333f);
        // Example: for a container height h, the width is (int) (h / 1.3333), the float cut down
        // to whole pixels.
        assertEquals((int) (container.getHeight() / 1.3333f), after.getLayoutParams().width);
        assertEquals(container.getHeight(), after.getLayoutParams().height);
    }

    @Test
    public void filterPreviewIsKeptByCheckAndDroppedByBack() throws Exception {
        CollageTouchController collage = activity.jigsawView;
        click(activity.findViewById(R.id.iv_filter_clg));
        // Opening the panel previews its first filter, which adds half the red to the blue.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_filter_save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_collage_save).getVisibility());
        // The red photo's centre no longer draws pure red while the preview is on.
        assertNotEquals(Color.RED, redPixel(collage));
        // Check keeps the filter: the panel closes, the save button returns and the red photo
        // stays altered.
        click(activity.findViewById(R.id.iv_filter_save));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_collage_option).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_collage_save).getVisibility());
        assertNotEquals(Color.RED, redPixel(collage));

        click(activity.findViewById(R.id.iv_filter_clg));
        // Back on an open filter panel drops the preview, so the red photo draws pure red again.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_collage_option).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_filter_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_collage_save).getVisibility());
        assertEquals(Color.RED, redPixel(collage));
    }

    @Test
    public void adjustToolsActOnGapCornerAndTouchedPhoto() throws Exception {
        CollageTouchController collage = activity.jigsawView;
        List<PictureModel> items = collage.getPhotoItems();
        click(activity.findViewById(R.id.iv_adjust_clg));
        RecyclerView tools = activity.findViewById(R.id.recycler_view_adjust);
        assertEquals(5, tools.getAdapter().getItemCount());
        // A touch on the line between the photos selects none, so a flip only asks for one.
        touch(collage, 180, 180);
        // x = 180 lies between the left area's right edge at 179 and the right area's left edge at
        // 181.
        assertNull(collage.mTouchPictureModel);
        // Tool 3 is the horizontal flip; with no photo touched it only shows a toast.
        click(row(tools, 3).findViewById(R.id.button_adjust));
        assertEquals("Select one image", ShadowToast.getTextOfLatestToast());
        assertFalse(items.get(0).isFlipHorizontal() || items.get(1).isFlipHorizontal());

        // The centre of the right area (181..359 wide, 1..359 high) selects the blue photo.
        touch(collage, 270, 180);
        assertSame(items.get(1), collage.mTouchPictureModel);
        click(row(tools, 3).findViewById(R.id.button_adjust));
        // Tool 4 flips vertically; both flips act only on the touched photo.
        click(row(tools, 4).findViewById(R.id.button_adjust));
        assertTrue(items.get(1).isFlipHorizontal() && items.get(1).isFlipVertical());
        assertFalse(items.get(0).isFlipHorizontal() || items.get(0).isFlipVertical());
        // Tool 2 rotates, and its slider's progress sets the touched photo's angle in degrees.
        click(row(tools, 2).findViewById(R.id.button_adjust));
        ((SeekBar) activity.findViewById(R.id.gap)).setProgress(90);
        assertEquals(90, items.get(1).getRotateDegree());
        assertEquals(0, items.get(0).getRotateDegree());

        // Tool 0 sets the gap: at progress 70 it is 1.0, and the inset grows to 5 px per edge,
        // five times the 1 px it was at 0.2.
        adjust(0, 70);
        assertEquals(1.0f, collage.getGap(), 0f);
        assertEquals(new RectF(5, 5, 175, 355), collage.getAreaRect(items.get(0)));
        // Tool 1 sets the corner radius to the slider's progress, 30 here.
        adjust(1, 30);
        assertEquals(30, collage.getHollowRoundRadius());
    }

    @Test
    public void stickerTextAndFrameGoOnTopAndStickerCloseRemovesIt() throws Exception {
        CollageTouchController collage = activity.jigsawView;
        click(activity.findViewById(R.id.iv_sticker_clg));
        // The first sticker row; the sticker is added to the collage once Glide has loaded it.
        click(row(activity.findViewById(R.id.recycler_view_mirror), 0).findViewById(R.id.imgSticker));
        waitUntil(() -> collage.getChildCount() == 1);
        View sticker = collage.getChildAt(0);
        assertNotNull(((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage)).getDrawable());
        // Touching the sticker shows its close button, which removes it from the collage.
        touch(sticker, 60, 60);
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.imgPhotoEditorClose).getVisibility());
        click(sticker.findViewById(R.id.imgPhotoEditorClose));
        assertEquals(0, collage.getChildCount());

        // Text before any swatch is black; after a swatch it takes the swatch's colour.
        click(activity.findViewById(R.id.iv_addtext_clg));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hello");
        click(activity.findViewById(R.id.addTextButton));
        // Swatch row 3 is the one asserted below as R.color.red.
        click(row(activity.findViewById(R.id.rv_textcolor), 3));
        click(activity.findViewById(R.id.addTextButton));
        // Each Add puts a new text view on the collage, in the order added.
        assertEquals(2, collage.getChildCount());
        TextView black = collage.getChildAt(0).findViewById(R.id.tvPhotoEditorText);
        TextView red = collage.getChildAt(1).findViewById(R.id.tvPhotoEditorText);
        assertEquals("Hello", black.getText().toString());
        assertEquals(activity.getColor(R.color.black), black.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.red), red.getCurrentTextColor());

        click(activity.findViewById(R.id.iv_frame_clg));
        // Frame row 1 puts frameImageView on top, as the third child after the two texts.
        click(row(activity.findViewById(R.id.recycler_view_frames), 1).findViewById(R.id.frameImage));
        assertSame(activity.frameImageView, collage.getChildAt(2));
        // The frame's drawable arrives through Glide, so the test waits for it.
        waitUntil(() -> activity.frameImageView.getDrawable() != null);
        // Row 0 is tapped through the window rather than clicked; afterwards the frame view is off
        // the collage and only the two texts remain.
        tap(row(activity.findViewById(R.id.recycler_view_frames), 0));
        assertEquals(2, collage.getChildCount());
    }

    @Test
    public void cycleMenuOpensLayoutThenBackgroundWhosePickSetsCollageBackground() throws Exception {
        // Through the window, as a finger does: the first item and, over an open panel, the last.
        View menu = activity.findViewById(R.id.menu_collage);
        // "+" opens the cycle menu so that its items can be found by their text.
        tap(findText(menu, "+"));
        tap(findText(menu, activity.getString(R.string.clg_menu_layout)));
        assertEquals(CollageMirrorFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_collage_option).getClass());
        tap(findText(menu, "+"));
        View item = findText(menu, activity.getString(R.string.clg_menu_background));
        // The background item must also take a long click.
        assertTrue(item.performLongClick());
        tap(item);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_collage_option).getVisibility());
        // Background row 1 sets R.drawable.bg1, and the test compares centre pixels rather than
        // whole bitmaps.
        click(row(activity.findViewById(R.id.recycler_view_mirror), 1).findViewById(R.id.image_view_filter));
        Bitmap bg1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1);
        int expected = bg1.getPixel(bg1.getWidth() / 2, bg1.getHeight() / 2);
        // The background is set through Glide, so the loop waits until a BitmapDrawable with bg1's
        // centre colour is shown.
        waitUntil(() -> {
            if (!(activity.jigsawView.getBackground() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) activity.jigsawView.getBackground()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == expected;
        });
    }

    @Test
    public void saveWritesJpegAndOpensShareScreen() throws Exception {
        // First a file blocking the save folder makes the save fail; then the file is deleted and
        // the same button saves for real.
        assertFailedSave(activity, activity.findViewById(R.id.iv_collage_save), "Camera/Mycollagemaker/Collage");
        click(activity.findViewById(R.id.iv_collage_save));
        // The JPEG matches the 360 x 360 collage.
        assertSharedJpeg(activity, "/DCIM/Camera/Mycollagemaker/Collage/", 360, 360);

        // The saved collage still takes another layout, and is built again when recreated.
        click(activity.findViewById(R.id.iv_layout_clg));
        click(row(activity.findViewById(R.id.recycler_view_mirror), 8));
        assertEquals(8, activity.jigsawView.getTemplateFlag());
        // recreate() destroys the activity and builds it again from saved state; the new instance
        // must rebuild its collage with both photos.
        activity = controller.recreate().get();
        waitUntil(() -> activity.jigsawView != null);
        assertEquals(2, activity.jigsawView.getPhotoItems().size());
    }

    @Test
    public void backWithoutPanelAsksBeforeLeaving() throws Exception {
        // With no panel open, Back shows a confirmation dialog; Cancel keeps the editor, and
        // Confirm after the close icon finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.iv_collage_close));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(activity.isFinishing());
    }

    /** Opens the adjust list again, picks tool index and moves its slider. */
    private void adjust(int index, int progress) {
        click(activity.findViewById(R.id.iv_adjust_clg));
        click(row(activity.findViewById(R.id.recycler_view_adjust), index).findViewById(R.id.button_adjust));
        ((SeekBar) activity.findViewById(R.id.gap)).setProgress(progress);
    }

    /** The drawn colour at the middle of the area that holds the red photo. */
    private static int redPixel(CollageTouchController collage) {
        Bitmap shown = draw(collage);
        for (PictureModel item : collage.getPhotoItems()) {
            // Finds the red photo by its own pixel, not by its index, so any photo order works.
            if (item.getBitmap().getPixel(0, 0) == Color.RED) {
                RectF area = collage.getAreaRect(item);
                return shown.getPixel((int) area.centerX(), (int) area.centerY());
            }
        }
        throw new AssertionError("no red photo");
    }

    /** After the save's 3 s, the share screen opens with the path of a JPEG of the given size: returns it. */
    static Bitmap assertSharedJpeg(Activity activity, String folder, int width, int height) {
        // Runs everything due within 3000 ms of looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // getNextStartedActivity consumes the intent, so the next call sees the following start.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Shareimage.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("shareimage");
        assertTrue(path, path.contains(folder) && path.endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the type and size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
        return BitmapFactory.decodeFile(path);
    }

    /** With a file where the save folder (under DCIM) belongs, save writes nothing, says so and opens no share screen. */
    static void assertFailedSave(Activity activity, View save, String folder) throws Exception {
        // A plain file at the folder's path blocks its creation as a directory.
        File blocked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        click(save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent started = shadowOf(activity).peekNextStartedActivity();
        assertTrue(started == null || !started.filterEquals(new Intent(activity, Shareimage.class)));
        assertEquals("Failed to save Image", ShadowToast.getTextOfLatestToast());
        // Deleting the file lets a later save in the same test succeed.
        assertTrue(blocked.delete());
    }

    static String photo(int color, String name) throws Exception {
        // A 200 x 150 photo of one colour, saved as lossless PNG so every pixel keeps that exact
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper while Glide works on its own threads, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, about 10 s, before giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void click(View view) {
        // performClick is true only when a click listener handled the click, so a button with no
        // listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at (x, y) of the view: down and up, as the finger gives them. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same coordinates, with the up 50 ms after the down: a tap, not a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap on the middle of the view, given to its window as laid out (after any row call),
     * so that whatever lies on top there takes it.
     */
    static void tap(View view) {
        view.requestLayout();
        View root = view.getRootView();
        // Measures and lays out the whole window at its current size, so a row laid out by row()
        // goes back to its real place before the hit point is taken.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch goes to the root, so the topmost view under that point receives it.
        touch(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** The list's row at position, laid out wide enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // 6000 x 300 px gives every row room, so findViewHolderForAdapterPosition finds a holder
        // even for rows that would be off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 6000, 300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the text, so the tap cannot land on the wrong item.
        assertEquals(1, found.size());
        return found.get(0);
    }

    static Bitmap draw(View view) {
        // Draws the view into a bitmap of its own size; native graphics gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
