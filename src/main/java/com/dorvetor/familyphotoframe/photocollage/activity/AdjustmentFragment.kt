/*
 * Hosts one slider that drives a single editing tool of the ImageEditorView found in the activity.
 * newInstance stores the EditTool in the arguments bundle, and onCreateView reads it back, sets
 * the slider's range and starting value for that tool, and routes each slider change to the
 * matching set* method. onActivityCreated looks up the editor view. onResume then hands the editor
 * the tool and sets the title, so setEditorTool and the set* methods depend on onActivityCreated
 * having run first.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvetor.familyphotoframe.photocollage.R
import kotlinx.android.synthetic.main.fragment_slider_control.view.*
import mahi.collagemaker.photoeditor.imageedit.core.ImageEditorView
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class AdjustmentFragment : BaseToolFragment() {

    lateinit var rootView: View
    private  var editorView: ImageEditorView? = null
    /**
     * Read from the arguments in onCreateView. It decides the slider range, the title and which
     * editor setter a slider change calls.
     */
    private var currentTool = EditTool.NONE

    override fun onResume() {
        super.onResume()
        ActivityTitleHelper.setTitle(getToolTitle(), activity!!)
        setEditorTool(currentTool)
    }

    /**
     * BRIGHTNESS runs from -100 to 100 and starts at 70. CONTRAST, SATURATION and WARMTH run from
     * -30 to 30 and start at 0. Every other tool, for example VIGNETTE or TRANSFORM_STRAIGHTEN,
     * gets -100 to 100 and starts at 0.
     */
    private fun configureSeekBarRange() =
        when (currentTool) {
            EditTool.BRIGHTNESS -> configureSeekBar(-100, 100, 70)
            EditTool.CONTRAST, EditTool.SATURATION, EditTool.WARMTH -> configureSeekBar(-30, 30, 0)
            else -> configureSeekBar(-100, 100, 0)
        }


    /**
     * Only FILTERS, VIGNETTE and TRANSFORM get their own title. All other tools, including
     * BRIGHTNESS and TRANSFORM_STRAIGHTEN, show the adjust title.
     */
    private fun getToolTitle() =
        when (currentTool) {
            EditTool.FILTERS -> R.string.filters
            EditTool.VIGNETTE -> R.string.vignette
            EditTool.TRANSFORM -> R.string.transform
            else -> R.string.adjust
        }


    /**
     * Each bound and the starting value is also written into its matching label beside the slider.
     */
    fun configureSeekBar(minValue: Int, maxValue: Int, currentValue: Int) {
        rootView.seek_bar_adjust!!.min = minValue
        rootView.minValueTextView!!.text = minValue.toString()
        rootView.seek_bar_adjust!!.progress = currentValue
        rootView.currentValueTextView!!.text = currentValue.toString()
        rootView.seek_bar_adjust!!.max = maxValue
        rootView.maxValueTextView!!.text = maxValue.toString()
    }


    /**
     * Each set* method passes the slider value on unchanged. editorView!! throws if one runs
     * before onActivityCreated has found the view.
     */
    fun setBrightness(value:Int) {
        editorView!!.setBrightnessValue(value)
    }

    fun setContrast(value:Int) {
        editorView!!.setContrastValue(value)
    }

    fun setSaturation(value:Int) {
        editorView!!.setSaturationValue(value)
    }

    fun setStraighten(value:Int) {
        editorView!!.setStraightenTransformValue(value)
    }

    fun setVignette(value:Int) {
        editorView!!.setVignetteIntensity(value)
    }

    fun setWarmth(value:Int) {
        editorView!!.setWarmthValue(value)
    }

    fun setEditorTool(tool: EditTool){
        editorView!!.setCurrentTool(tool)
    }

    /**
     * This runs after onCreateView, so editorView is still null while the view is being built.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        editorView = activity!!.findViewById<ImageEditorView>(R.id.image_editor_view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_slider_control, container, false)

        // Throws unless the fragment came from newInstance: missing arguments fail the !!, and a
        // missing key yields null, which fails the cast.
        currentTool = arguments!!.getSerializable(COMMAND_KEY) as EditTool
        Log.i("ImageAdjustment", "Current tool = " + currentTool.name)
        configureSeekBarRange()

        // The listener is attached only after configureSeekBarRange, so the starting value set
        // there cannot reach the set* methods while editorView is still null.
        rootView.seek_bar_adjust!!.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                value: Int,
                fromUser: Boolean
            ) {


                // Tools not listed here, such as FILTERS or TRANSFORM_HORIZONTAL/VERTICAL, leave
                // the editor unchanged when the slider moves.
                when (currentTool) {
                    EditTool.BRIGHTNESS -> {
                        setBrightness(value);
                    }
                    EditTool.CONTRAST -> {
                        setContrast(value);
                    }
                    EditTool.SATURATION -> {
                        setSaturation(value);
                    }
                    EditTool.WARMTH -> {
                        setWarmth(value);
                    }
                    EditTool.TRANSFORM_STRAIGHTEN -> {
                        setStraighten(value);
                    }
                    EditTool.VIGNETTE -> {
                        setVignette(value);
                    }
                    else -> {
                    }
                }
            }


            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {

            }
        })

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object ToolFragmentFactory {

        /**
         * newInstance stores the tool under this key and onCreateView reads it back. commandKey
         * exposes the same string outside the class.
         */
        private val COMMAND_KEY = "command"


        val commandKey: String
            get() = COMMAND_KEY

        fun newInstance(editorTool: EditTool): AdjustmentFragment {
            val args = Bundle()
            args.putSerializable(commandKey, editorTool)
            val fragment = AdjustmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
