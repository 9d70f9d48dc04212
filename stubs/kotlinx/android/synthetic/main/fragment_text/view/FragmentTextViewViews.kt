// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_text seen from
// its inflated root view (the Gradle plugin that makes them does not run here): looked up by R.id.
package kotlinx.android.synthetic.main.fragment_text.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.familyphotoframe.photocollage.R

val View.rv_textcolor: RecyclerView get() = findViewById(R.id.rv_textcolor)
val View.addTextButton: View get() = findViewById(R.id.addTextButton)
val View.selectTextColorButton: View get() = findViewById(R.id.selectTextColorButton)
val View.selectFontButton: View get() = findViewById(R.id.selectFontButton)
