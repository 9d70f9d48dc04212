/*
 * Builds a horizontal list whose FilterAdapter takes its colour filters from
 * Final_MainActivity.assets and uses the host activity as its click listener. The host is cast
 * when the view is created, so an activity that does not implement
 * FilterAdapter.OnFilterClickListener fails there with ClassCastException. newInstance only calls
 * the constructor and passes no arguments.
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
 * The photo editor's colour filters in a row. The host activity is the FilterAdapter's listener.
 */
class FilterFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_editor_filters, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_filters)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = FilterAdapter(
            null, Final_MainActivity.assets.getColorFilters(),
            activity as FilterAdapter.OnFilterClickListener
        )
        return rootView
    }

    companion object {
        fun newInstance(): Fragment = FilterFragment()
    }
}
