// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_text seen from
// its fragment (the Gradle plugin that makes them does not run here): looked up in the fragment's
// view by R.id, null while the fragment has no view.
package kotlinx.android.synthetic.main.fragment_text

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dorvetor.familyphotoframe.photocollage.R

/**
 * Uncached, unlike the plugin's fragment properties.
 */
val Fragment.edit_text: EditText? get() = view?.findViewById(R.id.edit_text)
