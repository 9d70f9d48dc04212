/*
 * Shows the overlays from EditorActivity.getOverlays() in a horizontal row through a private
 * adapter. The adapter keeps one selectedPosition, and binding shows the check mark only on that
 * row. A tap on the image stores the new position, rebinds every row and then reports the overlay
 * and its position to the host activity. The host is cast to OnOverlayClickListener when the view
 * is created, so a host without it fails at once.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.familyphotoframe.photocollage.R

/**
 * The overlays of EditorActivity.getOverlays() in a row; a tap tells the host activity, which is
 * the OnOverlayClickListener, and marks the entry.
 */
class OverlayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_editor_overlays, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_overlays)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = OverlayAdapter(
            EditorActivity.getOverlays(), activity as OnOverlayClickListener
        )
        return rootView
    }

    private class OverlayAdapter(
        private val overlays: List<OverlayItem>,
        private val listener: OnOverlayClickListener
    ) : RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder>() {
        /**
         * -1 means nothing is marked until the first tap. The mark lives in the adapter, so a
         * recreated view starts again with nothing marked.
         */
        private var selectedPosition = -1

        class OverlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.image_view_overlay)
            val checked: ImageView = view.findViewById(R.id.image_view_overlay_checked)
            val title: TextView = view.findViewById(R.id.text_view_overlay_title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlayViewHolder =
            OverlayViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_editor_overlay, parent, false)
            )

        override fun onBindViewHolder(holder: OverlayViewHolder, position: Int) {
            val overlay = overlays[position]
            holder.image.setImageResource(overlay.resId)
            holder.title.text = overlay.name
            // GONE rather than INVISIBLE, so an unmarked row takes no layout space for the check
            // image.
            holder.checked.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            holder.image.setOnClickListener {
                selectedPosition = position
                // The full rebind is what hides the check on the row marked before.
                notifyDataSetChanged()
                listener.onOverlaySelected(overlay, position)
            }
        }

        override fun getItemCount(): Int = overlays.size
    }
}
