/*
 * Lets the user type text and pick a colour from a horizontal swatch row, then adds the text to
 * the editor as a sticker. Swatch taps arrive through onColorSelected and update textColor. The
 * add button reads the typed text when tapped and passes it, with that colour, to
 * EditorActivity.addTextSticker. The hosting activity must be an EditorActivity, because
 * onCreateView casts to it.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.ColorSwatchAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.model.IdWrapper
import kotlinx.android.synthetic.main.fragment_text.*
import kotlinx.android.synthetic.main.fragment_text.view.*
import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView

class TextFragment : BaseToolFragment(), ColorSwatchAdapter.OnColorSelectedListener {


    /**
     * A colour resource id, like the swatches' ids. Stays black until a swatch is chosen.
     */
    private var textColor = R.color.black

    private var typeface: Typeface = Typeface.DEFAULT

    override fun onResume() {
        super.onResume()
        ActivityTitleHelper.setTitle(R.string.text, activity!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * The last swatch tapped wins. Its id is only stored here and is used by the next add.
     */
    override fun onColorSelected(editorColor: IdWrapper) {
        textColor = editorColor.itemId

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val editorView = activity!!.findViewById<ImageEditorView>(R.id.image_editor_view)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_text, container, false)

        // Throws if the host is not an EditorActivity. It must be set here, before any add click
        // reads it.
        editorActivity = activity as EditorActivity

        // Swatch colours come from Final_MainActivity.assets, and this fragment receives the taps.
        val colorAdapter = ColorSwatchAdapter(Final_MainActivity.assets.getColors(), this)
        fragmentView.rv_textcolor!!.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        fragmentView.rv_textcolor.adapter =colorAdapter


        fragmentView.addTextButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                // Only empty text is skipped. A string of only spaces passes this check and is
                // still added.
                if (edit_text!!.text.toString().isNotEmpty()){

                    editorActivity.addTextSticker(edit_text!!.text.toString(), getTextColor())

                }
            }

        })

        fragmentView.selectTextColorButton.setOnClickListener { }

        fragmentView.selectFontButton.setOnClickListener { }

        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var editorActivity:EditorActivity

    /**
     * Returns the stored colour resource id, not a resolved colour value.
     */
    fun getTextColor(): Int {
        return textColor;
    }


}
