package app.scrapbook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photoframe.ui.adapter.StickerAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity

class ScrapbookBackgroundFragment : Fragment() {
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the mirror layout, so the list is found under recycler_view_mirror and not under
        // a background-specific id.
        rootView = inflater.inflate(R.layout.fragment_mirroritem, container, false)
        val stickerAdapter = StickerAdapter(
            Final_MainActivity.assets.getBackgrounds(),
            activity as Scrapbook_Activity,
        )
        // Horizontal, with the first background at the start.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!.layoutManager =
            LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        // Looked up a second time rather than cached. The !! throws if the layout has no view with
        // this id.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!
            .setAdapter(stickerAdapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
