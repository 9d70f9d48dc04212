/*
 * Drives the photo editor end to end under Robolectric with native graphics. Each test starts from
 * a fresh editor, opened through the preview screen on a single-colour photo. It then taps tools,
 * list rows and the cycle menu as a user would. Results are checked by rendering the editor view
 * and reading pixels, or by reading its child views. Because the photo is one flat colour, any
 * tool that changes the picture shows up at the centre or near an edge. Tap, draw and wait helpers
 * come from CollageEditorTest, and two tests use reflection to read private fields that no view
 * exposes.
 */
package com.dorvetor.familyphotoframe.photocollage;

import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.assertFailedSave;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.click;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.draw;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.findText;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.photo;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.row;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.tap;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.touch;
import static com.dorvetor.familyphotoframe.photocollage.CollageEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvetor.familyphotoframe.photocollage.activity.AdjustmentFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.EditTool;
import com.dorvetor.familyphotoframe.photocollage.activity.EditorActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.FilterFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.FramesFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.OverlayFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.PreviewActivity;
import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage;
import com.dorvetor.familyphotoframe.photocollage.activity.StickersFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.TextFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.TouchRectHandler;
import com.dorvetor.familyphotoframe.photocollage.activity.TransformFragment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photo editor, entered as the gallery in mode "edit" does: PreviewActivity with the
 * path of a photo, then its Edit button, after the home screen has filled the shared asset lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = PhotoEditorTest.DecodingMediaStore.class)
public class PhotoEditorTest {
    /**
     * The one colour filling the test photo; a uniform picture lets every pixel check compare
     * against it directly.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);

    /** MediaStore.Images.Media.getBitmap as a device runs it (Robolectric's own gives a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the stream through the resolver and decodes it in full; the try block closes
            // the stream even when decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private PreviewActivity preview;
    private EditorActivity editor;
    private ImageEditorView picture;

    @Before
    public void openFromGallery() throws Exception {
        // Only the side effects of starting the home screen matter here; the activity itself is
        // not kept.
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // The preview reads the photo's file path from this extra, under the key the preview
        // itself defines.
        in.putExtra(PreviewActivity.Companion.getImagePathKey(), photo(PHOTO, "edit.png"));
        preview = Robolectric.buildActivity(PreviewActivity.class, in).setup().visible().get();
        // The Edit button carries the id action_crop; clicking it only records the editor intent,
        // which the next lines start by hand because Robolectric records started activities
        // instead of launching them.
        click(preview.findViewById(R.id.action_crop));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window so the editor's views get laid out and have the sizes the
        // pixel checks depend on.
        editor = Robolectric.buildActivity(EditorActivity.class, next).setup().visible().get();
        picture = editor.findViewById(R.id.image_editor_view);
    }

    @Test
    public void previewShowsPhotoAndEditOpensEditorWithIt() {
        // The test photo is 200 wide and (100, 75) lies inside it; the preview and the editor must
        // both show the unchanged colour.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.crop_image_view)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(PHOTO, shown.getPixel(100, 75));
        assertEquals(PHOTO, centre());
    }

    @Test
    public void filterPreviewIsKeptBySaveAndDroppedByBack() {
        click(editor.findViewById(R.id.iv_filter_edit));
        pick(R.id.recycler_view_filters, 0, R.id.image_view_filter);
        // The colour expected after the filter at position 0: red and green unchanged, blue raised
        // from 50 to 150.
        int f02 = Color.rgb(200, 100, 150);
        assertEquals(f02, centre());
        // While a filter is previewed, the panel's own save button replaces the editor's save
        // button.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_edit_filter_save).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.iv_edit_save).getVisibility());
        click(editor.findViewById(R.id.iv_edit_filter_save));
        assertEquals(View.GONE, editor.findViewById(R.id.frame_layout_fragment_container).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_edit_save).getVisibility());
        assertEquals(f02, centre());

        // A second filter is previewed and then backed out of; the picture must return to the
        // saved f02 colour, not to PHOTO.
        click(editor.findViewById(R.id.iv_filter_edit));
        pick(R.id.recycler_view_filters, 13, R.id.image_view_filter);
        assertEquals(Color.rgb(200, 200, 200), centre());
        // Back closes the panel and drops the unsaved preview, but keeps what the earlier save
        // applied.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.frame_layout_fragment_container).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.iv_edit_filter_save).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_edit_save).getVisibility());
        assertEquals(f02, centre());
    }

    @Test
    public void overlayLaysTextureOverPictureAndFirstEntryRemovesIt() {
        click(editor.findViewById(R.id.iv_overlay_edit));
        pick(R.id.recycler_view_overlays, 1, R.id.image_view_overlay);
        // Entry 1 inserts overImage as the picture's first child, as wide as the picture.
        assertSame(editor.overImage, picture.getChildAt(0));
        assertEquals(picture.getWidth(), editor.overImage.getWidth());
        // The placeholder texture is a ring: its edge covers the picture's left edge.
        assertNotEquals(PHOTO, draw(picture).getPixel(4, picture.getHeight() / 2));
        // Row 0 clears the overlay background, so the edge pixel shows the photo again.
        tap(row(editor.findViewById(R.id.recycler_view_overlays), 0));
        assertNull(editor.overImage.getBackground());
        assertEquals(PHOTO, draw(picture).getPixel(4, picture.getHeight() / 2));
    }

    @Test
    public void stickerIsAddedMovedTappedAndClosed() throws Exception {
        click(editor.findViewById(R.id.iv_sticker_edit));
        pick(R.id.stickersRecyclerView, 0, R.id.imgSticker);
        // The sticker arrives asynchronously, so the test polls until the picture holds exactly
        // one child.
        waitUntil(() -> picture.getChildCount() == 1);
        View sticker = picture.getChildAt(0);
        assertNotNull(((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage)).getDrawable());
        View close = sticker.findViewById(R.id.imgPhotoEditorClose);
        // Touches at (70, 70) toggle selection: the first shows the close button and border, the
        // second hides both.
        touch(sticker, 70, 70);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(sticker.findViewById(R.id.frmBorder).getBackground());
        touch(sticker, 70, 70);
        assertEquals(View.GONE, close.getVisibility());
        assertNull(sticker.findViewById(R.id.frmBorder).getBackground());

        // A hand-built drag from (70, 70) to (100, 80) must move the sticker by the finger's
        // offset, 30 across and 10 down, within half a pixel.
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70, 70, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 80, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 80, 0));
        assertEquals(30f, sticker.getTranslationX(), 0.5f);
        assertEquals(10f, sticker.getTranslationY(), 0.5f);

        // One more touch comes before the close click, which must leave the picture with no
        // children.
        touch(sticker, 70, 70);
        click(close);
        assertEquals(0, picture.getChildCount());
    }

    @Test
    public void textIsAddedInPickedColour() {
        click(editor.findViewById(R.id.iv_addtext_edit));
        EditText field = editor.findViewById(R.id.edit_text);
        // With the field still empty, Add puts nothing on the picture.
        click(editor.findViewById(R.id.addTextButton));
        assertEquals(0, picture.getChildCount());
        field.setText("Hello");
        // "Hello" is added first in the default colour, then again after colour row 3 is picked,
        // so child 0 is black and child 1 red.
        click(editor.findViewById(R.id.addTextButton));
        click(row(editor.findViewById(R.id.rv_textcolor), 3));
        click(editor.findViewById(R.id.addTextButton));
        assertEquals(2, picture.getChildCount());
        TextView black = picture.getChildAt(0).findViewById(R.id.tvPhotoEditorText);
        TextView red = picture.getChildAt(1).findViewById(R.id.tvPhotoEditorText);
        assertEquals("Hello", red.getText().toString());
        assertEquals(editor.getColor(R.color.black), black.getCurrentTextColor());
        assertEquals(editor.getColor(R.color.red), red.getCurrentTextColor());
    }

    @Test
    public void framePutsFrameOverPictureAndFirstEntryRemovesIt() throws Exception {
        click(editor.findViewById(R.id.iv_frames_edit));
        // Entry 1 inserts imageViewFrame as the picture's first child; its drawable and size
        // arrive later, hence the wait before the sizes are compared.
        pick(R.id.recycler_view_frames, 1, R.id.frameImage);
        assertSame(editor.imageViewFrame, picture.getChildAt(0));
        waitUntil(() -> editor.imageViewFrame.getDrawable() != null && editor.imageViewFrame.getWidth() > 0);
        assertEquals(picture.getWidth(), editor.imageViewFrame.getWidth());
        assertEquals(picture.getHeight(), editor.imageViewFrame.getHeight());
        // Row 0 removes the frame, leaving the picture with no children.
        tap(row(editor.findViewById(R.id.recycler_view_frames), 0));
        assertEquals(0, picture.getChildCount());
    }

    @Test
    public void straightenTurnsPictureAndVignetteDarkensEdges() {
        // The 200 × 150 photo is fitted inside the view, so scale is the smaller ratio; the corner
        // point lies 95 and 70 photo pixels from the centre, 5 in from the left and top edges. For
        // a 360 × 400 view, scale = min(1.8, 2.67) = 1.8 and cornerX = 180 − 171 = 9.
        float scale = Math.min(picture.getWidth() / 200f, picture.getHeight() / 150f);
        int cornerX = (int) (picture.getWidth() / 2f - 95 * scale);
        int cornerY = (int) (picture.getHeight() / 2f - 70 * scale);
        assertEquals(PHOTO, draw(picture).getPixel(cornerX, cornerY));
        menu(editor.getString(R.string.transform));
        // Straightening to 30 turns the photo so the corner point falls outside it while the
        // centre stays PHOTO; the slider goes back to 0 so the vignette check starts from a level
        // picture.
        click(editor.findViewById(R.id.transformStraightenButton));
        ((DiscreteSeekBar) editor.findViewById(R.id.seek_bar_adjust)).setProgress(30);
        assertNotEquals(PHOTO, draw(picture).getPixel(cornerX, cornerY));
        assertEquals(PHOTO, centre());
        ((DiscreteSeekBar) editor.findViewById(R.id.seek_bar_adjust)).setProgress(0);

        // The vignette darkens edges more as its slider grows: at the corner, red at 40 must be
        // below PHOTO's 200, and red at 100 lower again.
        menu(editor.getString(R.string.vignette));
        DiscreteSeekBar slider = editor.findViewById(R.id.seek_bar_adjust);
        slider.setProgress(40);
        int light = Color.red(draw(picture).getPixel(cornerX, cornerY));
        slider.setProgress(100);
        int dark = Color.red(draw(picture).getPixel(cornerX, cornerY));
        assertTrue(light + " " + dark, dark < light && light < Color.red(PHOTO));
        assertEquals(PHOTO, centre());
    }

    @Test
    public void cycleMenuOpensPanelsByPositionAndBackClosesThenAsks() {
        // Titles and panel classes pair up by index: tapping the item at position i must open
        // panels[i] in the fragment container.
        String[] titles = {"Filters", "Overlay", "Stickers", "Text", "Frames", "Transform", "Vignette"};
        Class<?>[] panels = {FilterFragment.class, OverlayFragment.class, StickersFragment.class, TextFragment.class,
                FramesFragment.class, TransformFragment.class, AdjustmentFragment.class};
        for (int i = 0; i < titles.length; i++) {
            menu(titles[i]);
            assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_layout_fragment_container).getVisibility());
            assertEquals(panels[i], editor.getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout_fragment_container).getClass());
        }
        // Back with a panel open only closes it and shows no dialog.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.frame_layout_fragment_container).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // The close button asks first; cancel dismisses the dialog and keeps the editor open.
        click(editor.findViewById(R.id.iv_edit_close));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // Back with no panel open asks the same question, and confirm finishes the editor.
        editor.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWritesJpegAndOpensShareScreen() throws Exception {
        // The shared helper runs first with the folder the save writes under; then a real save
        // follows.
        assertFailedSave(editor, editor.findViewById(R.id.iv_edit_save), "Camera/Mycollagemaker/Edit");
        click(editor.findViewById(R.id.iv_edit_save));
        // Advances the main looper 3 s so the save completes and the share screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Shareimage.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("shareimage");
        // The path must lie in the DCIM/Camera/Mycollagemaker/Edit folder and end in .jpg.
        assertTrue(path, path.contains("/DCIM/Camera/Mycollagemaker/Edit/") && path.endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the type and size without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture is exactly as wide as the rl_editor_view container.
        assertEquals(editor.findViewById(R.id.rl_editor_view).getWidth(), options.outWidth);
        Bitmap saved = BitmapFactory.decodeFile(path);
        int rgb = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG compression may shift channels slightly, hence the tolerance of 4 on red and blue.
        assertEquals(Color.red(PHOTO), Color.red(rgb), 4);
        assertEquals(Color.blue(PHOTO), Color.blue(rgb), 4);
    }

    @Test
    public void eachSliderReachesItsSettingOfImageEditorView() throws Exception {
        // The settings are private int fields of ImageEditorView, in the same order as the first
        // six tools. TRANSFORM_HORIZONTAL, the seventh tool, has no field here, so for it every
        // setting must stay 0.
        String[] settings = {"brightness", "contrast", "saturation", "warmth", "straighten", "vignetteIntensity"};
        EditTool[] tools = {EditTool.BRIGHTNESS, EditTool.CONTRAST, EditTool.SATURATION, EditTool.WARMTH,
                EditTool.TRANSFORM_STRAIGHTEN, EditTool.VIGNETTE, EditTool.TRANSFORM_HORIZONTAL};
        // Each slider must run symmetrically from mins[i] to −mins[i], with the minimum also shown
        // in minValueTextView.
        int[] mins = {-100, -30, -30, -30, -100, -100, -100};
        for (int i = 0; i < tools.length; i++) {
            editor.showFragment(AdjustmentFragment.ToolFragmentFactory.newInstance(tools[i]));
            shadowOf(Looper.getMainLooper()).idle();
            DiscreteSeekBar slider = editor.findViewById(R.id.seek_bar_adjust);
            assertEquals(mins[i], slider.getMin());
            assertEquals(-mins[i], slider.getMax());
            assertEquals(String.valueOf(mins[i]), ((TextView) editor.findViewById(R.id.minValueTextView)).getText().toString());
            // A distinct value, −11 − i (−11 for brightness up to −17 for horizontal), shows which
            // field moved; all others must read 0, and the reset to 0 keeps that true for later
            // tools.
            slider.setProgress(-11 - i);
            for (int s = 0; s < settings.length; s++) {
                assertEquals(tools[i] + " " + settings[s], s == i ? -11 - i : 0, setting(settings[s]));
            }
            slider.setProgress(0);
        }
    }

    @Test
    public void rectHandlerPinchScalesItsBandByTheSpanChangeFromTheBounds() throws Exception {
        // The handler gets a 300 × 400 size with matching bounds; the pinch then widens from a 100
        // to a 150 span.
        TouchRectHandler handler = new TouchRectHandler(300, 400);
        handler.setBounds(new RectF(0, 0, 300, 400));
        handler.onPointerDown(pinch(100));
        handler.onTouchEvent(pinch(150));
        // The 300 x 200 band grows by (1 + 50 / 500)² = 1.21 about its centre.
        Field crop = TouchRectHandler.class.getDeclaredField("cropRect");
        // cropRect is private, so it is read by reflection. The 500 equals the diagonal of the 300
        // × 400 bounds, giving 300 × 1.21 = 363 and 200 × 1.21 = 242.
        crop.setAccessible(true);
        RectF band = (RectF) crop.get(handler);
        assertEquals(363, band.width(), 0.5f);
        assertEquals(242, band.height(), 0.5f);
    }

    /** Two fingers span apart on a level line through (150, 200). */
    private static MotionEvent pinch(float span) {
        // Pointer ids 0 and 1 (the first keeps the default 0) let the event carry two distinct
        // fingers.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = 150 - span / 2;
        at[1].x = 150 + span / 2;
        at[0].y = at[1].y = 200;
        // A two-pointer ACTION_MOVE with both points at y = 200, so the distance between them
        // equals span.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private int setting(String name) throws Exception {
        // Reads a private int field of the shown ImageEditorView by name; an unknown name throws
        // NoSuchFieldException and fails the test.
        Field field = ImageEditorView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(picture);
    }

    /** Taps the row at position of the open panel's list, on the view that takes the tap. */
    private void pick(int list, int position, int target) {
        click(row(editor.findViewById(list), position).findViewById(target));
        row(editor.findViewById(list), position);
        // Runs the work the tap posted to the main looper, so the picture has changed before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the cycle menu and taps the item with that title, through the window as a finger does. */
    private void menu(String title) {
        View menu = editor.findViewById(R.id.itemCycleMenuWidget);
        // "+" opens the cycle menu; the item with the title is then found by its text and tapped.
        tap(findText(menu, "+"));
        tap(findText(menu, title));
    }

    private int centre() {
        // Renders the picture view and reads its middle pixel.
        return draw(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }
}
