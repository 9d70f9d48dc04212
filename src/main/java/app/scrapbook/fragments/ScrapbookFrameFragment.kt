package app.scrapbook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photoframe.ui.adapter.FrameAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity

class ScrapbookFrameFragment : Fragment() {
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is lateinit and only valid after this assignment. Reading it earlier throws
        // UninitializedPropertyAccessException.
        rootView = inflater.inflate(R.layout.fragment_frames, container, false)
        val frameAdapter = FrameAdapter(
            Final_MainActivity.assets.getFrames(),
            activity as Scrapbook_Activity
        )
        // Horizontal, with the first frame at the start.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_frames)!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The !! throws if fragment_frames has no view with this id. The view is looked up again
        // instead of reusing the earlier lookup.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_frames)!!
            .setAdapter(frameAdapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
