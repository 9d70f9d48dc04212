package app.collage.fragments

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
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper

class CollageTextFragment : Fragment(), ColorSwatchAdapter.OnColorSelectedListener {
    lateinit var collageActivity: Collage_Frame_Activity
    private var selectedFont: Typeface? = Typeface.DEFAULT
    /**
     * Holds a colour resource id, not a resolved ARGB value. It starts as R.color.black, so text
     * added before any swatch tap uses that resource.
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
    ): View {

        val view: View = inflater.inflate(R.layout.fragment_text, container, false)
        // Set before any click listener exists, so the lateinit is always initialised by the time
        // addTextSticker is called. The cast throws ClassCastException if a different activity
        // hosts the fragment.
        collageActivity = activity as Collage_Frame_Activity
        // Passing this makes onColorSelected the callback for swatch taps. The swatch list comes
        // from the shared Final_MainActivity.assets.
        val colorAdapter = ColorSwatchAdapter(Final_MainActivity.assets.getColors(), this)
        // Horizontal, with the first swatch at the start.
        view.findViewById<RecyclerView>(ViewIds.rv_textcolor)!!
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        view.findViewById<RecyclerView>(ViewIds.rv_textcolor).setAdapter(colorAdapter)
        view.findViewById<ImageButton>(ViewIds.addTextButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Only an empty field is skipped. Whitespace such as "  " has length 2, passes
                    // isNotEmpty, and is still added. The text is read once for the check and once
                    // more for the call.
                    if (view.findViewById<EditText>(ViewIds.edit_text)!!.getText().toString()
                            .isNotEmpty()
                    ) {
                        // textColor is read at click time rather than captured at setup. If the
                        // user taps swatch A, then swatch B, then Add, the sticker gets B's id.
                        collageActivity.addTextSticker(
                            view.findViewById<EditText>(ViewIds.edit_text)!!.getText().toString(),
                            textColor
                        )
                    }
                }
            })
        view.findViewById<ImageView>(ViewIds.selectTextColorButton)
            .setOnClickListener(TextColorClickListener)
        view.findViewById<ImageView>(ViewIds.selectFontButton).setOnClickListener(FontClickListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object TextColorClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    private object FontClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }
}
