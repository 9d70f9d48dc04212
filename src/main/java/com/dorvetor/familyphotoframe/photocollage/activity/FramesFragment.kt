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
import com.bumptech.glide.Glide
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.model.TitledImage

/**
 * The frames of the shared asset store in a row (entry 0 is "no frame"); a tap tells the host
 * activity, which is the OnFrameClickListener, and marks the entry.
 */
class FramesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_editor_frames, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_frames)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = FrameAdapter(
            Final_MainActivity.assets.getFrames(), activity as OnFrameClickListener
        )
        return rootView
    }

    private class FrameAdapter(
        private val frames: List<TitledImage>,
        private val listener: OnFrameClickListener
    ) : RecyclerView.Adapter<FrameAdapter.FrameViewHolder>() {
        private var selectedPosition = -1

        class FrameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.frameImage)
            val checked: ImageView = view.findViewById(R.id.frameChecked)
            val title: TextView = view.findViewById(R.id.frameTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder =
            FrameViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_frame, parent, false)
            )

        override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
            val frame = frames[position]
            Glide.with(holder.image).load(frame.image).into(holder.image)
            holder.title.text = frame.title
            holder.checked.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            holder.image.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                listener.onFrameSelected(frame, position)
            }
        }

        override fun getItemCount(): Int = frames.size
    }
}
