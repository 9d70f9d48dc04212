package app.scrapbook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photoframe.ui.adapter.StickerPanelAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds
import com.dorvetor.familyphotoframe.photocollage.activity.Scrapbook_Activity

class ScrapbookStickerFragment : Fragment() {
    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the mirror layout, so the list is found under recycler_view_mirror. rootView is
        // lateinit and is valid only from this point.
        rootView = inflater.inflate(R.layout.fragment_mirroritem, container, false)
        val stickerPanelAdapter = StickerPanelAdapter(
            Final_MainActivity.assets.getStickers(),
            activity as Scrapbook_Activity,
        )
        // Horizontal, with the first sticker at the start.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!.layoutManager =
            LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        // Looked up again rather than cached. The !! throws if the layout has no view with this
        // id.
        rootView.findViewById<RecyclerView>(ViewIds.recycler_view_mirror)!!
            .setAdapter(stickerPanelAdapter)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
