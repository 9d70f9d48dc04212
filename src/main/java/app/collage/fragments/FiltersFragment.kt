/*
 * Lists the color filters from Final_MainActivity.assets in a horizontal RecyclerView. The list is
 * handed to FilterAdapter together with the hosting Collage_Frame_Activity. The cast requires that
 * activity as host. The layout is inflated and wired afresh on each onCreateView.
 */
package app.collage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.FilterAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.activity.Collage_Frame_Activity

class FiltersFragment : Fragment() {
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.fragment_filters, container, false
        )
        // The list is read again each time the view is built, so it matches the assets at that
        // moment.
        val dataList = Final_MainActivity.assets.getColorFilters()
        // Throws ClassCastException if any other activity hosts this fragment.
        val activity = activity as Collage_Frame_Activity
        val adapter = FilterAdapter(dataList, activity)
        // Filters scroll sideways.
        rootView.findViewById<RecyclerView>(R.id.recycler_view_filters)!!.layoutManager =
            LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycler_view_filters)!!.adapter = adapter
        return rootView
    }

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var rootView: View

    override fun onDestroyView() {
        // The view cache is emptied only after the superclass has torn down the view.
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
