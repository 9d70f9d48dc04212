/*
 * Builds an editable collage from 2 to 8 image paths. onCreate picks a template set and a frame
 * list by path count, loads every bitmap with Glide and, once all loads report back, builds a
 * CollageTouchController sized to the container and the template's ratio. Tool buttons and the
 * cycle menu show fragments in the options panel, and the listener callbacks here change
 * jigsawView's template, overlay frame, stickers, text, background and filter. Saving writes
 * jigsawView's drawing cache to a JPEG and opens the share screen. jigsawView exists only after
 * the first build.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.model.ColorFilterItem
import com.dorvetor.familyphotoframe.photocollage.model.FragmentInfo
import app.collage.adapter.CollageFrameAdapter
import app.collage.adapter.FilterAdapter
import app.collage.adapter.FrameAdapter
import app.collage.adapter.MirrorAdapter
import app.collage.adapter.StickerAdapter
import app.collage.fragments.CollageAdjustFragment
import app.collage.fragments.CollageTextFragment
import app.collage.fragments.FiltersFragment
import app.collage.fragments.FramesFragment
import app.collage.fragments.AdjustFragment
import app.collage.fragments.CollageMirrorFragment
import app.collage.fragments.MirrorStringFragment
import app.collage.fragments.MirrorItemFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import com.dorvetor.familyphotoframe.photocollage.activity.GalleryActivity
import com.dorvetor.familyphotoframe.photocollage.activity.Shareimage
import com.dorvetor.familyphotoframe.photocollage.activity.CollageTouchController
import com.dorvetor.familyphotoframe.photocollage.activity.TemplateInfoProvider
import com.dorvetor.familyphotoframe.photocollage.activity.GestureTouchListener
import com.dorvetor.familyphotoframe.photocollage.activity.FragmentHolder
import com.dorvetor.familyphotoframe.photocollage.activity.EditTool

class Collage_Frame_Activity : AppCompatActivity(),
    CollageFrameAdapter.CollageFrameClickListener,
    OnMenuItemClickListener, MirrorAdapter.OnMirrorClickListener,
    FilterAdapter.FilterClickListener,
    StickerAdapter.OnStickerClickListener, FrameAdapter.FrameClickListener {
    /**
     * Set to supportFragmentManager in onCreate. showFragment uses it for every panel swap.
     */
    lateinit var mFragmentManager: FragmentManager
    /**
     * Path of the most recent save. saveBitmap sets it, and the save click passes it to the share
     * screen under the "shareimage" extra.
     */
    lateinit var pictureFile: String

    /**
     * Guards refreshLayout so that it builds the collage view once per template choice.
     * onItemClick resets it to force a rebuild.
     */
    private var layoutApplied: Boolean = false
    /**
     * Shown for the whole initial load and dismissed at the end of buildCollage.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the template set for the current photo count and the chosen template index. onCreate
     * assigns it with index 0, and onItemClick replaces it.
     */
    private lateinit var templateInfoProvider: TemplateInfoProvider
    /**
     * Stays false until buildCollage finishes. Until then setTemplateReadyParams does nothing, so
     * early focus changes only compute sizes.
     */
    private var templateReady = false
    /**
     * One ImageView is reused for every overlay frame, so at most one frame overlay exists at a
     * time.
     */
    lateinit var frameImageView: ImageView
    lateinit var mLayoutInflater: LayoutInflater
    /**
     * Assigned by buildCollage and again by each rebuild in setTemplateReadyParams. Any callback
     * that reads it before the first build throws UninitializedPropertyAccessException.
     */
    lateinit var jigsawView: CollageTouchController
    /**
     * Size last computed by refreshLayout. Its width is also the size passed to createPhotoItems.
     */
    private lateinit var layoutParams: FrameLayout.LayoutParams
    /**
     * Filled once in buildCollage with the bitmaps that loaded, in photoPaths order. A failed load
     * leaves no entry, so it can hold fewer bitmaps than there are paths. getSelectedBitmaps hands
     * out this same list.
     */
    private val selectedBitmaps: MutableList<Bitmap> = ArrayList()
    // This collage's photos. The save clears the gallery's shared selection, so they are kept here
    // and across recreation.
    private lateinit var photoPaths: ArrayList<String>
    /**
     * Writes the bitmap as JPEG at quality 100 and tells whether it was written. Write errors are
     * logged, and the media scanner broadcasts in finally are sent either way.
     */
    private fun saveBitmap(bitmap: Bitmap): Boolean {
        pictureFile = createPictureFilePath()
        if (pictureFile == null) {
            Log.d("path", "Error creating media file, check storage permissions: ")
            return false
        }
        try {
            val outputStream = FileOutputStream(pictureFile)
            // compress reports whether encoding succeeded, and that result becomes the return
            // value.
            val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            // The finally block still runs before this value is returned.
            return written
        } catch (e: FileNotFoundException) {
            Log.d("notfound", "File not found: ${e.message}")
        } catch (e: IOException) {
            Log.d("file", "Error acc essing file: ${e.message}")
        } finally {
            // Runs after success and after a caught exception alike. It turns off the cache that
            // the save click turned on before capturing.
            jigsawView.isDrawingCacheEnabled = false
            // From KITKAT on, the scan request targets the external storage root. Older versions
            // get a MEDIA_MOUNTED broadcast instead. In both cases a second scan for the new file
            // follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(Environment.getExternalStorageDirectory())
                intent.data = contentUri
                sendBroadcast(intent)
            } else {
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())
                    )
                )
            }
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(pictureFile))
                )
            )
        }
        // Reached only when one of the catch blocks ran.
        return false
    }

    /**
     * Recomputes layoutParams from the container's current size on every call, but builds the view
     * only while layoutApplied is false. It is called from onWindowFocusChanged, onItemClick and
     * buildCollage.
     */
    private fun refreshLayout() {
        layoutParams = computeLayoutParams(
            findViewById<FrameLayout>(ViewIds.flContainer).width,
            findViewById<FrameLayout>(ViewIds.flContainer).height,
            templateInfoProvider.getRatio()
        )
        if (!layoutApplied) {
            setTemplateReadyParams(layoutParams)
            layoutApplied = true
        }
    }

    /**
     * ratio is height over width. For example, a 1080x1500 container with ratio 1.0 gives
     * 1500/1080 ≈ 1.39, which is not below 1.0, so the result is 1080x1080. With ratio 1.5 the
     * test passes, giving 1000x1500. A zero width makes the quotient infinite or NaN, so the test
     * fails and the result is 0 by 0.
     */
    private fun computeLayoutParams(contentWidth: Int, contentHeight: Int, ratio: Float): FrameLayout.LayoutParams {
        if (contentHeight.toFloat() / contentWidth < ratio) {
            return FrameLayout.LayoutParams((contentHeight / ratio).toInt(), contentHeight)
        }
        return FrameLayout.LayoutParams(contentWidth, (contentWidth * ratio).toInt())
    }

    /**
     * Each save gets a new name, the current time in milliseconds, under
     * DCIM/Camera/Mycollagemaker/Collage. The directory is created on first use.
     */
    private fun createPictureFilePath(): String {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                    "/Camera/Mycollagemaker/Collage"
        )
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
    }

    /**
     * Rebuilds a fresh CollageTouchController for the current template and makes it the
     * container's only child. Stickers, text, overlays, background and filter on the old view go
     * away with it.
     */
    private fun setTemplateReadyParams(layoutParams: FrameLayout.LayoutParams) {
        // Skipped until the initial load has built the first collage.
        if (templateReady) {
            val photoItems =
                templateInfoProvider.createPhotoItems(selectedBitmaps, layoutParams.width)
            val templateId = templateInfoProvider.getTemplateFlag()
            jigsawView = CollageTouchController(this, templateId)
            layoutParams.gravity = Gravity.CENTER
            jigsawView.layoutParams = layoutParams
            jigsawView.setPhotoItems(photoItems)
            jigsawView.setBackgroundResource(
                R.drawable.default_back
            )
            jigsawView.setGap(0.2f) // Đặt khoảng cách giữa các đường viền
            // Clearing first keeps exactly one collage view in the container.
            findViewById<FrameLayout>(ViewIds.flContainer).removeAllViews()
            findViewById<FrameLayout>(ViewIds.flContainer).addView(jigsawView)
        }
    }


    /**
     * Replaces whatever fragment the options panel holds. Callers make the panel visible
     * themselves, and commit applies the change asynchronously.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentTransaction: FragmentTransaction =
            mFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            findViewById<FrameLayout>(ViewIds.fl_collage_option).id,
            fragment
        )
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()

    }
    /**
     * position is a template index inside the raw resource chosen by the photo count. Counts
     * outside 2 to 8 change nothing. Clearing layoutApplied makes refreshLayout rebuild with the
     * new template.
     */
    override fun onItemClick(position: Int) {

        this.layoutApplied = false
        when (photoPaths.size) {
            2 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames2, position)
                refreshLayout()
            }

            3 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames3, position)
                refreshLayout()
            }

            4 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames4, position)
                refreshLayout()
            }

            5 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames5, position)
                refreshLayout()
            }

            6 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames6, position)
                refreshLayout()
            }

            7 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames7, position)
                refreshLayout()
            }

            8 -> {
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames8, position)
                refreshLayout()
            }
        }
    }

    /**
     * Position 0 means no frame, so only the overlay is removed. Otherwise the overlay is removed
     * first because a View can have only one parent. Re-adding it also keeps it as the topmost
     * child.
     */
    override fun onFrameSelected(framePath: String, position: Int) {
        if (position == 0) {
            jigsawView.removeView(frameImageView)
            return
        }
        Glide.with(this).load(framePath).into(frameImageView)
        jigsawView.removeView(frameImageView)
        jigsawView.addView(frameImageView)
    }

    /**
     * Each call inflates a new editor view. It is added to jigsawView only when Glide delivers the
     * drawable, so a failed load adds nothing.
     */
    override fun onStickerSelected(stickerPath: String, position: Int) {
        val rootView: View = mLayoutInflater.inflate(R.layout.view_photo_editor_image, null)
        Glide.with(this).load(stickerPath).into(object : CustomTarget<Drawable?>() {
            override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable?>?) {
                // The click callback below flips the same tag-held state as BorderToggleListener,
                // separately for each sticker.
                rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorImage).setImageDrawable(resource)
                val gestureTouchListener = GestureTouchListener(
                    null,
                    rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorImage)
                )
                gestureTouchListener.setTouchCallback(object : GestureTouchListener.TouchCallback {
                    override fun onClick() {
                        var selected = false
                        if (rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag != null) {
                            selected =
                                rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag as Boolean
                        }
                        rootView.findViewById<FrameLayout>(ViewIds.frmBorder)
                            .setBackgroundResource(if (selected) 0 else R.drawable.rounded_border_tv)
                        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)
                            .visibility = if (selected) View.GONE else View.VISIBLE
                        rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag =
                            !selected
                    }

                    override fun onLongClick() {}
                })
                rootView.setOnTouchListener(gestureTouchListener)
                jigsawView.addView(rootView)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        // Attached at once, so the close button works as soon as the view has been added.
        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).setOnClickListener {
            jigsawView.removeView(
                rootView
            )
        }
    }




    override fun onSelectedFilterClicked() {}

    /**
     * The loaded image replaces default_back as the collage background until the next rebuild or
     * choice.
     */
    override fun onMirrorClick(mirrorPath: String, position: Int) {
        Glide.with(this).load(mirrorPath).into(object : CustomTarget<Drawable?>() {
            override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable?>?) {
                jigsawView.setBackground(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun onMenuItemLongClick(cycleMenuItem: View?, position: Int) {
    }

    /**
     * The first back press only closes the options panel. If a filter preview is pending, it also
     * drops the filter by restoring a plain Paint and brings the save button back. Only with the
     * panel hidden does it ask before leaving.
     */
    override fun onBackPressed() {
        val flCollageOption = findViewById<FrameLayout>(ViewIds.fl_collage_option)
        if (flCollageOption.visibility == View.VISIBLE) {
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.GONE
            if (findViewById<ImageView>(ViewIds.iv_filter_save).visibility == View.VISIBLE) {
                jigsawView.setPhotoPaint(Paint())
                jigsawView.invalidate()
                findViewById<ImageView>(ViewIds.iv_filter_save).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_collage_save).visibility = View.VISIBLE
                return
            }
            return
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.without_save_exit_dia)
        // Full width, height fitted to content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // Cancel only closes the dialog. Confirm runs the default back handling, which ends the
        // activity.
        dialog.findViewById<Button>(ViewIds.btn_cancel).setOnClickListener(DismissOnClickListener(dialog))
        dialog.findViewById<Button>(ViewIds.btn_confirm).setOnClickListener {
            dialog.dismiss()
            super@Collage_Frame_Activity.onBackPressed()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.set_frame_activity)
        // A restored state wins. Otherwise a new ArrayList copies the gallery selection, so
        // clearing that selection on save leaves these paths intact.
        photoPaths = bundle?.getStringArrayList("photoPaths") ?: ArrayList(GalleryActivity.getSelectedImages())
        // frameItems and collageItems are static and shared by all instances, so they are cleared
        // here before refilling to avoid duplicate entries.
        frameItems.clear()
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Its loading....")
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Back cannot dismiss it: the tools need the collage that is built when it closes.
        progressDialog.setCancelable(false)
        progressDialog.show()
        findViewById<CycleMenuWidget>(ViewIds.menu_collage).setMenuRes(R.menu.cycle_menu_collage)
        findViewById<CycleMenuWidget>(ViewIds.menu_collage).setOnMenuItemClickListener(this)
        frameImageView = ImageView(this)
        mFragmentManager = supportFragmentManager
        mLayoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        collageItems.clear()
        // Five adjust tools, each with its own new CollageAdjustFragment for one EditTool.
        collageItems.addAll(
            arrayListOf(
                FragmentInfo(R.string.border, R.drawable.ic_collage, CollageAdjustFragment.newInstance(EditTool.BORDER)),
                FragmentInfo(R.string.corner, R.drawable.ic_round_border, CollageAdjustFragment.newInstance(EditTool.CORNER)),
                FragmentInfo(R.string.rotate, R.drawable.ic_rotation, CollageAdjustFragment.newInstance(EditTool.DEGREE)),
                FragmentInfo(R.string.rotate_lr, R.drawable.ic_v_flip_white_35dp, CollageAdjustFragment.newInstance(EditTool.ROTATE_LR)),
                FragmentInfo(R.string.rotate_ud, R.drawable.ic_h_flip_white_35dp, CollageAdjustFragment.newInstance(EditTool.ROTATE_HV))
            )
        )

        // photoPaths must hold 2 to 8 entries. Otherwise templateInfoProvider is never assigned,
        // and its first use throws UninitializedPropertyAccessException. Each count starts on
        // template 0.
        when (photoPaths.size) {
            // The frame lists differ in length: 9, 7, 12, 14, 10, 10 and 10 entries for 2 to 8
            // photos.
            2 -> {
                frameItems.add(FrameItem(R.drawable.frame21))
                frameItems.add(FrameItem(R.drawable.frame22))
                frameItems.add(FrameItem(R.drawable.frame23))
                frameItems.add(FrameItem(R.drawable.frame24))
                frameItems.add(FrameItem(R.drawable.frame25))
                frameItems.add(FrameItem(R.drawable.frame26))
                frameItems.add(FrameItem(R.drawable.frame27))
                frameItems.add(FrameItem(R.drawable.frame28))
                frameItems.add(FrameItem(R.drawable.frame29))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames2, 0)
            }

            3 -> {
                frameItems.add(FrameItem(R.drawable.frame31))
                frameItems.add(FrameItem(R.drawable.frame32))
                frameItems.add(FrameItem(R.drawable.frame33))
                frameItems.add(FrameItem(R.drawable.frame34))
                frameItems.add(FrameItem(R.drawable.frame35))
                frameItems.add(FrameItem(R.drawable.frame36))
                frameItems.add(FrameItem(R.drawable.frame37))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames3, 0)
            }

            4 -> {
                frameItems.add(FrameItem(R.drawable.frame41))
                frameItems.add(FrameItem(R.drawable.frame42))
                frameItems.add(FrameItem(R.drawable.frame43))
                frameItems.add(FrameItem(R.drawable.frame44))
                frameItems.add(FrameItem(R.drawable.frame45))
                frameItems.add(FrameItem(R.drawable.frame46))
                frameItems.add(FrameItem(R.drawable.frame47))
                frameItems.add(FrameItem(R.drawable.frame48))
                frameItems.add(FrameItem(R.drawable.frame49))
                frameItems.add(FrameItem(R.drawable.frame410))
                frameItems.add(FrameItem(R.drawable.frame411))
                frameItems.add(FrameItem(R.drawable.frame412))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames4, 0)
            }

            5 -> {
                frameItems.add(FrameItem(R.drawable.frame51))
                frameItems.add(FrameItem(R.drawable.frame52))
                frameItems.add(FrameItem(R.drawable.frame53))
                frameItems.add(FrameItem(R.drawable.frame54))
                frameItems.add(FrameItem(R.drawable.frame55))
                frameItems.add(FrameItem(R.drawable.frame56))
                frameItems.add(FrameItem(R.drawable.frame57))
                frameItems.add(FrameItem(R.drawable.frame58))
                frameItems.add(FrameItem(R.drawable.frame59))
                frameItems.add(FrameItem(R.drawable.frame510))
                frameItems.add(FrameItem(R.drawable.frame511))
                frameItems.add(FrameItem(R.drawable.frame512))
                frameItems.add(FrameItem(R.drawable.frame513))
                frameItems.add(FrameItem(R.drawable.frame514))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames5, 0)
            }

            6 -> {
                frameItems.add(FrameItem(R.drawable.frame61))
                frameItems.add(FrameItem(R.drawable.frame62))
                frameItems.add(FrameItem(R.drawable.frame63))
                frameItems.add(FrameItem(R.drawable.frame64))
                frameItems.add(FrameItem(R.drawable.frame65))
                frameItems.add(FrameItem(R.drawable.frame66))
                frameItems.add(FrameItem(R.drawable.frame67))
                frameItems.add(FrameItem(R.drawable.frame68))
                frameItems.add(FrameItem(R.drawable.frame69))
                frameItems.add(FrameItem(R.drawable.frame610))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames6, 0)
            }

            7 -> {
                frameItems.add(FrameItem(R.drawable.frame71))
                frameItems.add(FrameItem(R.drawable.frame72))
                frameItems.add(FrameItem(R.drawable.frame73))
                frameItems.add(FrameItem(R.drawable.frame74))
                frameItems.add(FrameItem(R.drawable.frame75))
                frameItems.add(FrameItem(R.drawable.frame76))
                frameItems.add(FrameItem(R.drawable.frame77))
                frameItems.add(FrameItem(R.drawable.frame78))
                frameItems.add(FrameItem(R.drawable.frame79))
                frameItems.add(FrameItem(R.drawable.frame710))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames7, 0)
            }

            8 -> {
                frameItems.add(FrameItem(R.drawable.frame81))
                frameItems.add(FrameItem(R.drawable.frame82))
                frameItems.add(FrameItem(R.drawable.frame83))
                frameItems.add(FrameItem(R.drawable.frame84))
                frameItems.add(FrameItem(R.drawable.frame85))
                frameItems.add(FrameItem(R.drawable.frame86))
                frameItems.add(FrameItem(R.drawable.frame87))
                frameItems.add(FrameItem(R.drawable.frame88))
                frameItems.add(FrameItem(R.drawable.frame89))
                frameItems.add(FrameItem(R.drawable.frame810))
                this.templateInfoProvider =
                    TemplateInfoProvider(this, R.raw.frames8, 0)
            }
        }
        // Bitmaps load asynchronously, each within 1000x1000, into their photo's slot. The collage
        // is built once every load has finished, so the photos keep the order of photoPaths.
        val loadedBitmaps = arrayOfNulls<Bitmap>(photoPaths.size)
        // Decremented on both success and failure, so the collage is built after every path has
        // reported back, even when some loads fail.
        var pendingLoads = photoPaths.size
        // Declared before the loop so the callbacks can refer to it, and assigned after it. The
        // Handler posts run after onCreate returns, so even a load delivered at once finds
        // buildCollage set.
        lateinit var buildCollage: Runnable
        for (i in 0 until photoPaths.size) {
            val imagePath = photoPaths[i]
            Glide.with(this).asBitmap().load(imagePath).into(object : SimpleTarget<Bitmap>(1000, 1000) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Writing by index keeps photo order regardless of which load finishes first.
                    loadedBitmaps[i] = resource
                    if (--pendingLoads == 0) Handler().post { buildCollage.run() }
                }

                // The failed slot stays null and filterNotNull drops it later.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (--pendingLoads == 0) Handler().post { buildCollage.run() }
                }
            })
        }
        // Build the collage once the selected bitmaps have loaded
        buildCollage = Runnable {
            selectedBitmaps.addAll(loadedBitmaps.filterNotNull())
            // Here it mainly initialises layoutParams before the next line reads them. Since
            // templateReady is still false, it builds nothing.
            refreshLayout()
            val photoItems = templateInfoProvider.createPhotoItems(selectedBitmaps, layoutParams.width)
            val templateId = templateInfoProvider.getTemplateFlag()
            jigsawView = CollageTouchController(this, templateId)
            layoutParams.gravity = Gravity.CENTER
            jigsawView.layoutParams = layoutParams
            jigsawView.setPhotoItems(photoItems)
            jigsawView.setBackgroundResource(
                R.drawable.default_back
            )
            jigsawView.setGap(0.2f)
            findViewById<FrameLayout>(ViewIds.flContainer).removeAllViews()
            findViewById<FrameLayout>(ViewIds.flContainer).addView(jigsawView)
            // From now on, template choices rebuild through setTemplateReadyParams.
            templateReady = true
            progressDialog.dismiss()
        }
        findViewById<ImageView>(ViewIds.iv_collage_save).setOnClickListener {
            // This clears the shared selection. The collage keeps its own photoPaths.
            GalleryActivity.getSelectedImages().clear()
            // Hides the selection border and the close button on every sticker and text view so
            // they do not appear in the image. Children without those views are skipped by the
            // safe calls.
            for (i in 0 until jigsawView.childCount) {
                val childAt = jigsawView.getChildAt(i)
                val borderView = childAt.findViewById<FrameLayout>(ViewIds.frmBorder)
                borderView?.setBackgroundResource(0)
                val closeView = childAt.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)
                closeView?.visibility = View.GONE
            }
            val saveProgressDialog = ProgressDialog(this)
            saveProgressDialog.setMessage("Save Image....")
            saveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            saveProgressDialog.show()
            jigsawView.prepareForSave()
            jigsawView.invalidate()
            // Enabled just before drawingCache is read. saveBitmap's finally turns it off again.
            jigsawView.isDrawingCacheEnabled = true
            val saved = saveBitmap(jigsawView.drawingCache)
            // The share screen opens after a fixed 3 s, only when the write succeeded.
            Handler().postDelayed({
                saveProgressDialog.dismiss()
                if (!saved) {
                    Toast.makeText(this, "Failed to save Image", Toast.LENGTH_SHORT).show()
                    return@postDelayed
                }
                val intent = Intent(this@Collage_Frame_Activity, Shareimage::class.java)
                intent.putExtra("shareimage", pictureFile)
                startActivity(intent)
            }, 3000)
        }
        // Keep the applied filter and close the options panel
        findViewById<ImageView>(ViewIds.iv_filter_save).setOnClickListener {
            findViewById<ImageView>(ViewIds.iv_filter_save).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.GONE
            findViewById<ImageView>(ViewIds.iv_collage_save).visibility = View.VISIBLE

        }
        // Goes through the same panel-first back logic as the system back button.
        findViewById<ImageView>(ViewIds.iv_collage_close).setOnClickListener {
            onBackPressed()
        }
        //tool collage
        findViewById<ImageView>(ViewIds.iv_layout_clg).setOnClickListener { //tooll layout
            // Each tool button indexes menuEntries, which builds all seven fragments anew on every
            // call, so every open shows a fresh fragment.
            showFragment(menuEntries()[0].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE
        }
        //tool filter
        findViewById<ImageView>(ViewIds.iv_filter_clg).setOnClickListener { //tool Filter
            showFragment(menuEntries()[1].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE
        }
        //tool adjust
        findViewById<ImageView>(ViewIds.iv_adjust_clg).setOnClickListener { //tool Adjust
            showFragment(menuEntries()[2].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE

        }
        //tool stickers
        findViewById<ImageView>(ViewIds.iv_sticker_clg).setOnClickListener { //tooll sticker
            showFragment(menuEntries()[3].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE

        }
        //tool text
        findViewById<ImageView>(ViewIds.iv_addtext_clg).setOnClickListener { //tool text
            showFragment(menuEntries()[4].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE

        }
        //tool frame
        findViewById<ImageView>(ViewIds.iv_frame_clg).setOnClickListener { //tool frame
            showFragment(menuEntries()[5].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE

        }
        //tool Background
        findViewById<ImageView>(ViewIds.iv_background_clg).setOnClickListener { //tool background...option
            showFragment(menuEntries()[6].getFragment())
            findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE
        }
    }

    /**
     * Runs whenever focus is gained or lost. Once layoutApplied is set, it only recomputes
     * layoutParams.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        refreshLayout()
    }

    /**
     * Shows a preview. The save button is swapped for the filter-confirm button until the filter
     * is kept or dropped by back.
     */
    override fun onFilterSelected(filterItem: ColorFilterItem, position: Int) {
        findViewById<ImageView>(ViewIds.iv_filter_save).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_collage_save).visibility = View.GONE
        jigsawView.applyFilter(filterItem.getColorMatrix(), position)

    }
    /**
     * color is a color resource id resolved through resources. The text size of 60 is in scaled
     * pixels.
     */
    fun addTextSticker(text: String, color: Int) {
        val rootView: View = mLayoutInflater.inflate(R.layout.view_photo_editor_text, null)
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).setTextColor(resources.getColor(color))
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).setText(text)
        rootView.findViewById<TextView>(ViewIds.tvPhotoEditorText).textSize = 60.0f
        val gestureTouchListener = GestureTouchListener(
            null,
            rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)
        )
        // Each text view keeps its own selection state in its border frame's tag.
        gestureTouchListener.setTouchCallback(BorderToggleListener(rootView))
        rootView.setOnTouchListener(gestureTouchListener)
        jigsawView.removeView(rootView)
        jigsawView.addView(rootView)
        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose).setOnClickListener {
            jigsawView.removeView(
                rootView
            )
        }
    }

    /**
     * position indexes menuEntries, so it must be between 0 and 6.
     */
    override fun onMenuItemClick(cycleMenuItem: View?, position: Int) {
        findViewById<CycleMenuWidget>(ViewIds.menu_collage).close(true)
        showFragment(menuEntries()[position].getFragment())
        findViewById<FrameLayout>(ViewIds.fl_collage_option).visibility = View.VISIBLE

    }
    /**
     * Only the paths survive recreation. onCreate then reloads them and starts again on template
     * 0, without earlier edits.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("photoPaths", photoPaths)
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getSelectedBitmaps(): List<Bitmap> = this.selectedBitmaps

    /**
     * Holds a drawable resource id for one frame entry.
     */
    class FrameItem(val frameResId: Int)

    /**
     * Static lists: the fetch functions return these same instances, so readers see whatever the
     * latest onCreate filled in.
     */
    companion object {
        fun fetchCollageItems(): ArrayList<FragmentInfo> = collageItems
        fun fetchFrameItems(): ArrayList<FrameItem> = frameItems
        private val frameItems = ArrayList<FrameItem>()
        private val collageItems = ArrayList<FragmentInfo>()
    }

    /**
     * Seven entries whose order matches the tool buttons, 0 to 6. Every call creates new fragment
     * instances.
     */
    fun menuEntries(): List<FragmentHolder> = Arrays.asList(
        FragmentHolder( //tool thứ 1
            R.drawable.ic_collage,
            CollageMirrorFragment()
        ),
        FragmentHolder( //tool thứ 2
            R.drawable.ic_filter,
            FiltersFragment()
        ),
        FragmentHolder( //tool thứ 3
            R.drawable.ic_adjust,
            AdjustFragment()
        ),
        FragmentHolder( //tool thứ 4
            R.drawable.ic_sticker,
            MirrorItemFragment()
        ),
        FragmentHolder(//tool thứ 5
            R.drawable.ic_text,
            CollageTextFragment()
        ),
        FragmentHolder(//tool thứ 6
            R.drawable.ic_frame,
            FramesFragment()
        ),
        FragmentHolder(//tool thứ 7
            R.drawable.ic_background,
            MirrorStringFragment()
        )
    )

}
