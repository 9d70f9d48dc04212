/*
 * Shows a list of photo file paths from the launching intent in a full-screen auto-scrolling
 * pager, with the current file name as the title. Each tap reported by a page fragment flips one
 * shared flag that shows or hides three things together: the action bar, the bottom share/delete
 * bar and the status bar. Delete, rename and crop go through requestStoragePermission, which runs
 * the work at once or asks for write access; a granted result calls the same entry method again,
 * which then runs the work. Deleting edits photoPaths, the gallery's folder list and both
 * adapters, and leaving through finishAfterTransition returns the current page as the activity
 * result.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.dorvetor.familyphotoframe.photocollage.R
import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager
import java.io.File

/**
 * Full-screen pager over the photo paths passed in the intent. As the fragments' TapListener,
 * it toggles the controls whenever onTap is reported.
 */
class SecondfullScreenActivity : AppCompatActivity(), ListenerFragment.TapListener {
    
    /**
     * The flag sits in the companion, so every instance shares it and it outlives the activity. A
     * new instance starts from whatever the last one left, and the toggle in onCreate inverts it:
     * false on first launch, so the controls start shown.
     */
    companion object {
        // True while the action bar and bottom actions are shown
        private var controlsShown: Boolean = false
        
        fun areControlsShown(): Boolean = controlsShown
    }
    
    /**
     * Created in setupViewPager; deletion and getCurrentPageFragment read it, so they need
     * onCreate to have finished that setup first.
     */
    private lateinit var adapter: FullPhotoPagerAdapter
    /**
     * The same list object is handed to the adapter. Pager positions index into it, and delete and
     * rename edit it in place.
     */
    private var photoPaths: ArrayList<String> = ArrayList()
    /**
     * Page opened first; also picks the first title.
     */
    private var initialPosition: Int = 0
    /**
     * Index into GalleryActivity.getMyCreationFolders(), whose images list is trimmed on delete;
     * it is not a pager position.
     */
    private var selectedIndex: Int = 0
    /**
     * The value before a slideshow tap decides whether that tap stops or starts auto-scroll.
     */
    private var isSlideshowPlaying: Boolean = false
    
    // Request codes for permissions
    private val deleteRequestCode = 121
    /**
     * Each code maps to exactly one operation in onRequestPermissionsResult, so the three must
     * stay distinct.
     */
    private val renameRequestCode = 122
    private val cropRequestCode = 123
    
    // Position persistence key
    private val positionKey = "position_viewPager"
    
    /**
     * setContentView must come before the setup helpers, since all of them find views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondfull_screen)
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        
        // Gives the action bar a gradient background and, from KitKat on, a translucent status
        // bar.
        setupActionBar()
        
        // Extract intent data
        photoPaths = intent.getStringArrayListExtra("selectedAlbum")!!
        // "selectedAlbum" is required, because the !! above throws when it is missing; both int
        // extras default to 0.
        initialPosition = intent.getIntExtra("selectedResource", 0)
        selectedIndex = intent.getIntExtra("arraylistselect", 0)
        
        // Setup ViewPager with adapter and listeners
        setupViewPager()
        
        // Setup control visibility
        toggleControls()
        
        // Setup bottom buttons (share, delete)
        setupButtons()
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_full_activity, menu)
        return true
    }

    /**
     * Every branch handled here returns true, including rotations through rotatePhoto.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_slideshow -> {
                // Toggle slideshow; a larger scroll duration factor is used while playing
                if (isSlideshowPlaying) {
                    item.setIcon(R.drawable.ic_play_circle_outline_24dp)
                    val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
                    // Back to the same factor configureScrollSpeed sets at start, so stopping
                    // restores the normal speed.
                    viewPager.setScrollDurationFactor(2.0)
                    viewPager.stopAutoScroll()
                } else {
                    item.setIcon(R.drawable.ic_pause_circle_outline_24dp)
                    val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
                    viewPager.setScrollDurationFactor(6.0)
                    viewPager.startAutoScroll()
                }
                // The flip comes after acting, so the branch above reads the state from before
                // this tap.
                isSlideshowPlaying = !isSlideshowPlaying
                true
            }
            // Each rotation acts only on the current page's fragment, found through
            // getCurrentPageFragment.
            R.id.menu_rotate_left -> rotatePhoto(-90)
            R.id.menu_rotate_right -> rotatePhoto(90)
            R.id.menu_rotate_one_eighty -> rotatePhoto(180)
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = super.onPrepareOptionsMenu(menu)
    
    /**
     * Only the first grant result is checked, since each request asks for the single write
     * permission. On a grant, the same entry method runs again; requestStoragePermission now finds
     * the permission held and runs the work. A denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            deleteRequestCode -> if (permissions.isNotEmpty() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) deleteCurrentPhoto()
            renameRequestCode -> if (permissions.isNotEmpty() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) renamePhoto()
            cropRequestCode -> if (permissions.isNotEmpty() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) cropPhoto()
        }
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    /**
     * Stores the current page as the result before the exit transition; leaving on page 4 returns
     * position_viewPager=4 with RESULT_OK.
     */
    override fun finishAfterTransition() {
        saveCurrentPosition()
        super.finishAfterTransition()
    }
    
    // ==================== ListenerFragment.TapListener ====================
    
    override fun onTap() {
        // Each tap flips the controls, from shown to hidden or from hidden to shown.
        toggleControls()
    }
    
    // ==================== Public helpers ====================
    
    fun isJellyBeanMr1OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    
    fun isKitKatOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    
    fun isLollipopOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    
    /**
     * Asks the media scanner to re-read the path so the media index matches the file's current
     * state; the broadcast returns no result.
     */
    fun scanMediaPath(context: Context, docPath: String) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        intent.data = Uri.fromFile(File(docPath))
        context.sendBroadcast(intent)
    }
    
    /**
     * Removes any MediaStore image row whose _data column equals the file's absolute path; with no
     * match, nothing is deleted.
     */
    fun deleteFromMediaStore(context: Context, file: File) {
        val contentResolver: ContentResolver = context.contentResolver
        contentResolver.delete(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "_data=?",
            arrayOf(file.absolutePath)
        )
    }
    
    fun shareFile(context: Context, file: File, type: String) {
        // A content Uri from the app's FileProvider (res/xml/file_paths), readable by the receiver through the grant flag.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        // FLAG_ACTIVITY_NEW_TASK lets this start from any context, not only from an activity.
        val intent = Intent("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.STREAM", uri)
        intent.type = type
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, "Share"))
    }
    
    fun shareImage(context: Context, path: String?, defaultMimeType: String) {
        val mimeType = getMimeType(File(path).extension)
        if (mimeType != null) {
            shareFile(context, File(path), mimeType)
        } else {
            shareFile(context, File(path), defaultMimeType)
        }
    }
    
    /**
     * Only after renameTo succeeds does the method delete the old path's MediaStore row and scan
     * the new file. On failure nothing is touched and it returns false, which showRenameDialog
     * reports with a toast.
     */
    fun renameAndNotify(context: Context, from: File, to: File): Boolean {
        if (from.renameTo(to)) {
            deleteFromMediaStore(context, from)
            scanFile(context, to)
            return true
        }
        return false
    }
    
    /**
     * Same broadcast as scanMediaPath, but it takes a File instead of a path.
     */
    fun scanFile(context: Context, file: File) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
    }
    
    // Runs the callback at once when write access is granted, otherwise asks for it;
    // the result arrives in onRequestPermissionsResult
    fun requestStoragePermission(activity: Activity, requestCode: Int, callback: () -> Unit) {
        // Below Android M the permission is granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(
                activity.applicationContext,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The callback is not kept here. The work resumes only because
            // onRequestPermissionsResult calls the matching entry method again for its code.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                requestCode
            )
        } else {
            callback()
        }
    }
    
    /**
     * Success is judged by whether the file still exists afterwards, not by delete()'s return
     * value, so a file that was already missing counts as success. Either callback may be null,
     * and each runs on the calling thread.
     */
    fun deleteFileWithCallbacks(file: File, success: (() -> Unit)?, failure: (() -> Unit)?) {
        file.delete()
        if (file.exists()) {
            failure?.invoke()
        } else {
            success?.invoke()
        }
    }
    
    /**
     * The key is the bare extension without the dot, such as "jpg"; an unknown or empty one gives
     * null.
     */
    fun getMimeType(extension: String?): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    
    /**
     * A bottom bar is inferred when the usable height is below the real height. For example, real
     * 1080x2340 with usable 1080x2214 means a bottom bar.
     */
    fun isNavigationBarAtBottom(context: Context): Boolean {
        return getUsableScreenSize(context).y < getRealScreenSize(context).y
    }
    
    /**
     * In that example the height is 2340 - 2214 = 126 px; it is 0 when no bottom bar is detected.
     */
    fun getNavigationBarHeight(context: Context): Int {
        return if (isNavigationBarAtBottom(context)) getNavigationBarSize(context).y else 0
    }
    
    /**
     * Same comparison on width, for a bar along the side.
     */
    fun isNavigationBarAtRight(context: Context): Boolean {
        return getUsableScreenSize(context).x < getRealScreenSize(context).x
    }
    
    /**
     * The right side is checked first. The result holds the bar's thickness in the shrunk
     * dimension and the usable extent in the other, or (0,0) when neither dimension shrinks.
     */
    fun getNavigationBarSize(context: Context): Point {
        return if (isNavigationBarAtRight(context)) {
            Point(getRealScreenSize(context).x - getUsableScreenSize(context).x, getUsableScreenSize(context).y)
        } else if (isNavigationBarAtBottom(context)) {
            Point(getUsableScreenSize(context).x, getRealScreenSize(context).y - getUsableScreenSize(context).y)
        } else {
            Point()
        }
    }
    
    /**
     * Below Jelly Bean MR1 the point stays (0,0), so the usable size is never smaller and every
     * navigation-bar helper reports no bar. Both size helpers read this activity's windowManager,
     * not the context argument.
     */
    fun getRealScreenSize(context: Context): Point {
        val point = Point()
        if (isJellyBeanMr1OrHigher()) {
            windowManager.defaultDisplay.getRealSize(point)
        }
        return point
    }
    
    fun getUsableScreenSize(context: Context): Point {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point
    }
    
    // ==================== Private methods ====================
    
    private fun setupActionBar() {
        // The theme-aware getDrawable overload is used from Lollipop on; older versions use the
        // one-argument form.
        val drawable = if (isLollipopOrHigher()) {
            resources.getDrawable(R.drawable.from_top_dark_gredient, theme)
        } else {
            resources.getDrawable(R.drawable.from_top_dark_gredient)
        }
        supportActionBar?.setBackgroundDrawable(drawable)
        
        // The translucent status bar lets the pager draw behind it.
        if (isKitKatOrHigher()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
    
    private fun setupViewPager() {
        // The adapter gets the same list object, so edits to photoPaths appear after
        // notifyDataSetChanged.
        adapter = FullPhotoPagerAdapter(this, supportFragmentManager, photoPaths)
        
        val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
        viewPager.adapter = adapter
        // Smooth-scrolls to the photo chosen in the launching screen.
        viewPager.setCurrentItem(initialPosition, true)
        viewPager.addOnPageChangeListener(PageChangeListener())
        
        configureScrollSpeed()
        
        // Set initial title
        try {
            // A position outside photoPaths throws here and is caught below. The title is the file
            // name in black HTML, so ".../IMG_1.jpg" shows "IMG_1.jpg".
            val photoName = File(photoPaths[initialPosition]).name
            title = Html.fromHtml("<font color='#000000'>$photoName</font>")
        } catch (e: Exception) {
            // The title stays unset when the position is invalid
        }
    }
    
    private fun configureScrollSpeed() {
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).setScrollDurationFactor(2.0)
    }
    
    /**
     * Reads the shared flag, so the call from onCreate shows the controls unless an earlier
     * instance left them shown.
     */
    private fun toggleControls() {
        if (controlsShown) {
            hideControls()
        } else {
            showControls()
        }
    }
    
    private fun hideControls() {
        // Hide actionbar
        supportActionBar?.hide()
        
        // Hide bottom toolbar
        findViewById<RelativeLayout>(R.id.bottom_actions).visibility = View.GONE
        controlsShown = false
        
        applyDarkSystemUi()
    }
    
    private fun showControls() {
        // Show actionbar
        supportActionBar?.show()
        
        // Show bottom toolbar
        findViewById<RelativeLayout>(R.id.bottom_actions).visibility = View.VISIBLE
        controlsShown = true
        
        applyLightSystemUi()
    }
    
    /**
     * Adds FULLSCREEN to hide the status bar while the controls are hidden, with a black
     * navigation bar from Lollipop on. The layout flags match applyLightSystemUi, so content keeps
     * its place when toggling.
     */
    private fun applyDarkSystemUi() {
        val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
        viewPager.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or 
                View.SYSTEM_UI_FLAG_FULLSCREEN
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(resources.getColor(R.color.black))
        }
    }
    
    /**
     * Same layout flags without FULLSCREEN, so the status bar returns with the controls; the
     * navigation bar takes R.color.nav.
     */
    private fun applyLightSystemUi() {
        val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
        viewPager.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or 
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or 
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(resources.getColor(R.color.nav))
        }
    }
    
    private fun setupButtons() {
        // The bottom padding equals the navigation bar height, because the layout flags let
        // content extend under that bar; the values are raw pixels.
        findViewById<RelativeLayout>(R.id.bottom_actions).setPadding(0, 8, 0, getNavigationBarHeight(this))
        
        findViewById<ImageView>(R.id.imgBtn_share).setOnClickListener {
            // The path is read at click time, so sharing acts on the photo shown now.
            Log.e("sharepath", "" + photoPaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem])
            shareImage(this, photoPaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem], "image/*")
        }
        
        findViewById<ImageView>(R.id.imgBtn_delete).setOnClickListener {
            showDeleteDialog()
        }
        
        onSetupComplete()
    }
    
    private fun onSetupComplete() {
    }
    
    /**
     * The menu item counts as handled even when no fragment is found and nothing rotates.
     */
    private fun rotatePhoto(degrees: Int): Boolean {
        getCurrentPageFragment()?.rotate(degrees)
        return true
    }
    
    /**
     * The work is wrapped in a lambda so it can run now, or after a granted permission brings
     * control back here.
     */
    private fun renamePhoto() {
        val runnable: () -> Unit = {
            val position = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
            val photoPath = photoPaths[position]
            val photoFile = File(photoPath)

            val onRenamed: (File) -> Unit = { renamedFile ->
                val currentPosition = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
                photoPaths[currentPosition] = renamedFile.path
                
                val photoName = renamedFile.nameWithoutExtension
                title = Html.fromHtml("<font color='#000000'>$photoName</font>")
                Toast.makeText(this, "Successfully Renamed!", Toast.LENGTH_SHORT).show()
            }
            
            showRenameDialog(photoFile, onRenamed)
        }
        // Inside the lambda, the rename result is written back at the pager position current when
        // the dialog confirms. The title then shows the new name without its extension.
        requestStoragePermission(this, renameRequestCode, runnable)
    }
    
    private fun cropPhoto() {
        // Builds "<name>_Crop.<ext>" in the same folder, so "/sd/a/IMG_1.jpg" gives
        // "/sd/a/IMG_1_Crop.jpg"; createNewFile leaves an existing file as it is.
        val runnable: () -> Unit = {
            val position = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
            val photoPath = photoPaths[position]
            val photoFile = File(photoPath)
            Uri.fromFile(photoFile)
            val parentDir = photoFile.parent
            val newName = photoFile.nameWithoutExtension + "_Crop." + photoFile.extension
            val destinationFile = File(parentDir, newName)
            // Creates an empty target file next to the photo
            destinationFile.createNewFile()
            Uri.fromFile(destinationFile)
        }
        // Same permission flow as rename, but under cropRequestCode.
        requestStoragePermission(this, cropRequestCode, runnable)
    }
    
    /**
     * Only "Yes" deletes, and deleteCurrentPhoto still checks write permission first.
     */
    private fun showDeleteDialog() {
        AlertDialog.Builder(this)
            .setTitle("Delete")
            .setMessage("Are you sure, Want to delete this Photo?")
            .setPositiveButton("Yes") { _, _ -> deleteCurrentPhoto() }
            .setNegativeButton("No", DismissOnClickListener.instance)
            .show()
    }
    
    /**
     * The field is prefilled with the name without its extension; the old extension is attached
     * again on confirm.
     */
    private fun showRenameDialog(photoFile: File, callback: (File) -> Unit) {
        val input = EditText(this)
        input.setText(photoFile.nameWithoutExtension)
        
        AlertDialog.Builder(this)
            .setTitle("Rename")
            .setView(input)
            .setPositiveButton("Rename") { _, _ ->
                val newName = input.text.trim()
                // Trims the input, so " trip " for "/sd/a/IMG_1.jpg" gives "/sd/a/trip.jpg".
                val renamedFile = File(photoFile.parent + "/" + newName + "." + photoFile.extension)
                
                val success = renameAndNotify(this, photoFile, renamedFile)
                if (success) {
                    callback(renamedFile)
                } else {
                    Toast.makeText(this, "Please provide a better name", Toast.LENGTH_LONG).show()
                }
            }
            .setNegativeButton("Cancel", RenameCancelListener.instance)
            .show()
    }
    
    /**
     * The position is captured when the work runs, before anything is removed, so every later step
     * uses the index of the deleted photo.
     */
    private fun deleteCurrentPhoto() {
        val runnable: () -> Unit = {
            val position = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
            val photoFile = File(photoPaths[position])
            val folderName = photoFile.parent
            
            deleteFileWithCallbacks(photoFile, {
                // On success
                runOnUiThread {
                    // On success, the steps run in order: rescan the path, remove it from this
                    // list and from the gallery folder's list, then refresh both adapters.
                    scanMediaPath(applicationContext, photoFile.path)
                    photoPaths.removeAt(position)
                    // The gallery folder at selectedIndex must have a non-null images list; the
                    // path is removed by value, not by index.
                    GalleryActivity.getMyCreationFolders()[selectedIndex].images!!.remove(photoFile.path)
                    adapter.notifyDataSetChanged()
                    GalleryActivity.gridAdapter.notifyDataSetChanged()
                    Toast.makeText(this, "Deleted Successfully!", Toast.LENGTH_SHORT).show()
                    // Deleting the last photo empties the list and closes the screen.
                    if (photoPaths.isEmpty()) {
                        finish()
                    }
                }
            }, {
                // On failure
                runOnUiThread {
                    Toast.makeText(this, "Deletion Failed!", Toast.LENGTH_SHORT).show()
                }
            })
        }
        requestStoragePermission(this, deleteRequestCode, runnable)
    }
    
    private fun saveCurrentPosition() {
        // The result is set but the activity is not finished here; the caller's finish call does
        // that.
        val currentPosition = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
        val resultIntent = Intent()
        resultIntent.putExtra(positionKey, currentPosition)
        setResult(Activity.RESULT_OK, resultIntent)
    }
    
    /**
     * Returns null when the adapter has no fragment for the current page; callers use a safe call.
     */
    private fun getCurrentPageFragment(): FullPhotoFragment? {
        val viewPager = findViewById<AutoScrollViewPager>(R.id.photoViewPager)
        return adapter.getFragmentAt(viewPager.currentItem)
    }
    
    // ==================== Inner classes ====================
    
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // No action needed
        }
        
        /**
         * Updates the title on every page change, using the full file name with its extension.
         */
        override fun onPageSelected(position: Int) {
            val path = photoPaths[position]
            val file = File(path)
            val photoName = file.name
            title = Html.fromHtml("<font color='#000000'>$photoName</font>")
        }
        
        override fun onPageScrollStateChanged(state: Int) {
            // No action needed
        }
    }
}
