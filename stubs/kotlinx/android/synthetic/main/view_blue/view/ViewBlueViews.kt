// Stand-in for the kotlin-android-extensions synthetic properties of layout view_blue seen from its
// inflated root view (the Gradle plugin that makes them does not run here): looked up by R.id.
package kotlinx.android.synthetic.main.view_blue.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvetor.familyphotoframe.photocollage.R

val View.iv_image: ImageView get() = findViewById(R.id.iv_image)
val View.tv_foldername: TextView get() = findViewById(R.id.tv_foldername)
val View.tv_size: TextView get() = findViewById(R.id.tv_size)
