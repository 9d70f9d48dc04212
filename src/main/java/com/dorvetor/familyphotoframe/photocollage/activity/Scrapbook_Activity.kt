/*
 * Builds a scrapbook collage from the images in GalleryActivity.getSelectedImages(): onCreate
 * places each one as a tilted ImageView inside rl_scrap_image, and the toolbar buttons or the
 * cycle menu swap one of the option fragments from menuEntries into fl_scrap_option. Those panels
 * report back through the adapter listener interfaces this class implements. The callbacks change
 * the background of rl_scrap_image, set the iv_scrap_frame overlay, or add sticker and text views
 * that can be removed. Saving hides every selection border and close button, captures
 * rl_main_scrap through its drawing cache, writes a JPEG with saveScrapbookImage, and then opens
 * Shareimage with the path stored in pictureFile. mLayoutInflater and mFragmentManager are set in
 * onCreate, so no callback that uses them may run before it.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener
import com.dorvetor.familyphotoframe.photocollage.R

import app.photoframe.ui.adapter.FilterAdapter
import app.photoframe.ui.adapter.FrameAdapter
import app.photoframe.ui.adapter.StickerAdapter
import app.photoframe.ui.adapter.StickerPanelAdapter
import app.scrapbook.fragments.ScrapbookBackgroundFragment
import app.scrapbook.fragments.ScrapbookFrameFragment
import app.scrapbook.fragments.ScrapbookPhotoFragment
import app.scrapbook.fragments.ScrapbookStickerFragment
import app.scrapbook.fragments.ScrapbookTextFragment

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * One activity is the host for the whole editor and is also the click listener for the cycle menu
 * and for the filter, frame, sticker panel and sticker adapters, so every panel choice comes back
 * to the methods below.
 */
class Scrapbook_Activity : AppCompatActivity(), OnMenuItemClickListener,
    FilterAdapter.OnFilterClickListener, FrameAdapter.OnFrameClickListener,
    StickerPanelAdapter.OnStickerPanelClickListener, StickerAdapter.OnStickerClickListener {
    /**
     * Set in onCreate to the support fragment manager. showOptionFragment uses it for every panel
     * swap.
     */
    lateinit var mFragmentManager: FragmentManager
    /**
     * Set in onCreate. It inflates the sticker and text overlay layouts, and reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mLayoutInflater: LayoutInflater
    /**
     * Absolute path of the most recent save target. saveScrapbookImage sets it, and the delayed
     * share step in the save handler reads it. Reading it before the first save throws, as with
     * any lateinit property.
     */
    lateinit var pictureFile: String

    /**
     * Returns only a path and creates no file; the FileOutputStream in saveScrapbookImage creates
     * the file. The name is the current epoch milliseconds plus ".jpg", so two saves within the
     * same millisecond would get the same name.
     */
    private fun createImageFile(): String {
        val mediaFile: File
        // Target folder: DCIM/Camera/Mycollagemaker/Scrapbook under public external storage.
        val mediaStorageDir = File(
            (Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).toString() + "/Camera") + "/Mycollagemaker/"
                    + "Scrapbook"
        )
        // The result of mkdirs is not checked. If the folders cannot be made, the failure shows up
        // later as a FileNotFoundException when the stream is opened, and saveScrapbookImage
        // catches it.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        mediaFile =
            File(mediaStorageDir.absolutePath + "/" + System.currentTimeMillis() + ".jpg")
        return mediaFile.absolutePath
    }


    /** Tells whether the file was written. */
    private fun saveScrapbookImage(bitmap: Bitmap): Boolean {
        // pictureFile is assigned before anything is written, so after a failed write it still
        // holds the attempted path, and the finally block below broadcasts a scan for that path.
        pictureFile = createImageFile()
        if (pictureFile == null) {
            Log.d(
                "path",
                "Error creating media file, check storage permissions: "
            )
            return false
        }
        try {
            val fos = FileOutputStream(pictureFile)
            // Quality 100 is the highest JPEG setting. compress reports whether the encode
            // succeeded, and that value becomes the method's result.
            val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // Forces rl_scrap_image to redraw after the capture.
            findViewById<View>(R.id.rl_scrap_image).invalidate()
            return written
        } catch (e: FileNotFoundException) {
            Log.d("notfound", "File not found: " + e.message)
        } catch (e: IOException) {
            Log.d("file", "Error acc essing file: " + e.message)
        } finally {
            // Runs on success and on failure, including after the return inside try. It turns off
            // the drawing cache that the save handler in onCreate turned on just before the
            // capture.
            findViewById<View>(R.id.rl_main_scrap).isDrawingCacheEnabled = false
            val mediaScanIntent: Intent
            // On KITKAT and newer, the first broadcast asks for a scan of the storage root; older
            // versions get a MEDIA_MOUNTED broadcast for that root. The second broadcast below
            // always names the saved file itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()))
            } else {
                mediaScanIntent = Intent(
                    "android.intent.action.MEDIA_MOUNTED",
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())
                )
            }
            sendBroadcast(mediaScanIntent)
            sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(File(pictureFile))
                )
            )
        }
        // Reached only after one of the caught exceptions.
        return false
    }


    /**
     * Index 0 is the "no frame" entry: resource 0 clears the overlay image. Every other index
     * loads the frame string through Glide into the same iv_scrap_frame, replacing any frame shown
     * before.
     */
    override fun onFrameClick(frame: String, index: Int) {
        if (index == 0) {
            val iv_frame = findViewById<ImageView>(R.id.iv_scrap_frame)
            iv_frame.setImageResource(0)
        } else {
            Log.e(
                "resid",
                getResources().getIdentifier(frame, "string", packageName).toString()
            )
            Glide.with(this).load(frame).into(
                findViewById<ImageView>(R.id.iv_scrap_frame)
            )
        }
    }

    /**
     * The sticker view is inflated without a parent and joins rl_scrap_image only in
     * onResourceReady, so the image loads asynchronously and a load that never completes adds
     * nothing to the collage.
     */
    override fun onStickerSelected(path: String, index: Int) {

        val rootView =
            mLayoutInflater.inflate(R.layout.view_photo_editor_image, null)

        Glide.with(this).load(path).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                (rootView.findViewById<View>(R.id.imgPhotoEditorImage) as ImageView).setImageDrawable(
                    resource
                )
                val imgView =
                    rootView.findViewById<View>(R.id.imgPhotoEditorImage) as ImageView
                // Touches anywhere on the inflated sticker view go to GestureTouchListener, which
                // receives the inner image view and the click callback set below.
                val mTouchListener = GestureTouchListener(null, imgView)
                val touchCallback: GestureTouchListener.TouchCallback =
                    object : GestureTouchListener.TouchCallback {
                        override fun onClick() {
                            // The Boolean tag on frmBorder holds the selection state, and a null
                            // tag (never clicked) counts as unselected. On the first click the tag
                            // is null, so isBackgroundVisible is false: the rounded border and the
                            // close button appear and the tag becomes true. The next click hides
                            // both again and sets the tag to false.
                            val isBackgroundVisible =
                                if (rootView.findViewById<View>(R.id.frmBorder).tag != null) (rootView.findViewById<View>(
                                    R.id.frmBorder
                                ).tag as Boolean) else false
                            rootView.findViewById<View>(R.id.frmBorder).setBackgroundResource(
                                if (isBackgroundVisible) 0 else R.drawable.rounded_border_tv
                            )
                            rootView.findViewById<View>(R.id.imgPhotoEditorClose)
                                .setVisibility(if (isBackgroundVisible) View.GONE else View.VISIBLE)
                            rootView.findViewById<View>(R.id.frmBorder).setTag(!isBackgroundVisible)
                        }

                        override fun onLongClick() {
                        }

                    }
                mTouchListener.setTouchCallback(touchCallback)
                rootView.setOnTouchListener(mTouchListener)
                // Views added later are drawn above earlier children, so a new sticker sits on top
                // of the photos and of any earlier overlays.
                findViewById<RelativeLayout>(R.id.rl_scrap_image).addView(rootView)

            }

            // Nothing is done when Glide clears this target.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        // The close button is wired at once, before the image arrives. Tapping it removes the
        // whole inflated sticker view, border included, from rl_scrap_image.
        rootView.findViewById<View>(R.id.imgPhotoEditorClose)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<RelativeLayout>(R.id.rl_scrap_image).removeView(rootView)
            }

        })
    }

    /**
     * Index 0 removes the background image of rl_scrap_image. Any other index loads the path
     * asynchronously and sets the result as that layout's background drawable, replacing the
     * previous one.
     */
    override fun onFilterClick(path: String, index: Int) {
        if (index == 0) {
            findViewById<RelativeLayout>(
                (R.id.rl_scrap_image)
            )!!.setBackgroundResource(0)
        } else {

            Glide.with(this).load(path).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    findViewById<RelativeLayout>(
                        (R.id.rl_scrap_image)
                    )!!.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }

    }

    // Long press on a cycle menu item; nothing to do here
    override fun onMenuItemLongClick(view: View?, position: Int) {

    }

    /**
     * color is a color resource id, which resources.getColor resolves, not an ARGB value; the lint
     * suppression is tied to passing it as a plain Int. setTextSize(60F) is read in scaled pixels.
     * Unlike stickers, the text view is added to the collage right away, not after a load.
     */
    @SuppressLint("ResourceType")
    fun addTextView(text: String, color: Int) {

        val rootView =
            mLayoutInflater.inflate(R.layout.view_photo_editor_text, null)
        (rootView.findViewById<View>(R.id.tvPhotoEditorText) as TextView).text = text
        (rootView.findViewById<View>(R.id.tvPhotoEditorText) as TextView).setTextSize(
            60F
        )
        (rootView.findViewById<View>(R.id.tvPhotoEditorText) as TextView).setTextColor(
            resources.getColor(
                color
            )
        )
     // For text overlays, GestureTouchListener receives the close-button ImageView rather than the
     // text view.
     val imgView: ImageView = rootView.findViewById<View>(R.id.imgPhotoEditorClose) as ImageView

        val mTouchListener = GestureTouchListener(null, imgView)
        val touchCallback: GestureTouchListener.TouchCallback =
            object : GestureTouchListener.TouchCallback {
                override fun onClick() {
                    // Same Boolean tag toggle on frmBorder as for stickers: null or false shows
                    // the border and the close button, and true hides them.
                    val isBackgroundVisible =
                        if (rootView.findViewById<View>(R.id.frmBorder).tag != null) rootView.findViewById<View>(
                            R.id.frmBorder
                        ).tag as Boolean else false
                    rootView.findViewById<View>(R.id.frmBorder).setBackgroundResource(
                        if (isBackgroundVisible) 0 else R.drawable.rounded_border_tv
                    )
                    rootView.findViewById<View>(R.id.imgPhotoEditorClose).setVisibility(
                        if (isBackgroundVisible) View.GONE else View.VISIBLE
                    )
                    rootView.findViewById<View>(R.id.frmBorder).setTag(!isBackgroundVisible)
                }

                override fun onLongClick() {
                }

            }

        mTouchListener.setTouchCallback(touchCallback)
        rootView.setOnTouchListener(mTouchListener)
        findViewById<RelativeLayout>(R.id.rl_scrap_image).addView(rootView)

        // Removing rootView drops the whole text overlay, including its close button.
        rootView.findViewById<View>(R.id.imgPhotoEditorClose)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<RelativeLayout>(R.id.rl_scrap_image).removeView(rootView)
            }

        })
    }


    /**
     * Each access builds fresh fragment instances. The list order (0 to 4) is the index used by
     * the toolbar buttons below and by the cycle menu position in onMenuItemClick, so reordering entries changes
     * which panel each control opens.
     */
    val menuEntries: List<FragmentHolder>
        get() = listOf<FragmentHolder>(
            FragmentHolder(R.drawable.ic_filter, ScrapbookPhotoFragment()),
            FragmentHolder(R.drawable.ic_sticker, ScrapbookStickerFragment()),
            FragmentHolder(R.drawable.ic_text, ScrapbookTextFragment()),
            FragmentHolder(R.drawable.ic_frame, ScrapbookFrameFragment()),
            FragmentHolder(R.drawable.ic_emoji, ScrapbookBackgroundFragment())
        )

    /**
     * Replaces whatever fragment fl_scrap_option holds, with a fade. commit() runs asynchronously,
     * and visibility is not changed here: each caller makes fl_scrap_option visible afterwards.
     */
    fun showOptionFragment(fragment: Fragment) {
        val transaction = mFragmentManager!!.beginTransaction()
        transaction.replace(
            findViewById<View>(R.id.fl_scrap_option).id,
            fragment
        )
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
    }

    /**
     * A back press with a panel open only hides fl_scrap_option and leaves its fragment attached.
     * With no panel open, it asks whether to leave without saving. The iv_close button also comes
     * through here.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.fl_scrap_option).visibility == View.VISIBLE) {
            findViewById<View>(R.id.fl_scrap_option).visibility = View.GONE
        } else {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.without_save_exit_dia)
            // getWindow() is called here, but its result is not used.
            dialog.getWindow()
            dialog.show()
            dialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                }

            })
            dialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    // The qualified super skips this override and runs the activity's default back
                    // handling. Calling onBackPressed() would land in this method again and open
                    // another dialog.
                    super@Scrapbook_Activity.onBackPressed()
                }

            })
        }
    }

    /**
     * Order matters: the content view must be set before any findViewById call, and both lateinit
     * fields are set before any callback can use them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrapbook)
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        mLayoutInflater = getSystemService("layout_inflater") as LayoutInflater
        mFragmentManager = getSupportFragmentManager()

        // The menu items come from cycle_menu_scrap. A click reaches onMenuItemClick with the item
        // position, which is used as an index into menuEntries.
        findViewById<CycleMenuWidget>(R.id.menu_scrap)!!.setMenuRes(R.menu.cycle_menu_scrap)
        findViewById<CycleMenuWidget>(R.id.menu_scrap)!!.setOnMenuItemClickListener(this)


        // This list belongs to GalleryActivity and is shared with it. The save handler empties it.
        val listPath = GalleryActivity.getSelectedImages()

        // Each photo gets a fixed 500 by 500 pixel box and a tilt of plus or minus 20 degrees.
        // With 2 photos they sit left and right, vertically centred. With 3 they sit left, centre
        // and right. With 4 they take the four corners. For any other count no LayoutParams are
        // set, so addView uses RelativeLayout's default wrap_content params, and the views stack
        // at the top-left without rotation.
        for (i in 0 until listPath.size) {
            val shapeHolder: ImageView = ImageView(this)
            Glide.with(this).load(listPath[i]).into(shapeHolder)
            // Each photo gets its own GestureTouchListener but no click callback, so photos never
            // show the border or close button used by the overlays.
            shapeHolder.setOnTouchListener(GestureTouchListener(null, shapeHolder))
            if (listPath.size == 2) {
                val param1 = RelativeLayout.LayoutParams(500, 500)

                if (i == 0) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    param1.addRule(RelativeLayout.CENTER_VERTICAL)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(20f)
                } else if (i == 1) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    param1.addRule(RelativeLayout.CENTER_VERTICAL)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(-20f)
                }
            } else if (listPath.size == 3) {
                val param1 = RelativeLayout.LayoutParams(500, 500)

                if (i == 0) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    param1.addRule(RelativeLayout.CENTER_VERTICAL)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(20f)
                } else if (i == 1) {
                    param1.addRule(RelativeLayout.CENTER_IN_PARENT)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(-20f)
                } else if (i == 2) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    param1.addRule(RelativeLayout.CENTER_VERTICAL)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(-20f)
                }
            } else if (listPath.size == 4) {
                val param1 = RelativeLayout.LayoutParams(500, 500)

                if (i == 0) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    param1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(20f)
                } else if (i == 1) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    param1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(-20f)
                } else if (i == 2) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(20f)
                } else if (i == 3) {
                    param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    shapeHolder.setLayoutParams(param1)
                    shapeHolder.setRotation(-20f)
                }
            }

            // Photos are added before any sticker or text, so overlays added later are drawn above
            // them.
            findViewById<RelativeLayout>(R.id.rl_scrap_image).addView(shapeHolder)
        }

        findViewById<ImageView>(R.id.iv_save)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The shared selection is emptied before the capture, so it is cleared even when
                // the save fails.
                GalleryActivity.getSelectedImages().clear()
                // Hides the editing decorations on every overlay so they are not in the saved
                // image. A plain photo ImageView has neither child id, so both lookups return null
                // and the null-checked calls skip it.
                for (i in 0 until findViewById<RelativeLayout>(R.id.rl_scrap_image).childCount) {
                    val viewImage: View = findViewById<RelativeLayout>(R.id.rl_scrap_image).getChildAt(i);
                    val frmBorder: FrameLayout? = viewImage.findViewById<FrameLayout>(R.id.frmBorder)
                    frmBorder?.setBackgroundResource(0)
                    val imgClose: ImageView? =
                        viewImage.findViewById<ImageView>(R.id.imgPhotoEditorClose)
                    imgClose?.setVisibility(View.GONE)
                }
                val progressDialog = ProgressDialog(this@Scrapbook_Activity)
                progressDialog.setMessage("Save Image....")
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.show()
                // The small logo is made visible so it appears in the capture. This handler does
                // not hide it again.
                findViewById<LinearLayout>(R.id.ll_small_logo).visibility = View.VISIBLE
                // The cache must be on before drawingCache is read. saveScrapbookImage turns it
                // off in its finally block.
                findViewById<View>(R.id.rl_main_scrap).isDrawingCacheEnabled = true
                val bitmap = findViewById<View>(R.id.rl_main_scrap).drawingCache
                val saved = saveScrapbookImage(bitmap)
                // saveScrapbookImage has already written the file and set pictureFile by this
                // point, so the 3-second delay only keeps the progress dialog on screen before the
                // share screen opens with that path, if the file was written.
                Handler().postDelayed({
                    progressDialog.dismiss()
                    if (!saved) {
                        Toast.makeText(this@Scrapbook_Activity, "Failed to save Image", Toast.LENGTH_SHORT).show()
                        return@postDelayed
                    }
                    val shareimage = Intent(
                        this@Scrapbook_Activity,
                        Shareimage::class.java
                    )
                    shareimage.putExtra("shareimage", pictureFile)
                    startActivity(shareimage)
                }, 3000L)

            }

        })
        // Routes through onBackPressed, so the close icon first closes an open panel and otherwise
        // asks for confirmation.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }

        })
        // The five toolbar icons open menuEntries indexes 0 through 4 in order. Because the getter
        // builds new fragments on each access, every tap shows a fresh panel instance and no
        // earlier panel state is kept.
        findViewById<ImageView>(R.id.iv_background)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                showOptionFragment(menuEntries[0].fragment)
                findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE
            }

        })
        findViewById<ImageView>(R.id.iv_stickers)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                showOptionFragment(menuEntries[1].fragment)
                findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE
            }

        })
        findViewById<ImageView>(R.id.iv_addtext)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                showOptionFragment(menuEntries[2].fragment)
                findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE
            }

        })
        findViewById<ImageView>(R.id.iv_frames)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                showOptionFragment(menuEntries[3].fragment)
                findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE
            }

        })
        findViewById<ImageView>(R.id.iv_emoji)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showOptionFragment(menuEntries[4].fragment)
                findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE

            }

        })
    }


    // Cycle menu item chosen: show the matching option fragment
    override fun onMenuItemClick(v: View, position: Int) {
        // Closes the cycle menu with animation before the selected panel is shown.
        findViewById<CycleMenuWidget>(R.id.menu_scrap).close(true)
        // position is used directly as an index into menuEntries, so it must be in 0..4.
        showOptionFragment(menuEntries[position].fragment)
        findViewById<View>(R.id.fl_scrap_option).visibility = View.VISIBLE
    }

    /**
     * Follows the same flow as onStickerSelected: the view is inflated without a parent, added
     * after Glide delivers the drawable, toggled by clicks and removed by its close button.
     * position is not used.
     */
    override fun onStickerClick(imagepath: String, position: Int) {
        val rootView =
            mLayoutInflater.inflate(R.layout.view_photo_editor_image, null)
        // Loading is asynchronous, so the overlay appears only after onResourceReady.
        Glide.with(this).load(imagepath).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                (rootView.findViewById<View>(R.id.imgPhotoEditorImage) as ImageView).setImageDrawable(
                    resource
                )
                val imgView =
                    rootView.findViewById<View>(R.id.imgPhotoEditorImage) as ImageView
                val mTouchListener = GestureTouchListener(null, imgView)
                val touchCallback: GestureTouchListener.TouchCallback =
                    object : GestureTouchListener.TouchCallback {
                        // Same frmBorder tag toggle as the other overlays: the first click shows
                        // the border and close button, and the next click hides them.
                        override fun onClick() {
                            val isBackgroundVisible =
                                if (rootView.findViewById<View>(R.id.frmBorder).tag != null) (rootView.findViewById<View>(
                                    R.id.frmBorder
                                ).tag as Boolean) else false
                            rootView.findViewById<View>(R.id.frmBorder).setBackgroundResource(
                                if (isBackgroundVisible) 0 else R.drawable.rounded_border_tv
                            )
                            rootView.findViewById<View>(R.id.imgPhotoEditorClose)
                                .setVisibility(if (isBackgroundVisible) View.GONE else View.VISIBLE)
                            rootView.findViewById<View>(R.id.frmBorder).setTag(!isBackgroundVisible)
                        }

                        override fun onLongClick() {
                        }

                    }
                mTouchListener.setTouchCallback(touchCallback)
                rootView.setOnTouchListener(mTouchListener)
                findViewById<RelativeLayout>(R.id.rl_scrap_image).addView(rootView)

            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        rootView.findViewById<View>(R.id.imgPhotoEditorClose)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<RelativeLayout>(R.id.rl_scrap_image).removeView(rootView)
            }

        })

    }
}
