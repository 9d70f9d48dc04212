package app.scrapbook.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.ColorSwatchAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper

class ScrapbookTextFragment : Fragment(), ColorSwatchAdapter.OnColorSelectedListener {
    lateinit var scrapbookActivity: Scrapbook_Activity
    private var selectedFont: Typeface? = Typeface.DEFAULT
    /**
     * Holds a colour resource id, not an ARGB value. It stays R.color.black until a swatch is
     * tapped, so early additions use that resource.
     */
    var textColor: Int = R.color.black

    /**
     * The swatch's itemId is a colour resource id (R.color.*), and the host resolves it with
     * resources.getColor.
     */
    override fun onColorSelected(editorColor: IdWrapper) {
        textColor = editorColor.itemId
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_text, container, false)
        // Assigned before the add listener is created, so the lateinit is set whenever addTextView
        // runs. The cast throws ClassCastException for any other host.
        scrapbookActivity = activity as Scrapbook_Activity
        // Passing this routes swatch taps to onColorSelected. The swatch list comes from the
        // shared Final_MainActivity.assets.
        val colorAdapter = ColorSwatchAdapter(Final_MainActivity.assets.getColors(), this)
        // Horizontal, with the first swatch at the start.
        view.findViewById<RecyclerView>(ViewIds.rv_textcolor)!!
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        view.findViewById<RecyclerView>(ViewIds.rv_textcolor).setAdapter(colorAdapter)
        view.findViewById<ImageButton>(ViewIds.addTextButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only an empty field is ignored. A single space has length 1, passes
                    // isNotEmpty, and is still sent to addTextView.
                    if (view.findViewById<EditText>(ViewIds.edit_text)!!.getText().toString()
                            .isNotEmpty()
                    ) {
                        // textColor is read at click time. If the user taps swatch A, then swatch
                        // B, then Add, the text gets B's id and not A's.
                        scrapbookActivity.addTextView(
                            view.findViewById<EditText>(ViewIds.edit_text)!!.getText().toString(),
                            textColor
                        )
                    }
                }
            })
        view.findViewById<ImageView>(ViewIds.selectTextColorButton)
            .setOnClickListener(ScrapbookTextColorClickListener)
        view.findViewById<ImageView>(ViewIds.selectFontButton)
            .setOnClickListener(ScrapbookFontClickListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object ScrapbookTextColorClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }


    private object ScrapbookFontClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }
}
