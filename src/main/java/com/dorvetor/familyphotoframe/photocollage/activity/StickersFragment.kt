/*
 * Builds a horizontal strip of the stickers in Final_MainActivity.assets, reading that list each
 * time the view is created, and routes every tap straight to the host activity.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity
import com.dorvetor.familyphotoframe.photocollage.R

/**
 * The stickers in a row. The host activity is the StickerAdapter's listener.
 */
class StickersFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_editor_stickers, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.stickersRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The host must implement StickerAdapter.OnStickerClickListener; otherwise the cast throws
        // when the view is created.
        recyclerView.adapter = StickerAdapter(
            Final_MainActivity.assets.getStickers(),
            activity as StickerAdapter.OnStickerClickListener
        )
        return rootView
    }
}
