/*
 * Reads the EditTool from the fragment arguments and routes each seekbar value to the matching
 * setter on the activity's jigsawView. newInstance writes the tool under COMMAND_KEY, and
 * onCreateView reads it back into tool before wiring the listener. The listener checks tool on
 * every progress change, so the same seekbar feeds whichever apply method the tool selects.
 */
package app.collage.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity
import com.dorvetor.familyphotoframe.photocollage.activity.EditTool

/**
 * One seekbar panel serves rotation, gap and corner radius. The EditTool passed to newInstance
 * decides which one.
 */
class CollageAdjustFragment : Fragment() {
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        private const val COMMAND_KEY = "command"

        /**
         * Use this to create the fragment, because onCreateView needs the tool argument it stores.
         */
        fun newInstance(editorTool: EditTool): CollageAdjustFragment {
            val bundle = Bundle()
            bundle.putSerializable(COMMAND_KEY, editorTool)
            val editFragment = CollageAdjustFragment()
            editFragment.arguments = bundle
            return editFragment
        }
    }

    /**
     * The raw progress value is passed on as the rotation in degrees.
     */
    fun applyRotation(i: Int) {
        (activity as Collage_Frame_Activity).jigsawView!!.setRotateDegree(i)
    }

    /**
     * Progress is divided by 70, so 35 gives a gap of 0.5 and 70 gives 1.0.
     */
    fun applyGap(i: Int) {
        (activity as Collage_Frame_Activity).jigsawView!!.setGap((i.toFloat()) / 70)
    }

    /**
     * Progress is passed on unscaled as the corner radius.
     */
    fun applyHollowRadius(i: Int) {
        (activity as Collage_Frame_Activity).jigsawView!!.setHollowRoundRadius((i))
    }

    /**
     * Stays NONE until onCreateView reads the argument, and with NONE the seekbar changes nothing.
     */
    private var tool: EditTool = EditTool.NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.collage_adjust, container, false
        )
        // Throws when the fragment was not built through newInstance, because the arguments or the
        // stored tool would then be null.
        tool = this.arguments!!.getSerializable(COMMAND_KEY) as EditTool
        Log.i("ImageAdjustment", "Current tool = " + tool.name)
        val seekBar = rootView.findViewById<SeekBar>(R.id.gap)!!
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so progress set from code is applied just as a drag is.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, fromUser: Boolean) {
                when (tool) {
                    EditTool.DEGREE -> applyRotation(i)
                    EditTool.BORDER -> applyGap(i)
                    EditTool.CORNER -> applyHollowRadius(i)
                    else -> {}
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return rootView
    }

    lateinit var rootView: View


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
