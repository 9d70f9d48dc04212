// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_editor (the
// Gradle plugin that makes them does not run here): each property looks its view up by R.id.
package kotlinx.android.synthetic.main.activity_editor

import android.app.Activity
import android.view.View
import com.dorvetor.familyphotoframe.photocollage.R
import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView

/**
 * Each read calls findViewById again, whereas the plugin's properties cache found views per
 * activity.
 */
val Activity.image_editor_view: ImageEditorView get() = findViewById(R.id.image_editor_view)
val Activity.frame_layout_fragment_container: View get() = findViewById(R.id.frame_layout_fragment_container)
val Activity.rl_editor_view: View get() = findViewById(R.id.rl_editor_view)
val Activity.ll_small_logo: View get() = findViewById(R.id.ll_small_logo)
val Activity.iv_edit_filter_save: View get() = findViewById(R.id.iv_edit_filter_save)
val Activity.iv_edit_save: View get() = findViewById(R.id.iv_edit_save)
val Activity.iv_edit_close: View get() = findViewById(R.id.iv_edit_close)
val Activity.iv_filter_edit: View get() = findViewById(R.id.iv_filter_edit)
val Activity.iv_overlay_edit: View get() = findViewById(R.id.iv_overlay_edit)
val Activity.iv_sticker_edit: View get() = findViewById(R.id.iv_sticker_edit)
val Activity.iv_addtext_edit: View get() = findViewById(R.id.iv_addtext_edit)
val Activity.iv_frames_edit: View get() = findViewById(R.id.iv_frames_edit)
