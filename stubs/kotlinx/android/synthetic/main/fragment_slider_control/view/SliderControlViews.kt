// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_slider_control
// seen from its inflated root view (the Gradle plugin that makes them does not run here): looked up by R.id.
package kotlinx.android.synthetic.main.fragment_slider_control.view

import android.view.View
import android.widget.TextView
import com.dorvetor.familyphotoframe.photocollage.R
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

val View.seek_bar_adjust: DiscreteSeekBar get() = findViewById(R.id.seek_bar_adjust)
val View.minValueTextView: TextView get() = findViewById(R.id.minValueTextView)
val View.currentValueTextView: TextView get() = findViewById(R.id.currentValueTextView)
val View.maxValueTextView: TextView get() = findViewById(R.id.maxValueTextView)
