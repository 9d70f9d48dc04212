/*
 * Lists the frames from Final_MainActivity.assets in a horizontal row through FrameAdapter. The
 * frames list is read once when the view is created, and the click lambda indexes that same list,
 * so the position FrameAdapter reports must be a position in it. The host activity is cast to
 * OnFrameClickListener only when a frame is tapped.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.FrameAdapter
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R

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
        val frames = Final_MainActivity.assets.getFrames()
        recyclerView.adapter = FrameAdapter(frames, FrameAdapter.FrameClickListener { _, position ->
            (activity as OnFrameClickListener).onFrameSelected(frames[position], position)
        })
        return rootView
    }
}
