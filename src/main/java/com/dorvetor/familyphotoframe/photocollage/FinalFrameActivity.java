/*
 * Builds and saves a photo collage. onCreate reads image paths from the intent extra "list_data"
 * and inflates the frame template named by the static AlbumActivity.frameName into frameLayout.
 * loadImageSlots then puts each path into a numbered TouchImageView slot, and the user can swap
 * slot images with a long-press drag. A PhotoEditor over photoEditorView adds text, sticker
 * bitmaps and emoji, while taps in the overlay and filter rows load a drawable into one of two
 * preview ImageViews through Glide. Saving runs saveFinalImage, then FileSaveHelper.save, then
 * saveAndShareImage, then PhotoEditor.saveAsFile, and finally opens Shareimage with the saved
 * path, leaving the result in the static previewBitmap.
 */
package com.dorvetor.familyphotoframe.photocollage;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage;
import com.dorvetor.familyphotoframe.photocollage.adapter.FilterAdapter;
import com.dorvetor.familyphotoframe.photocollage.adapter.OverlayAdapter;
import com.dorvetor.familyphotoframe.photocollage.fragment.EmojiDialogFragment;
import com.dorvetor.familyphotoframe.photocollage.fragment.StickerFragment;
import com.dorvetor.familyphotoframe.photocollage.fragment.TextDialogFragment;
import com.dorvetor.familyphotoframe.photocollage.model.FileSaveHelper;
import com.dorvetor.familyphotoframe.photocollage.model.FrameResources;
import com.ortiz.touchview.TouchImageView;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.util.ArrayList;

public class FinalFrameActivity extends AppCompatActivity implements OnPhotoEditorListener,
        StickerFragment.StickerSelectListener, EmojiDialogFragment.EmojiSelectListener, OverlayAdapter.OverlayClickListener, FilterAdapter.FilterClickListener {
    ImageView backButton;
    FrameLayout frameLayout;
    PhotoEditor photoEditor;
    ImageView saveButton;
    /**
     * Set only in the save-success callback to the uri FileSaveHelper reported for the new file;
     * it then becomes the editor's source image.
     */
    Uri savedUri;
    /**
     * Created in onCreate; save() starts a save and finishPending() is called from the saveAsFile
     * success callback to complete it.
     */
    private FileSaveHelper fileSaveHelper;
    /**
     * Horizontal row of filter thumbnails; it is visible only after the filter button is tapped,
     * and the overlay, text, sticker and emoji buttons hide it again.
     */
    RecyclerView filterList;
    /**
     * Glide target for the filter chosen in filterList; each new choice replaces the image shown
     * here.
     */
    ImageView filterPreview;
    FilterAdapter filterAdapter;
    /**
     * Slots 1 to 9 are looked up only in loadImageSlots and only up to the number of image paths,
     * so for N paths, frameImage(N+1) to frameImage9 stay null.
     */
    TouchImageView frameImage1;
    TouchImageView frameImage2;
    TouchImageView frameImage3;
    TouchImageView frameImage4;
    TouchImageView frameImage5;
    TouchImageView frameImage6;
    TouchImageView frameImage7;
    TouchImageView frameImage8;
    TouchImageView frameImage9;
    /**
     * This empty list is replaced in onCreate by the intent's "list_data" list, which is null if
     * the extra is absent.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    LinearLayout textButton;
    private PhotoEditorView photoEditorView;
    LinearLayout stickerButton;
    LinearLayout overlayButton;
    LinearLayout filterButton;
    LinearLayout emojiButton;
    RecyclerView overlayList;
    /**
     * Each sheet is created once per activity instance and reused on every button tap;
     * showBottomSheet keeps a sheet from being shown twice at once.
     */
    private StickerFragment stickerSheet;
    private EmojiDialogFragment emojiSheet;
    /**
     * Glide target for the overlay chosen in overlayList; each new choice replaces the previous
     * image.
     */
    ImageView overlayPreview;
    OverlayAdapter overlayAdapter;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them; it
     * is reassigned on each successful save.
     */
    public static Bitmap previewBitmap;
    public static Bitmap sharedBitmap;

    /**
     * The back button's click handler calls this as well, so both the on-screen button and system
     * back behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up all views, adapters and listeners; the editor and the sheets exist before any click
     * can arrive, because listeners only fire after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final_frame);
        // Must come before inflateTemplate, because loadImageSlots reads imagePaths while the
        // template is being set up.
        this.imagePaths = getIntent().getStringArrayListExtra("list_data");
        this.frameLayout = findViewById(R.id.frame_layout);
        this.textButton = findViewById(R.id.iv_text);
        this.stickerButton = findViewById(R.id.iv_sticker);
        this.overlayButton = findViewById(R.id.iv_overlay);
        this.filterButton = findViewById(R.id.iv_filter);
        this.emojiButton = findViewById(R.id.iv_emoji);
        this.saveButton = findViewById(R.id.save_final);
        this.backButton = findViewById(R.id.edit_back);
        this.overlayList = findViewById(R.id.recyclerview_overlay);
        this.filterList = findViewById(R.id.recyclerview_filter);
        this.overlayPreview = findViewById(R.id.overlay_images);
        this.filterPreview = findViewById(R.id.filter_images);
        RelativeLayout dragSourceFragment = findViewById(R.id.fragment_container);
        Handler handler = new Handler();
        // Each adapter gets this activity as its click listener, so a tap comes back to
        // onOverlaySelected or onFilterSelected with the tapped position, which is used to index
        // FrameResources.overlayIds or filterIds.
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayAdapter = new OverlayAdapter(this, FrameResources.overlayIds, this);
        overlayList.setAdapter(overlayAdapter);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(this, FrameResources.filterIds, this);
        filterList.setAdapter(filterAdapter);
        // Runs after frameLayout is found, because it adds the template to frameLayout and then
        // looks up the iv_Image slot views, which exist only once the template is added.
        inflateTemplate();
        this.photoEditorView = findViewById(R.id.frame_view);
        // setPinchTextScalable(true) lets added text be resized with a two-finger pinch, not just
        // moved.
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);
        builder.setPinchTextScalable(true);
        this.photoEditor = builder.build();
        this.photoEditor.setOnPhotoEditorListener(this);
        this.stickerSheet = new StickerFragment();
        this.emojiSheet = new EmojiDialogFragment();
        // Both sheets report their selections back to this activity; setEditorBitmap is the
        // StickerSelectListener callback.
        this.stickerSheet.setStickerListener(this);
        this.emojiSheet.setEmojiListener(this);
        this.fileSaveHelper = new FileSaveHelper(this);
        // Text entry hides both thumbnail rows first; the dialog's chosen text and colour become a
        // new text view through photoEditor.addText, one per confirmed dialog.
        this.textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                TextDialogFragment.create(FinalFrameActivity.this).setTextListener(new TextDialogFragment.TextSelectListener() {
                    public void onTextSelected(String text, int color) {
                        TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
                        textStyleBuilder.withTextColor(color);
                        photoEditor.addText(text, textStyleBuilder);
                    }
                });
            }
        });
        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                showBottomSheet(stickerSheet);
            }
        });
        // Overlay and filter buttons each show their own row and hide the other, so at most one
        // thumbnail row is visible at a time.
        this.overlayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayList.setVisibility(View.VISIBLE);
                filterList.setVisibility(View.GONE);
            }
        });
        this.filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                overlayList.setVisibility(View.GONE);
                filterList.setVisibility(View.VISIBLE);
            }
        });
        this.emojiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                showBottomSheet(emojiSheet);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // All of the saving (permission check, file creation, rendering) happens in
        // saveFinalImage.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveFinalImage();

            }
        });
    }

    /**
     * Maps frameName to the layout resource of the same name and adds it as a child of
     * frameLayout; each call adds another child rather than replacing one.
     */
    private void inflateTemplate() {
        // AlbumActivity.frameName must be non-null, or equals() throws. A name that matches
        // none of these branches inflates nothing. loadImageSlots still runs after that, and any
        // image count from 1 to 9 then fails on the missing slot views.
        if (AlbumActivity.frameName.equals("tree_f_1")) {
            // With a null root the template's own root width and height are not applied, so
            // FrameLayout.addView gives it default match_parent parameters. Every template must
            // declare iv_Image1 up to iv_ImageN for each image count N it is used with.
            frameLayout.addView(View.inflate(this, R.layout.tree_f_1, null));
        } else if (AlbumActivity.frameName.equals("tree_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_2, null));
        } else if (AlbumActivity.frameName.equals("tree_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_3, null));
        } else if (AlbumActivity.frameName.equals("tree_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_4, null));
        } else if (AlbumActivity.frameName.equals("tree_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_5, null));
        } else if (AlbumActivity.frameName.equals("tree_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_6, null));
        } else if (AlbumActivity.frameName.equals("tree_f_7")) {
            frameLayout.addView(View.inflate(this, R.layout.tree_f_7, null));
        } else if (AlbumActivity.frameName.equals("happy_f_1")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_1, null));
        } else if (AlbumActivity.frameName.equals("happy_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_2, null));
        } else if (AlbumActivity.frameName.equals("happy_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_3, null));
        } else if (AlbumActivity.frameName.equals("happy_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_4, null));
        } else if (AlbumActivity.frameName.equals("happy_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_5, null));
        } else if (AlbumActivity.frameName.equals("happy_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.happy_f_6, null));
        } else if (AlbumActivity.frameName.equals("cute_f_1")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_1, null));
        } else if (AlbumActivity.frameName.equals("cute_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_2, null));
        } else if (AlbumActivity.frameName.equals("cute_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_3, null));
        } else if (AlbumActivity.frameName.equals("cute_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_4, null));
        } else if (AlbumActivity.frameName.equals("cute_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_5, null));
        } else if (AlbumActivity.frameName.equals("cute_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.cute_f_6, null));
        } else if (AlbumActivity.frameName.equals("wood_f_1")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_1, null));
        } else if (AlbumActivity.frameName.equals("wood_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_2, null));
        } else if (AlbumActivity.frameName.equals("wood_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_3, null));
        } else if (AlbumActivity.frameName.equals("wood_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_4, null));
        } else if (AlbumActivity.frameName.equals("wood_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_5, null));
        } else if (AlbumActivity.frameName.equals("wood_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.wood_f_6, null));
        } else if (AlbumActivity.frameName.equals("love_f_1")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_1, null));
        } else if (AlbumActivity.frameName.equals("love_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_2, null));
        } else if (AlbumActivity.frameName.equals("love_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_3, null));
        } else if (AlbumActivity.frameName.equals("love_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_4, null));
        } else if (AlbumActivity.frameName.equals("love_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_5, null));
        } else if (AlbumActivity.frameName.equals("love_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.love_f_6, null));
        } else if (AlbumActivity.frameName.equals("album_f_1")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_1, null));
        } else if (AlbumActivity.frameName.equals("album_f_2")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_2, null));
        } else if (AlbumActivity.frameName.equals("album_f_3")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_3, null));
        } else if (AlbumActivity.frameName.equals("album_f_4")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_4, null));
        } else if (AlbumActivity.frameName.equals("album_f_5")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_5, null));
        } else if (AlbumActivity.frameName.equals("album_f_6")) {
            frameLayout.addView(View.inflate(this, R.layout.album_f_6, null));
        }
        // fill the slots of the template with the chosen images
        loadImageSlots();
    }

    /**
     * Receives the result of FileSaveHelper.save. On success it renders the editor into
     * absolutePath and, once that finishes, shows the result and opens the share screen. On
     * failure it only shows a toast.
     */
    private void saveAndShareImage(boolean success, String absolutePath, String name, Uri uri) {
        if (success) {
            SaveSettings.Builder settingsBuilder = new SaveSettings.Builder();
            // Keeping clear-views off leaves the added text, stickers and emoji in the editor
            // after saving. Turning transparency off renders an opaque image, which suits the
            // .jpeg file name.
            settingsBuilder.setClearViewsEnabled(false);
            settingsBuilder.setTransparencyEnabled(false);
            SaveSettings saveSettings = settingsBuilder.build();
            photoEditor.saveAsFile(absolutePath, saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure savedUri and previewBitmap keep their previous values and no share
                    // screen opens.
                    Toast.makeText(FinalFrameActivity.this,
                            "Failed to save Image",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String imagePath) {
                    // Runs only after saveAsFile has written the file, so the entry started by
                    // FileSaveHelper.save is completed only once it has content.
                    fileSaveHelper.finishPending(getContentResolver());
                    Toast.makeText(FinalFrameActivity.this,
                            "Image Saved Successfully",
                            Toast.LENGTH_SHORT).show();
                    // The path is logged at error level under the tag "savepath" just for tracing;
                    // nothing reads the log.
                    Log.e("savepath", "" + imagePath);
                    savedUri = uri;
                    // The editor's source view now shows the saved composite, so the bitmap read
                    // on the next line is the saved picture, not the original photo.
                    photoEditorView.getSource().setImageURI(savedUri);
                    // This is static, so the bitmap outlives this activity. The next screen only
                    // gets the file path through the intent, and this field is the bitmap handed
                    // over alongside it; ImageEditorActivity shows it.
                    previewBitmap = ((BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
                    // Shareimage gets the file path under the key "shareimage"; the receiving
                    // screen must read the same key.
                    Intent intent = new Intent(FinalFrameActivity.this, Shareimage.class);
                    intent.putExtra("shareimage", imagePath);
                    startActivity(intent);
                }
            });
        } else {
            // A failed save setup lands here: nothing is rendered, and savedUri and previewBitmap
            // are left as they were.
            Toast.makeText(this,
                    "Failed to save Image",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the storage permission, then asks FileSaveHelper to create the output; the result
     * comes back asynchronously in saveAndShareImage.
     */
    private void saveFinalImage() {
        // The file name is the current epoch milliseconds, e.g. 1234567890123 gives
        // "1234567890123.jpeg"; two saves in the same millisecond get the same name.
        String fileName = System.currentTimeMillis() + ".jpeg";

        // From API 29 the MediaStore entry needs no storage permission.
        boolean havePermission = FileSaveHelper.isAndroidQ() || ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED;

        // Without the storage permission it is requested, and the user taps save again.
        if (havePermission) {
            Toast.makeText(this,
                    "Saving...",
                    Toast.LENGTH_SHORT).show();
            // The lambda passes the helper's success flag, path, name and uri straight through to
            // saveAndShareImage.
            fileSaveHelper.save(fileName, (success, path, name, uri) -> saveAndShareImage(success, path, name, uri));
        } else {
            // The request is asynchronous and this method returns right away, so this tap saves
            // nothing.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    /**
     * Starts a drag on long-press and passes the pressed view itself as the drag's local state,
     * which ImageSwapDragListener reads back as the swap source.
     */
    class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public final boolean onLongClick(View view) {
            // The ClipData text is never read by the drop handler; only the local-state view
            // matters. Flags 0 means a plain drag with no cross-window or uri-permission options.
            view.startDrag(ClipData.newPlainText("1.0", "1.0"), new View.DragShadowBuilder(view), view, 0);
            // Returning true consumes the long click, so no click is delivered after the drag
            // starts.
            return true;
        }
    }

    // swaps the images of the dragged view and the drop target
    class ImageSwapDragListener implements View.OnDragListener {
        /**
         * A private constructor of an inner class can still be called from the enclosing activity,
         * which is where loadImageSlots creates these listeners.
         */
        private ImageSwapDragListener() {
        }


        @Override
        public final boolean onDrag(View view, DragEvent dragEvent) {
            // Only a drop (ACTION_DROP) changes anything. Every other
            // event, ACTION_DRAG_STARTED included, returns true, which keeps this view receiving
            // events for the rest of the drag. Returning false there would stop the drop from ever
            // reaching this view.
            if (dragEvent.getAction() != DragEvent.ACTION_DROP) {
                return true;
            }
            // Both casts assume that every view with this listener is a TouchImageView and that
            // the drag began in DragStartListener; a drag carrying any other local state would
            // throw ClassCastException here.
            TouchImageView target = (TouchImageView) view;
            TouchImageView source = (TouchImageView) dragEvent.getLocalState();
            // The target's drawable is kept before it is overwritten. For example, if slot 1 shows
            // A and slot 3 shows B, dragging 1 onto 3 stores B, puts A in slot 3, then B in slot
            // 1. Dropping a slot onto itself leaves it unchanged.
            Drawable targetDrawable = target.getDrawable();
            target.setImageDrawable(source.getDrawable());
            source.setImageDrawable(targetDrawable);
            return true;
        }
    }

    /**
     * Position 0 loads overlay_00000 instead of overlayIds[0]; every other position indexes
     * overlayIds directly, so the adapter must never report a position at or beyond its length.
     */
    @Override
    public void onOverlaySelected(int position) {
        RequestManager requestManager;
        RequestBuilder<Drawable> request;
        if (position == 0) {
            requestManager = Glide.with(this);
            request = requestManager.load(R.drawable.overlay_00000);
        } else {
            requestManager = Glide.with(this);
            request = requestManager.load(FrameResources.overlayIds[position]);
        }
        // Loading through Glide into the same ImageView replaces any earlier request for it, so
        // quick repeated taps end on the last selection.
        request.into(this.overlayPreview);
    }


    /**
     * StickerSelectListener callback: the chosen bitmap is added as a new image view on top of the
     * editor, and each selection adds one more.
     */
    @Override
    public void setEditorBitmap(Bitmap editorBitmap) {
        this.photoEditor.addImage(editorBitmap);
    }


    private void loadImageSlots() {
        // One slot per image path. A size of 0
        // or more than 9 matches no case, so no slot gets an image. The intent must carry
        // "list_data", since size() on a null list throws NullPointerException.
        int visibleSlots = imagePaths.size();

        // For N paths, case N fills slots 1 to N with paths 0 to N-1 in order. For example, with 3
        // paths, iv_Image1, iv_Image2 and iv_Image3 get paths 0, 1 and 2.
        switch (visibleSlots) {
            case 1:
                // With a single image there is no other slot to swap with, so this case sets no
                // drag or long-click listeners.
                frameImage1 = findViewById(R.id.iv_Image1);
                // A plain file path parses to a uri with no scheme, which ImageView.setImageURI
                // then loads as a file path; content and file uris load through the content
                // resolver.
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                break;
            // From two images up, every filled slot gets both a drop listener and a long-press
            // drag starter, so any filled slot can be a source or a target.
            case 2:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                break;
            case 3:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                break;
            case 4:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                break;
            case 5:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                frameImage5 = findViewById(R.id.iv_Image5);
                frameImage5.setImageURI(Uri.parse(imagePaths.get(4)));
                frameImage5.setOnDragListener(new ImageSwapDragListener());
                frameImage5.setOnLongClickListener(new DragStartListener());
                break;
            // Each case from here repeats all the slots of the case before it and adds one more,
            // so a change to one slot's setup has to be made in every case.
            case 6:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());

                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                frameImage5 = findViewById(R.id.iv_Image5);
                frameImage5.setImageURI(Uri.parse(imagePaths.get(4)));
                frameImage5.setOnDragListener(new ImageSwapDragListener());
                frameImage5.setOnLongClickListener(new DragStartListener());
                frameImage6 = findViewById(R.id.iv_Image6);
                frameImage6.setImageURI(Uri.parse(imagePaths.get(5)));
                frameImage6.setOnDragListener(new ImageSwapDragListener());
                frameImage6.setOnLongClickListener(new DragStartListener());
                break;
            case 7:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());

                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                frameImage5 = findViewById(R.id.iv_Image5);
                frameImage5.setImageURI(Uri.parse(imagePaths.get(4)));
                frameImage5.setOnDragListener(new ImageSwapDragListener());
                frameImage5.setOnLongClickListener(new DragStartListener());
                frameImage6 = findViewById(R.id.iv_Image6);
                frameImage6.setImageURI(Uri.parse(imagePaths.get(5)));
                frameImage6.setOnDragListener(new ImageSwapDragListener());
                frameImage6.setOnLongClickListener(new DragStartListener());
                frameImage7 = findViewById(R.id.iv_Image7);
                frameImage7.setImageURI(Uri.parse(imagePaths.get(6)));
                frameImage7.setOnDragListener(new ImageSwapDragListener());
                frameImage7.setOnLongClickListener(new DragStartListener());
                break;
            case 8:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                frameImage5 = findViewById(R.id.iv_Image5);
                frameImage5.setImageURI(Uri.parse(imagePaths.get(4)));
                frameImage5.setOnDragListener(new ImageSwapDragListener());
                frameImage5.setOnLongClickListener(new DragStartListener());
                frameImage6 = findViewById(R.id.iv_Image6);
                frameImage6.setImageURI(Uri.parse(imagePaths.get(5)));
                frameImage6.setOnDragListener(new ImageSwapDragListener());
                frameImage6.setOnLongClickListener(new DragStartListener());
                frameImage7 = findViewById(R.id.iv_Image7);
                frameImage7.setImageURI(Uri.parse(imagePaths.get(6)));
                frameImage7.setOnDragListener(new ImageSwapDragListener());
                frameImage7.setOnLongClickListener(new DragStartListener());
                frameImage8 = findViewById(R.id.iv_Image8);
                frameImage8.setImageURI(Uri.parse(imagePaths.get(7)));
                frameImage8.setOnDragListener(new ImageSwapDragListener());
                frameImage8.setOnLongClickListener(new DragStartListener());
                break;
            // Nine is the largest count handled; a list of ten or more paths falls through every
            // case and the template is left empty.
            case 9:
                frameImage1 = findViewById(R.id.iv_Image1);
                frameImage1.setImageURI(Uri.parse(imagePaths.get(0)));
                frameImage1.setOnDragListener(new ImageSwapDragListener());
                frameImage1.setOnLongClickListener(new DragStartListener());
                frameImage2 = findViewById(R.id.iv_Image2);
                frameImage2.setImageURI(Uri.parse(imagePaths.get(1)));
                frameImage2.setOnDragListener(new ImageSwapDragListener());
                frameImage2.setOnLongClickListener(new DragStartListener());
                frameImage3 = findViewById(R.id.iv_Image3);
                frameImage3.setImageURI(Uri.parse(imagePaths.get(2)));
                frameImage3.setOnDragListener(new ImageSwapDragListener());
                frameImage3.setOnLongClickListener(new DragStartListener());
                frameImage4 = findViewById(R.id.iv_Image4);
                frameImage4.setImageURI(Uri.parse(imagePaths.get(3)));
                frameImage4.setOnDragListener(new ImageSwapDragListener());
                frameImage4.setOnLongClickListener(new DragStartListener());
                frameImage5 = findViewById(R.id.iv_Image5);
                frameImage5.setImageURI(Uri.parse(imagePaths.get(4)));
                frameImage5.setOnDragListener(new ImageSwapDragListener());
                frameImage5.setOnLongClickListener(new DragStartListener());
                frameImage6 = findViewById(R.id.iv_Image6);
                frameImage6.setImageURI(Uri.parse(imagePaths.get(5)));
                frameImage6.setOnDragListener(new ImageSwapDragListener());
                frameImage6.setOnLongClickListener(new DragStartListener());
                frameImage7 = findViewById(R.id.iv_Image7);
                frameImage7.setImageURI(Uri.parse(imagePaths.get(6)));
                frameImage7.setOnDragListener(new ImageSwapDragListener());
                frameImage7.setOnLongClickListener(new DragStartListener());
                frameImage8 = findViewById(R.id.iv_Image8);
                frameImage8.setImageURI(Uri.parse(imagePaths.get(7)));
                frameImage8.setOnDragListener(new ImageSwapDragListener());
                frameImage8.setOnLongClickListener(new DragStartListener());
                frameImage9 = findViewById(R.id.iv_Image9);
                frameImage9.setImageURI(Uri.parse(imagePaths.get(8)));
                frameImage9.setOnDragListener(new ImageSwapDragListener());
                frameImage9.setOnLongClickListener(new DragStartListener());
                break;
        }
    }


    /**
     * The editor's add, remove, start-change, stop-change and source-touch callbacks are required
     * by OnPhotoEditorListener, but this screen takes no action on them.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfViews) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfViews) {

    }

    /**
     * Touches on the source image are not acted on, so tapping the photo does not hide the
     * thumbnail rows.
     */
    @Override
    public void onTouchSourceImage(MotionEvent event) {

    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This runs after super has written view and fragment state into the bundle, and wipes all
        // of it. After recreation nothing is restored, and onCreate rebuilds the screen from the
        // intent and AlbumActivity.frameName again.
        bundle.clear();
    }

    /**
     * PhotoEditor calls this when an existing text view is tapped for editing. The dialog opens
     * prefilled with that view's text and colour, and the result updates rootView in place through
     * editText instead of adding a new view.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextDialogFragment.createWithText(this, text, colorCode)
                .setTextListener(new TextDialogFragment.TextSelectListener() {
                    public void onTextSelected(String newText, int newColor) {
                        TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
                        textStyleBuilder.withTextColor(newColor);
                        photoEditor.editText(rootView, newText, textStyleBuilder);
                    }
                });
    }

    /**
     * Like onOverlaySelected, except that positions other than 0 index filterIds; position 0 loads
     * the same overlay_00000 drawable used for overlays.
     */
    @Override
    public void onFilterSelected(int position) {
        RequestManager requestManager;
        RequestBuilder<Drawable> request;
        if (position == 0) {
            requestManager = Glide.with(this);
            request = requestManager.load(R.drawable.overlay_00000);
        } else {
            requestManager = Glide.with(this);
            request = requestManager.load(FrameResources.filterIds[position]);
        }
        request.into(this.filterPreview);
    }

    /**
     * The isAdded check keeps a tap on an already-open sheet from showing the same fragment again,
     * which FragmentManager rejects with an IllegalStateException.
     */
    private void showBottomSheet(BottomSheetDialogFragment sheet) {
        if (sheet != null && !sheet.isAdded()) {
            // The tag passed is the sheet's current tag, which is null before the first show and
            // stays null after it, so the sheet is always added without a tag.
            sheet.show(
                    getSupportFragmentManager(),
                    sheet.getTag());
        }
    }
}
