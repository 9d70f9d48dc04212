/*
 * Shows a horizontal strip of collage adjustment entries and turns each tap into an action on the
 * hosting Collage_Frame_Activity. AdjustAdapter reports the tapped FragmentInfo back through
 * onAdjustSelected, which branches on the entry's title resource. Some entries open their attached
 * fragment in the activity, and others flip the touched picture in place. Entries that act on one
 * picture first check that the activity's jigsawView has a touched picture model, and show a toast
 * when it does not. Every handler casts its activity to Collage_Frame_Activity, so no other
 * activity can host this fragment.
 */
package app.collage.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.AdjustAdapter
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity
import com.dorvetor.familyphotoframe.photocollage.model.FragmentInfo

class AdjustFragment : Fragment(), AdjustAdapter.OnAdjustListener {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * AdjustAdapter calls this when an entry is tapped; a title other than the five checked here
     * does nothing.
     */
    override fun onAdjustSelected(adjust: FragmentInfo) {
        // Border and corner open their panel straight away, with no check for a selected picture.
        if (adjust.titleRes == R.string.border|| adjust.titleRes == R.string.corner) {
            (activity as Collage_Frame_Activity).showFragment(adjust.fragment)
        } else if (adjust.titleRes == R.string.rotate) {
            // Rotate opens its panel only while a picture is touched, that is while
            // mTouchPictureModel is non-null.
            if ((activity as Collage_Frame_Activity).jigsawView.mTouchPictureModel != null) {
                (activity as Collage_Frame_Activity).showFragment(adjust.fragment)
            } else {
                Toast.makeText(context, "Select one image", Toast.LENGTH_SHORT).show()
            }
        } else if (adjust.titleRes == R.string.rotate_lr) {
            // The left-right and up-down flips act at once on the jigsawView instead of opening a
            // panel.
            if ((activity as Collage_Frame_Activity).jigsawView.mTouchPictureModel != null) {
                (activity as Collage_Frame_Activity).jigsawView.rotateLeftRight()
            } else {
                Toast.makeText(context, "Select one image", Toast.LENGTH_SHORT).show()
            }
        } else if (adjust.titleRes == R.string.rotate_ud) {
            if ((activity as Collage_Frame_Activity).jigsawView.mTouchPictureModel != null) {
                (activity as Collage_Frame_Activity).jigsawView.rotateUpDown()
            } else {
                Toast.makeText(context, "Select one image", Toast.LENGTH_SHORT).show()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.fragment_adjust, container, false
        )
        // Passing this fragment as the listener is how taps reach onAdjustSelected.
        val adapter = AdjustAdapter(Collage_Frame_Activity.fetchCollageItems(), this)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_adjust)!!.layoutManager =
            LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_adjust)!!.adapter = adapter
        return rootView
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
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
