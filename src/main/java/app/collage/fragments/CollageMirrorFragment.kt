/*
 * Shows one horizontal RecyclerView of frame items for the collage editor. It inflates
 * fragment_mirroritem, builds a CollageFrameAdapter over the list from
 * Collage_Frame_Activity.fetchFrameItems(), and attaches that adapter. The adapter also receives
 * the host activity. The fragment must be attached to a Collage_Frame_Activity: context!! throws
 * when it is detached, and the cast throws for any other host.
 */
package app.collage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.CollageFrameAdapter
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity

class CollageMirrorFragment : Fragment() {
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is lateinit and is first set here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        rootView = inflater.inflate(R.layout.fragment_mirroritem, container, false)
        val frameAdapter = CollageFrameAdapter(
            context!!,
            Collage_Frame_Activity.fetchFrameItems(), activity as Collage_Frame_Activity
        )
        // Horizontal, with the first item at the start.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!.layoutManager =
            LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        // The list is looked up again instead of reusing the earlier result. The !! throws if the
        // inflated layout has no view with this id.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!
            .setAdapter(frameAdapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
