/*
 * Runs the photo editor screen. It decodes the image named by the launching intent's data URI into
 * image_editor_view, then lets the user open tool panels (filter, overlay, sticker, text, frame
 * and more) into frame_layout_fragment_container from toolbar buttons or the cycle menu. Those
 * panels call back into the listener methods here, which add or replace child views on
 * image_editor_view or set a preview filter. A preview stays pending, with iv_edit_filter_save
 * shown in place of iv_edit_save, until it is applied or the back key drops it. Saving captures
 * rl_editor_view as a JPEG under DCIM and, if the file was written, opens Shareimage with its
 * path. The option lists for the panels live in companion lists that onCreate rebuilds.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.FilterAdapter.OnFilterClickListener
import com.dorvetor.familyphotoframe.photocollage.activity.StickerAdapter.OnStickerClickListener
import com.dorvetor.familyphotoframe.photocollage.model.ColorFilterItem
import com.dorvetor.familyphotoframe.photocollage.model.FragmentInfo
import com.dorvetor.familyphotoframe.photocollage.model.TitledImage
import kotlinx.android.synthetic.main.activity_editor.*
import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements the callback interfaces of the tool panels, so each panel changes the picture by
 * calling into this activity.
 */
class EditorActivity : AppCompatActivity(),
    OnMenuItemClickListener,
    OnFilterClickListener,
    OnOverlayClickListener,
    OnStickerClickListener,
    OnFrameClickListener {

    /**
     * Set from intent.data in onCreate and used there to decode the bitmap.
     */
    private lateinit var imageUri: Uri
    /**
     * The decoded picture shown in image_editor_view. The save path captures the view rather than
     * this bitmap.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Path of the most recent save attempt. saveBitmapToFile assigns it, and it is passed to
     * Shareimage as the "shareimage" extra.
     */
    lateinit var picturePath: String
    /**
     * Assigned in onCreate. showFragment asserts it is non-null, so no panel can open before
     * onCreate sets it.
     */
    private var mFragmentManager: FragmentManager? = null
    lateinit var cycleMenuWidget: CycleMenuWidget

    /**
     * A single overlay view reused for every overlay choice. It is detached and re-added rather
     * than recreated.
     */
    lateinit var overImage: ImageView
    /**
     * A single frame view, reused the same way as overImage for every frame choice.
     */
    lateinit var imageViewFrame: ImageView

    /**
     * Inflates the sticker and text item layouts in onStickerClick and addTextSticker.
     */
    lateinit var mLayoutInflater: LayoutInflater



    /**
     * Builds a file name from the current time in milliseconds, giving
     * <DCIM>/Camera/Mycollagemaker/Edit/<millis>.jpg. It creates the folders first if they are
     * absent.
     */
    private fun createPictureFilePath(): String {
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
                .toString() + "/Camera" + "/Mycollagemaker" + "/Edit"
        )
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return storageDir.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 and returns what compress reports. The finally
     * block runs on success and failure alike: it turns off the drawing cache that the save click
     * enabled and asks the media scanner to index the output.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): Boolean {
        // picturePath is assigned before writing. On a write failure the exception is logged,
        // picturePath still holds the new name and false is returned.
        picturePath = createPictureFilePath()
        if (picturePath == null) {
            Log.d("path", "Error creating media file, check storage permissions: ")
            return false
        }
        try {
            val outputStream = FileOutputStream(picturePath)
            val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            return written
        } catch (e: FileNotFoundException) {
            Log.d("notfound", "File not found: " + e.message)
        } catch (e: IOException) {
            Log.d("file", "Error acc essing file: " + e.message)
        } finally {
            this.findViewById<View>(ViewIds.rl_editor_view).isDrawingCacheEnabled = false
            // Ask the media scanner to pick up the saved image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KITKAT on, the storage root is sent as a scan request; older levels get a
                // media-mounted broadcast for the root instead.
                val media = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                media.data = Uri.fromFile(Environment.getExternalStorageDirectory())
                sendBroadcast(media)
            } else {
                sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())
                ))
            }
            // Scans the single saved file by its path, on every API level.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(picturePath))
                )
            )
        }
        return false
    }

    /**
     * Position 0 is the no-frame entry and only detaches the frame view. Any other position loads
     * the frame image into the shared imageViewFrame, detaches it and re-adds it sized to
     * image_editor_view's current width and height, stretched with FIT_XY. Detaching first avoids
     * adding a view that already has a parent, which Android rejects.
     */
    override fun onFrameSelected(frame: TitledImage, position: Int) {
        if (position == 0) {
            image_editor_view.removeView(imageViewFrame)

        } else {

            Glide.with(this).load(frame.image).into(imageViewFrame)
            image_editor_view.removeView(imageViewFrame)
            val parms = LinearLayout.LayoutParams(image_editor_view.width, image_editor_view.height)

            imageViewFrame.scaleType = ImageView.ScaleType.FIT_XY

            imageViewFrame.layoutParams = parms
            image_editor_view.addView(imageViewFrame)

        }

    }

    /**
     * Inflates a sticker item and loads the sticker path with Glide. The item is attached to
     * image_editor_view only once the drawable is ready, so a failed load adds nothing. The close
     * button listener below is set right away and removes only this item.
     */
    override fun onStickerClick(sticker: String) {

        @SuppressLint("InflateParams")
        val rootView = mLayoutInflater.inflate(
            R.layout.view_photo_editor_image, null
        )

        Glide.with(this).load(sticker).into(object : SimpleTarget<Drawable>(){
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {


                rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorImage)
                    .setImageDrawable(resource)

                val imgPhotoEditImage = rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorImage)

                val touchListener = GestureTouchListener(
                    null,
                    imgPhotoEditImage
                )
                // A tap toggles the item's selected look. The flag lives in frmBorder's tag, and a
                // null tag counts as false, so the first tap shows the border and close icon and
                // the next tap hides them.
                touchListener.setTouchCallback(object : GestureTouchListener.TouchCallback {
                    override fun onClick() {
                        val isVisible = rootView.findViewById<FrameLayout>(
                            ViewIds.frmBorder
                        ).tag as? Boolean ?: false

                        rootView.findViewById<FrameLayout>(ViewIds.frmBorder).setBackgroundResource(
                            if (isVisible) 0 else R.drawable.rounded_border_tv
                        )

                        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).visibility =
                            if (isVisible) View.GONE else View.VISIBLE

                        rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag = !isVisible
                    }

                    override fun onLongClick() {
                        // Not implemented
                    }
                })

                rootView.setOnTouchListener(touchListener)

                image_editor_view.addView(rootView)

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }
        })


        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).setOnClickListener {
            image_editor_view.removeView(rootView)
        }
    }

    /**
     * Swaps the main save button for the filter-save button, marking the overlay as a pending
     * change. Position 0 clears overImage's background but leaves the view attached. Any other
     * position re-attaches overImage sized to the editor, with the chosen drawable as its
     * background.
     */
    override fun onOverlaySelected(overlay: OverlayItem, position: Int) {
        iv_edit_filter_save.visibility = View.VISIBLE
        iv_edit_save.visibility = View.GONE
        if (position == 0){
            overImage.setBackgroundResource(0)

        }else{
            image_editor_view.removeView(overImage)
            val parms = LinearLayout.LayoutParams(image_editor_view.width, image_editor_view.height)
            overImage.layoutParams = parms
            overImage.setBackgroundResource(overlay.resId)
            image_editor_view.addView(overImage)
        }
    }

    /**
     * Previews a colour matrix on image_editor_view. The preview is committed by
     * iv_edit_filter_save or the apply menu item, and dropped by back while the panel is open.
     */
    override fun onFilterSelected(filter: ColorFilterItem) {
        iv_edit_filter_save.visibility = View.VISIBLE
        iv_edit_save.visibility = View.GONE
        image_editor_view.setFilter(filter.colorMatrix)
    }

    override fun onFilterReselected() {

    }

    override fun onMenuItemLongClick(view: View, position: Int) {

    }

    override fun onMenuItemClick(view: View, position: Int) {
        // The menu is closed with animation before the selected panel replaces the current one.
        cycleMenuWidget.close(true)
        // The cycle menu position indexes getEditorTabs(), so the menu order must match the list
        // order: filter, overlay, sticker, text, frame, transform, vignette.
        showFragment(getEditorTabs().get(position).fragment)
        frame_layout_fragment_container.visibility = View.VISIBLE
    }

    /**
     * While a tool panel is open, back only closes it. If a preview is pending, it also resets the
     * filter paint to a plain Paint and redraws, discarding the preview. With no panel open, back
     * asks for confirmation, and only the confirm button reaches super.onBackPressed and leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (frame_layout_fragment_container.visibility == View.VISIBLE) {
            frame_layout_fragment_container.visibility = View.GONE

            if (iv_edit_filter_save.visibility == View.VISIBLE){
                image_editor_view.mFilterPaint = Paint()
                image_editor_view.invalidate()
                iv_edit_filter_save.visibility = View.GONE
                iv_edit_save.visibility = View.VISIBLE
            }

        } else {
            val dialog = Dialog(this@EditorActivity)
            dialog.setContentView(R.layout.without_save_exit_dia)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
            dialog.findViewById<Button>(ViewIds.btn_cancel).setOnClickListener(DismissDialogListener(dialog))
            dialog.findViewById<Button>(ViewIds.btn_confirm).setOnClickListener {
                dialog.dismiss()
                super.onBackPressed()
            }
        }

    }

    /**
     * Setup runs in a fixed order: the layout must be set before the synthetic view references and
     * the cycle menu are touched. overImage and imageViewFrame are created once here and reused
     * for the activity's lifetime.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)

        overImage = ImageView(this)
        imageViewFrame = ImageView(this)
        mLayoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //CycleMenuWidget
        cycleMenuWidget = findViewById(R.id.itemCycleMenuWidget)
        cycleMenuWidget.setMenuRes(R.menu.cycle_menu_edit)
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.LEFT_BOTTOM)
        cycleMenuWidget.setOnMenuItemClickListener(this)




        //Cycle Menu Items List
        menuItems.clear()
        // The companion lists outlive any single activity, so each is cleared before it is filled.
        // Without the clear, every new instance would append duplicates.
        menuItems.add(FragmentArgs(R.string.filters, R.drawable.ic_filter_white_50dp,
            FilterFragment.newInstance()))
        menuItems.add(
            FragmentArgs(
                R.string.overlay, R.drawable.ic_overlay_white_50dp, OverlayFragment()
            )
        )
        menuItems.add(FragmentArgs(R.string.stickers,
            R.drawable.ic_stiker_white_50dp, StickersFragment()))

        menuItems.add(FragmentArgs(R.string.frames,
            R.drawable.ic_frame_white_50dp, FramesFragment()
        ))

        menuItems.add(FragmentArgs(R.string.transform,
            R.drawable.ic_transform_white_50dp, TransformFragment()
        ))

        menuItems.add(FragmentArgs(R.string.vignette,
            R.drawable.ic_vignette_white_50dp,
            AdjustmentFragment.newInstance(EditTool.VIGNETTE)
        ))


        menuItems.add(FragmentArgs(R.string.text,
            R.drawable.ic_letters_white_50dp, TextFragment()
        ))


        //Initialize Adjust Fragments Names and ImageRes
        adjustItems.clear()
        // Eight adjustment tools; tint and fade share the ic_fade icon.
        adjustItems.addAll(listOf(
            FragmentInfo(R.string.brightness, R.drawable.ic_brightness,
                AdjustmentFragment.newInstance(EditTool.BRIGHTNESS)),
            FragmentInfo(R.string.contrast, R.drawable.ic_contrast,
                AdjustmentFragment.newInstance(EditTool.CONTRAST)),
            FragmentInfo(R.string.saturation, R.drawable.ic_saturation,
                AdjustmentFragment.newInstance(EditTool.SATURATION)),
            FragmentInfo(R.string.warmth, R.drawable.ic_warmth,
                AdjustmentFragment.newInstance(EditTool.WARMTH)),
            FragmentInfo(R.string.shadows, R.drawable.ic_shadows,
                AdjustmentFragment.newInstance(EditTool.SHADOWS)),
            FragmentInfo(R.string.tint, R.drawable.ic_fade,
                AdjustmentFragment.newInstance(EditTool.TINT)),
            FragmentInfo(R.string.exposure, R.drawable.ic_exposure,
                AdjustmentFragment.newInstance(EditTool.EXPOSURE)),
            FragmentInfo(R.string.fade, R.drawable.ic_fade,
                AdjustmentFragment.newInstance(EditTool.FADE))
        ))


        //Initialize Overlay Fragments names and drawableRes
        overlayItems.clear()
        // Entry 0 uses the none drawable and lines up with onOverlaySelected, which treats
        // position 0 as clearing the overlay. Ten overlays follow it.
        overlayItems.addAll(listOf(
            OverlayItem("FD02", R.drawable.none),
            OverlayItem("FD02", R.drawable.over36),
            OverlayItem("FD02", R.drawable.over37),
            OverlayItem("FD02", R.drawable.over38),
            OverlayItem("FD02", R.drawable.over39),
            OverlayItem("FD02", R.drawable.over40),
            OverlayItem("FD02", R.drawable.over41),
            OverlayItem("FD02", R.drawable.over42),
            OverlayItem("FD02", R.drawable.over43),
            OverlayItem("FD02", R.drawable.over44),
            OverlayItem("FD02", R.drawable.over45)
        ))

        stickerGroups.clear()
        // Four packs in this order: emoji, flags, christmas, valentines. All use the emoji2 icon,
        // and their sticker lists come from the getters below.
        stickerGroups.addAll(listOf(
            StickerPack(R.string.emoji,
                R.drawable.emoji2, getEmojiList()),
            StickerPack(R.string.flags,
                R.drawable.emoji2, getFlagEmojis()),
            StickerPack(R.string.christmas,
                R.drawable.emoji2, getChristmasEmojis()),
            StickerPack(R.string.valentines_day,
                R.drawable.emoji2, getValentineEmojis())
        ))





        borderWidths.clear()
        // Ten widths, from 5 to 27.5 in steps of 2.5.
        borderWidths.addAll(listOf(
            FloatHolder(5f),
            FloatHolder(7.5f),
            FloatHolder(10f),
            FloatHolder(12.5f),
            FloatHolder(15f),
            FloatHolder(17.5f),
            FloatHolder(20f),
            FloatHolder(22.5f),
            FloatHolder(25f),
            FloatHolder(27.5f)
        ))


        EditorHelper(this)

        try {
            // A missing data URI throws NullPointerException, which the IOException catch does not
            // handle. A failed read is printed and closes the editor, which has no picture to edit.
            this.imageUri = intent.data!!
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            BitmapLogger.d("Cropped Bitmap", bitmap)
            image_editor_view.setImageBitmap(bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
            finish()
        }


        ActivityTitleHelper.update(false, this)

        // Must be set before any tool button is tapped, because showFragment dereferences it with
        // !!.
        mFragmentManager = getSupportFragmentManager()
        Log.i("BackStack", mFragmentManager!!.backStackEntryCount.toString())

        // Commits the pending preview into the image, closes the panel and restores the main save
        // button.
        iv_edit_filter_save.setOnClickListener {
            iv_edit_filter_save.visibility = View.GONE
            frame_layout_fragment_container.visibility = View.GONE
            iv_edit_save.visibility = View.VISIBLE
            image_editor_view.applyFilter()
        }

        //action close activity
        iv_edit_close.setOnClickListener {
            onBackPressed()
        }
        //action filter effects
        iv_filter_edit.setOnClickListener {
            // The toolbar buttons open panels by fixed index into getEditorTabs: 0 filter, 1
            // overlay, 2 sticker, 3 text, 4 frame.
            showFragment(getEditorTabs()[0].fragment)
            frame_layout_fragment_container.visibility = View.VISIBLE

        }

        // action add overlay
        iv_overlay_edit.setOnClickListener {

            showFragment(getEditorTabs()[1].fragment)
            frame_layout_fragment_container.visibility = View.VISIBLE
        }
        // action show sticker fragment
        iv_sticker_edit.setOnClickListener {

            showFragment(getEditorTabs()[2].fragment)
            frame_layout_fragment_container.visibility = View.VISIBLE
        }
        // action show add text editor
        iv_addtext_edit.setOnClickListener {

            showFragment(getEditorTabs()[3].fragment)
            frame_layout_fragment_container.visibility = View.VISIBLE
        }
        // action add frame fragment
        iv_frames_edit.setOnClickListener {

            showFragment(getEditorTabs()[4].fragment)
            frame_layout_fragment_container.visibility = View.VISIBLE
        }
        //action save image
        iv_edit_save.setOnClickListener {

            // The small logo is made visible before the capture is taken.
            ll_small_logo.visibility = View.VISIBLE

            // Strips the selection border and close icon from every child of image_editor_view, so
            // they are not drawn into the saved picture. Children without these ids, such as the
            // overlay and frame image views, return null, and the ?. calls skip them.
            for (i in 0 until image_editor_view.childCount) {
                val nestedChild: View = image_editor_view.getChildAt(i)
                val frameLayout = nestedChild.findViewById<FrameLayout>(ViewIds.frmBorder)
                frameLayout?.setBackgroundResource(0)
                val imageView = nestedChild.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)
                imageView?.visibility = View.GONE
            }

            val progressDialog = ProgressDialog(this@EditorActivity)
            progressDialog.setMessage("Save Image....")
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.show()

            // The drawing cache supplies rl_editor_view as it is currently drawn. saveBitmapToFile
            // turns the cache off again in its finally block.
            rl_editor_view.isDrawingCacheEnabled = true
            val bitmap = rl_editor_view.drawingCache
            val saved = saveBitmapToFile(bitmap)
            // saveBitmapToFile runs synchronously, so the file is written or has failed before
            // this delay starts. The share screen opens 3000 ms later with picturePath, only if
            // the file was written.
            Handler().postDelayed(Runnable {

                progressDialog.dismiss()
                if (!saved) {
                    Toast.makeText(this@EditorActivity, "Failed to save Image", Toast.LENGTH_SHORT).show()
                    return@Runnable
                }
                // picturePath here is the path that the successful save just wrote.
                val intent = Intent(this@EditorActivity, Shareimage::class.java)
                intent.putExtra("shareimage", picturePath)
                this@EditorActivity.startActivity(intent)
            }, 3000)

        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Treats the toolbar up arrow like back, so the same panel-closing and confirmation rules
     * apply, then returns super's result.
     */
    public override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }


    /**
     * Replaces whatever panel is in the container, with a fade and no back stack entry. The back
     * key is therefore handled by onBackPressed rather than by popping fragments. Callers make the
     * container visible themselves.
     */
    fun showFragment(fragment: Fragment) {
        mFragmentManager!!.beginTransaction().replace(frame_layout_fragment_container!!.id, fragment).setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_FADE
        ).commit()

        Log.i("BackStack", mFragmentManager!!.backStackEntryCount.toString())
    }

    /**
     * Adds a text item. color is a colour resource id resolved through resources.getColor, and the
     * text size is 60 sp. The item gets the same tap-to-select toggle and close button as
     * stickers.
     */
    fun addTextSticker(result: String, color: Int) {

        @SuppressLint("InflateParams")
        val rootView = mLayoutInflater.inflate(
            R.layout.view_photo_editor_text,
            null
        )
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).setTextColor(resources.getColor(color))
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).text = result
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).textSize = 60.0F

        val imgPhotoEditorClose = rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)

        val touchListener = GestureTouchListener(
            null,
            imgPhotoEditorClose
        )
        touchListener.setTouchCallback(object : GestureTouchListener.TouchCallback {
            override fun onClick() {
                val isVisible = rootView.findViewById<FrameLayout>(
                    ViewIds.frmBorder
                ).tag as? Boolean ?: false

                rootView.findViewById<FrameLayout>(ViewIds.frmBorder).setBackgroundResource(
                    if (isVisible) 0 else R.drawable.rounded_border_tv
                )

                rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).visibility =
                    if (isVisible) View.GONE else View.VISIBLE

                rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag = !isVisible
            }

            override fun onLongClick() {
                // Not implemented
            }
        })

        rootView.setOnTouchListener(touchListener)

        image_editor_view.removeView(rootView)
        image_editor_view.addView(rootView)

        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).setOnClickListener {
            image_editor_view.removeView(rootView)
        }
    }

    /**
     * The apply menu item commits the pending preview the same way iv_edit_filter_save does, but
     * leaves the panel and the save buttons as they are.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_apply) {
            image_editor_view.applyFilter()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Builds new fragment instances on each call, so a panel opened twice starts fresh and keeps
     * no state between openings. The toolbar buttons use indices 0 to 4, and the cycle menu uses
     * all seven.
     */
    fun getEditorTabs(): List<FragmentHolder> = listOf(
        FragmentHolder(R.drawable.ic_filter, FilterFragment.newInstance()),
        FragmentHolder(R.drawable.ic_overlay, OverlayFragment()),
        FragmentHolder(R.drawable.ic_sticker, StickersFragment()),
        FragmentHolder(R.drawable.ic_text, TextFragment()),
        FragmentHolder(R.drawable.ic_frame, FramesFragment()),
        FragmentHolder(R.drawable.ic_transform_white_50dp, TransformFragment()),
        FragmentHolder(R.drawable.ic_vignette_white_50dp, AdjustmentFragment.newInstance(EditTool.VIGNETTE))
    )



    /**
     * Every pack draws from the same emoji1 to emoji7 drawables. The packs differ only in how many
     * they take: 7 for emoji, 6 for flags, 4 for valentines and 6 for christmas.
     */
    private fun getEmojiList(): List<EmojiSticker> =
        listOf(
            EmojiSticker(R.drawable.emoji1),
            EmojiSticker(R.drawable.emoji2),
            EmojiSticker(R.drawable.emoji3),
            EmojiSticker(R.drawable.emoji4),
            EmojiSticker(R.drawable.emoji5),
            EmojiSticker(R.drawable.emoji6),
            EmojiSticker(R.drawable.emoji7)
        )

    private fun getFlagEmojis(): List<EmojiSticker> =
        listOf(
            EmojiSticker(R.drawable.emoji1),
            EmojiSticker(R.drawable.emoji2),
            EmojiSticker(R.drawable.emoji3),
            EmojiSticker(R.drawable.emoji4),
            EmojiSticker(R.drawable.emoji5),
            EmojiSticker(R.drawable.emoji6)
        )

    private fun getValentineEmojis(): List<EmojiSticker> =
        listOf(
            EmojiSticker(R.drawable.emoji1),
            EmojiSticker(R.drawable.emoji2),
            EmojiSticker(R.drawable.emoji3),
            EmojiSticker(R.drawable.emoji4)
        )

    private fun getChristmasEmojis(): List<EmojiSticker> =
        listOf(
            EmojiSticker(R.drawable.emoji1),
            EmojiSticker(R.drawable.emoji2),
            EmojiSticker(R.drawable.emoji3),
            EmojiSticker(R.drawable.emoji4),
            EmojiSticker(R.drawable.emoji5),
            EmojiSticker(R.drawable.emoji6)
        )



    //Dismiss Dialog Listener Class
    private class DismissDialogListener(private val dialog: Dialog) :
        View.OnClickListener {
        // Used by the exit dialog's cancel button: it closes the dialog and the user stays in the
        // editor.
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }



    /**
     * Static lists shared by every instance in the process and refilled by each onCreate.
     */
    companion object {
        private val menuItems: ArrayList<FragmentArgs> = ArrayList()
        private val adjustItems: ArrayList<FragmentInfo> = ArrayList()
        private val overlayItems: ArrayList<OverlayItem> = ArrayList()
        private val stickerGroups: ArrayList<StickerPack> = ArrayList()
        private val borderWidths: ArrayList<FloatHolder> = ArrayList()

        /**
         * Returns the live overlayItems list itself rather than a copy, so a caller's changes show
         * up in the shared list.
         */
        fun getOverlays(): ArrayList<OverlayItem> =
            overlayItems
    }


}
