/*
 * Decodes the file path from the imagePathKey extra into one Bitmap and shows it in
 * crop_image_view. The edit action reuses that same bitmap: CacheImageSaver writes it to the
 * cache, and the returned Uri becomes the data of the EditorActivity intent.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dorvetor.familyphotoframe.photocollage.R

/**
 * Shows the photo whose file path came under imagePathKey. The edit button saves it to the cache
 * and opens EditorActivity with that file's Uri as the intent data.
 */
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        val bitmap = BitmapFactory.decodeFile(intent.getStringExtra(imagePathKey))
        findViewById<ImageView>(R.id.crop_image_view).setImageBitmap(bitmap)

        findViewById<View>(R.id.action_crop).setOnClickListener {
            val editorIntent = Intent(this, EditorActivity::class.java)
            editorIntent.data = CacheImageSaver.INSTANCE.saveToCache(this, bitmap)
            startActivity(editorIntent)
        }
    }

    companion object {
        /**
         * Senders must put the file path string under this key, because onCreate reads it back
         * from there.
         */
        val imagePathKey = "image_path"
    }
}
