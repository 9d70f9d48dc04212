/*
 * Drives FinalFrameActivity and ImageEditorActivity through their real views under Robolectric
 * with native graphics, so pixel colours can be read back. open() writes n solid-colour PNGs to
 * the cache and launches the editor with their paths. The tests then click toolbar views, lay out
 * lists so items can be tapped, and read colours from drawables and resources. settle() pumps the
 * main looper while image loading and saving run off it. Media is an in-memory MediaStore that
 * only the save test registers, and only after it is registered do saves land in its rows.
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

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage;
import com.dorvetor.familyphotoframe.photocollage.fragment.EmojiDialogFragment;
import com.dorvetor.familyphotoframe.photocollage.fragment.StickerFragment;
import com.dorvetor.familyphotoframe.photocollage.fragment.TextDialogFragment;
import com.dorvetor.familyphotoframe.photocollage.model.FileSaveHelper;
import com.dorvetor.familyphotoframe.photocollage.model.FrameResources;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The frame editor (FinalFrameActivity) and ImageEditorActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FrameEditorTest {

    /** The device's MediaStore images: each entry gets a file path (DATA) named after it. */
    public static class Media extends ContentProvider {
        /**
         * Static so tests can inspect saved rows. It is cleared whenever a provider instance is
         * created, and keys start at 1 in insert order.
         */
        static final Map<Long, ContentValues> rows = new HashMap<>();

        public boolean onCreate() { rows.clear(); return true; }

        public Uri insert(Uri u, ContentValues v) {
            ContentValues row = new ContentValues(v);
            // Overrides any DATA the caller passed with a file in the app's external files dir
            // named after DISPLAY_NAME, so the saver writes to a known path.
            row.put(MediaStore.MediaColumns.DATA, new File(getContext().getExternalFilesDir(null), v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
            // Keys follow size, so the first insert is row 1 and the second is row 2, which the
            // save test looks up directly.
            rows.put(rows.size() + 1L, row);
            return ContentUris.withAppendedId(u, rows.size());
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Ignores projection and selection and returns one row holding the DATA of the id in
            // the uri.
            c.addRow(new Object[]{rows.get(ContentUris.parseId(u)).getAsString(MediaStore.MediaColumns.DATA)});
            return c;
        }

        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            File f = new File(rows.get(ContentUris.parseId(u)).getAsString(MediaStore.MediaColumns.DATA));
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Merges the given values into the stored row and always reports one row changed; the
         * saver's IS_PENDING change lands here.
         */
        public int update(Uri u, ContentValues v, String s, String[] a) { rows.get(ContentUris.parseId(u)).putAll(v); return 1; }
        public String getType(Uri u) { return "image/jpeg"; }
        public int delete(Uri u, String s, String[] a) { return 0; }
    }

    private static int photoColour(int i) {
        // Gives each slot a distinct colour: i=0 gives rgb(20,220,60), i=1 gives (45,200,70) and
        // i=8 gives (220,60,140). All channels stay within 0 to 255 for the nine slots used.
        return Color.rgb(20 + 25 * i, 220 - 20 * i, 60 + 10 * i);
    }

    /** Opens the editor as AlbumActivity's Next does: the frame name as AlbumActivity keeps it, n photo files. */
    private static FinalFrameActivity open(String frame, int n) throws Exception {
        // Set before launch so the activity picks up this frame name when it starts.
        AlbumActivity.frameName = frame;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // A uniform 40x30 fill means any pixel, such as (0,0), identifies which photo a slot
            // shows.
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(photoColour(i));
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            paths.add(f.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalFrameActivity.class).putStringArrayListExtra("list_data", paths);
        // setup() runs the activity through create, start and resume, so the template is inflated
        // and the slots are filled on return.
        return Robolectric.buildActivity(FinalFrameActivity.class, intent).setup().get();
    }

    /** Lets Glide, the save threads and the main looper finish their work. */
    private static void settle(long ms) throws InterruptedException {
        // Runs main-looper tasks, then sleeps 20 ms so background threads can post more work. For
        // example, 500 ms gives 25 rounds.
        for (long t = 0; t < ms; t += 20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    private static View layOut(View v, int w, int h) {
        // EXACTLY specs force the given size whatever the layout params say, so the children are
        // measured and placed.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        return v;
    }

    private static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Laying the list out binds the holder for the position. Without this,
        // findViewHolderForAdapterPosition would return null. A width of 1000 is used when the
        // list has not been laid out yet.
        layOut(list, list.getWidth() > 0 ? list.getWidth() : 1000, 200);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Sticker and emoji items keep their click listener on the imgSticker child; other lists
        // listen on the item itself.
        View target = item.findViewById(R.id.imgSticker);
        (target != null ? target : item).performClick();
    }

    private static int centreColour(Drawable d) {
        // Drawing into a fixed 20x20 bitmap and sampling its centre makes the result independent
        // of the drawable's own size and scaling.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(b));
        return b.getPixel(10, 10);
    }

    private static int resourceColour(int id) {
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
        // The centre pixel of the decoded resource serves as a fingerprint to compare with what an
        // ImageView shows.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static <T extends Fragment> T shown(FinalFrameActivity a, Class<T> type) {
        // Returns the first added fragment of that type, or null when none is showing.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    /**
     * Searches depth first and returns the first TextView found, which is v itself when v is one.
     */
    private static TextView textIn(View v) {
        if (v instanceof TextView) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textIn(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void eachFrameNameInflatesItsTemplateWithItsSlotsFilledInOrder() throws Exception {
        // Row f gives the slot count of frames family_f_1, family_f_2 and so on; for example
        // tree_f_1 has 9 slots. Each frame is opened with exactly that many photos.
        String[] families = {"tree", "cute", "happy", "wood", "love", "album"};
        int[][] slots = {{9, 6, 4, 2, 7, 6, 5}, {3, 1, 2, 3, 3, 4}, {2, 3, 3, 3, 3, 2}, {4, 5, 3, 4, 3, 6}, {2, 3, 3, 8, 4, 4}, {2, 2, 2, 2, 2, 2}};
        for (int f = 0; f < families.length; f++) {
            for (int i = 0; i < slots[f].length; i++) {
                String name = families[f] + "_f_" + (i + 1);
                int n = slots[f][i];
                FinalFrameActivity a = open(name, n);
                ViewGroup host = a.findViewById(R.id.frame_layout);
                // The frame host holds only the inflated template.
                assertEquals(name, 1, host.getChildCount());
                for (int k = 1; k <= n; k++) {
                    View slot = host.findViewById(a.getResources().getIdentifier("iv_Image" + k, "id", a.getPackageName()));
                    assertTrue(name + " slot " + k, slot instanceof TouchImageView);
                    // Slot k showing photoColour(k-1) proves photo k went into iv_Imagek.
                    assertEquals(name + " slot " + k, photoColour(k - 1), ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap().getPixel(0, 0));
                    // one photo has nothing to swap with, so only two or more slots can be dragged
                    assertEquals(name + " drag " + k, n > 1, slot.isLongClickable());
                }
                // Nine is the largest count, so an extra slot is only checked for below that.
                if (n < 9) assertNull(name + " extra slot", host.findViewById(a.getResources().getIdentifier("iv_Image" + (n + 1), "id", a.getPackageName())));
            }
        }
    }

    @Test
    public void longPressAndDropOnAnotherSlotSwapsTheirPictures() throws Exception {
        FinalFrameActivity a = open("tree_f_4", 2);
        ImageView first = a.findViewById(R.id.iv_Image1), second = a.findViewById(R.id.iv_Image2);
        Drawable one = first.getDrawable(), two = second.getDrawable();
        assertTrue(first.performLongClick());
        // DragEvent has no public constructor, so the drop is obtained and filled by reflection,
        // with the dragged view as local state.
        DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mLocalState", first);
        assertTrue(second.dispatchDragEvent(drop));
        // Both drawable objects are exchanged, not copied, so identity is asserted.
        assertSame(two, first.getDrawable());
        assertSame(one, second.getDrawable());
    }

    @Test
    public void textIsAddedInTheChosenColourAndALongPressEditsIt() throws Exception {
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        FinalFrameActivity a = open("love_f_1", 2);
        ViewGroup editor = a.findViewById(R.id.frame_view);
        int before = editor.getChildCount();
        a.findViewById(R.id.iv_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = shown(a, TextDialogFragment.class);
        ((EditText) dialog.getDialog().findViewById(R.id.add_text_edit_text)).setText("Hello");
        RecyclerView colours = dialog.getDialog().findViewById(R.id.add_text_color_picker_recycler_view);
        // Position 3 of the colour picker is expected to be red.
        tapItem(colours, 3);
        dialog.getDialog().findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, editor.getChildCount());
        View added = editor.getChildAt(before);
        assertEquals("Hello", textIn(added).getText().toString());
        assertEquals(a.getColor(R.color.red), textIn(added).getCurrentTextColor());

        long t = SystemClock.uptimeMillis();
        // A DOWN with no UP, held for two seconds of looper time, fires the long press that
        // reopens the text dialog on this view.
        added.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment again = shown(a, TextDialogFragment.class);
        assertNotNull(again);
        EditText input = again.getDialog().findViewById(R.id.add_text_edit_text);
        // The reopened dialog is prefilled with the view's current text.
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        again.getDialog().findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit changes the existing view in place, so the child count stays the same.
        assertEquals(before + 1, editor.getChildCount());
        assertEquals("Bye", textIn(added).getText().toString());
    }

    @Test
    public void stickerAndEmojiSheetsListTheAppsImagesAndAddThePick() throws Exception {
        Robolectric.buildActivity(Final_MainActivity.class).setup();
        FinalFrameActivity a = open("album_f_1", 2);
        ViewGroup editor = a.findViewById(R.id.frame_view);
        int before = editor.getChildCount();

        a.findViewById(R.id.iv_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerFragment stickers = shown(a, StickerFragment.class);
        RecyclerView list = stickers.getDialog().findViewById(R.id.stickersRecyclerView);
        // The sheet lists exactly the images Final_MainActivity returns.
        assertEquals(Final_MainActivity.getStickers().size(), list.getAdapter().getItemCount());
        assertTrue(list.getAdapter().getItemCount() > 0);
        tapItem(list, 0);
        // Waits for the picked image to load before checking the new view and that the sheet
        // dismissed itself.
        settle(1000);
        assertEquals(before + 1, editor.getChildCount());
        assertFalse(stickers.isAdded());

        a.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmojiDialogFragment emojis = shown(a, EmojiDialogFragment.class);
        list = emojis.getDialog().findViewById(R.id.stickersRecyclerView);
        assertEquals(Final_MainActivity.getEmojis().size(), list.getAdapter().getItemCount());
        tapItem(list, 3);
        settle(1000);
        assertEquals(before + 2, editor.getChildCount());
        assertFalse(emojis.isAdded());
    }

    @Test
    public void overlayAndFilterPicksShowTheirImageAndPositionZeroShowsTheBlankOverlay() throws Exception {
        FinalFrameActivity a = open("happy_f_1", 2);
        RecyclerView overlays = a.findViewById(R.id.recyclerview_overlay), filters = a.findViewById(R.id.recyclerview_filter);
        ImageView overlay = a.findViewById(R.id.overlay_images), filter = a.findViewById(R.id.filter_images);
        int blank = resourceColour(R.drawable.overlay_00000);
        // Guards the test: if overlayIds[0] looked like the blank image, the position-0 check
        // below could not tell them apart.
        assertNotEquals(blank, resourceColour(FrameResources.overlayIds[0]));

        a.findViewById(R.id.iv_overlay).performClick();
        assertEquals(View.VISIBLE, overlays.getVisibility());
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(FrameResources.overlayIds.length, overlays.getAdapter().getItemCount());
        // Position 0 shows the blank overlay_00000 rather than overlayIds[0].
        tapItem(overlays, 0);
        settle(500);
        assertEquals(blank, centreColour(overlay.getDrawable()));
        tapItem(overlays, 2);
        settle(500);
        // Other positions show their own entry, here overlayIds[2].
        assertEquals(resourceColour(FrameResources.overlayIds[2]), centreColour(overlay.getDrawable()));

        // Choosing filter hides the overlay list; only one list is visible at a time.
        a.findViewById(R.id.iv_filter).performClick();
        assertEquals(View.GONE, overlays.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(FrameResources.filterIds.length, filters.getAdapter().getItemCount());
        tapItem(filters, 5);
        settle(500);
        assertEquals(resourceColour(FrameResources.filterIds[5]), centreColour(filter.getDrawable()));
        tapItem(filters, 0);
        settle(500);
        // Position 0 of the filter list also shows the blank overlay image.
        assertEquals(blank, centreColour(filter.getDrawable()));
    }

    @Test
    public void saveWritesThePictureWithoutTheLegacyPermissionAndOpensTheShareScreen() throws Exception {
        // Registered before the activity opens so the save inserts into Media.rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Cleared so the later non-null check shows that the save set it.
        FinalFrameActivity.previewBitmap = null;
        FinalFrameActivity a = open("cute_f_2", 1);

        // With the legacy storage permission denied, the save must still go through the resolver.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save_final).performClick();
        Intent share = null;
        // Polls for up to 200 rounds of about 20 ms for the share screen to start.
        for (int i = 0; i < 200 && share == null; i++) { settle(20); share = shadowOf(a).getNextStartedActivity(); }
        assertNotNull(share);
        assertEquals(Shareimage.class.getName(), share.getComponent().getClassName());
        ContentValues entry = Media.rows.get(1L);
        assertEquals(entry.getAsString(MediaStore.MediaColumns.DATA), share.getStringExtra("shareimage"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("shareimage"));
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The tolerance of 12 allows for compression drift; photo 0 has red 20 and green 220.
        assertEquals(Color.red(photoColour(0)), Color.red(centre), 12);
        assertEquals(Color.green(photoColour(0)), Color.green(centre), 12);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        settle(300);
        // After settling, the saver has set IS_PENDING back to 0 through update().
        assertEquals(Integer.valueOf(0), entry.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        assertNotNull(FinalFrameActivity.previewBitmap);

        // A helper made from the resolver alone reports its save too.
        String[] reported = new String[1];
        // This is the second insert, so its path is in row 2.
        new FileSaveHelper(a.getContentResolver()).save("x.jpeg", (success, path, message, uri) -> reported[0] = path);
        for (int i = 0; i < 200 && reported[0] == null; i++) settle(20);
        assertEquals(Media.rows.get(2L).getAsString(MediaStore.MediaColumns.DATA), reported[0]);
    }

    @Test
    public void backFinishesTheEditor() throws Exception {
        FinalFrameActivity a = open("wood_f_3", 3);
        a.findViewById(R.id.edit_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageEditorShowsThePreviewAndRotatesFlipsFiltersAndBrightens() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A red top-left pixel on a blue picture tracks where the corner goes after each
        // transform.
        picture.eraseColor(Color.BLUE);
        picture.setPixel(0, 0, Color.RED);
        FinalFrameActivity.previewBitmap = picture;
        ImageEditorActivity a = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        PhotoEditorView view = a.findViewById(R.id.editimage);
        assertSame(picture, ((BitmapDrawable) view.getSource().getDrawable()).getBitmap());

        a.findViewById(R.id.iv_flip).performClick();
        Bitmap flipped = ((BitmapDrawable) view.getSource().getDrawable()).getBitmap();
        // A horizontal flip moves (0,0) to (39,0).
        assertEquals(Color.RED, flipped.getPixel(39, 0));
        a.findViewById(R.id.iv_rotate).performClick();
        Bitmap turned = ((BitmapDrawable) view.getSource().getDrawable()).getBitmap();
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // The width and height swap, and the corner moves from (39,0) to (30-1-0, 39) = (29,39),
        // as a clockwise quarter turn does.
        assertEquals(Color.RED, turned.getPixel(29, 39));

        a.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.effect_layout).getVisibility());
        RecyclerView effects = a.findViewById(R.id.effect_recyclerview);
        assertEquals(PhotoFilter.values().length, effects.getAdapter().getItemCount());
        tapItem(effects, 3);
        ImageFilterView filterView = null;
        for (int i = 0; i < view.getChildCount(); i++) if (view.getChildAt(i) instanceof ImageFilterView) filterView = (ImageFilterView) view.getChildAt(i);
        assertEquals(View.VISIBLE, filterView.getVisibility());
        // The chosen effect is read from the filter view's private field, and list position 3 maps
        // to PhotoFilter.values()[3].
        assertEquals(PhotoFilter.values()[3], ReflectionHelpers.getField(filterView, "mCurrentEffect"));

        a.findViewById(R.id.iv_bright).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_seek).getVisibility());
        // Opening brightness hides the effect panel.
        assertEquals(View.GONE, a.findViewById(R.id.effect_layout).getVisibility());
        ((SeekBar) a.findViewById(R.id.bright_seekbar)).setProgress(40);
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getSource().getColorFilter()).getColorMatrix(m);
        // In the 4x5 colour matrix, indices 4 and 14 are the red and blue offsets, and both equal
        // the progress of 40.
        assertEquals(40f, m.getArray()[4], 0f);
        assertEquals(40f, m.getArray()[14], 0f);
    }
}
