/*
 * Toggles the selected look of an inflated editor view on each click its gesture listener reports,
 * keeping the state as a Boolean in the border frame's tag.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvetor.familyphotoframe.photocollage.R
import com.dorvetor.familyphotoframe.photocollage.ViewIds

internal class BorderToggleListener(private val rootView: View?) : GestureTouchListener.TouchCallback {
    /**
     * @see GestureTouchListener.TouchCallback.onClick
     */
    override fun onClick() {
        var selected = false

        // A null tag counts as unselected, so the first click shows the border and the close
        // button.
        if (rootView!!.findViewById<FrameLayout>(ViewIds.frmBorder).tag != null) {
            selected = rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag as Boolean
        }
        rootView.findViewById<FrameLayout>(ViewIds.frmBorder)
            .setBackgroundResource(if (selected) 0 else R.drawable.rounded_border_tv)
        rootView.findViewById<ImageView>(ViewIds.imgPhotoEditorClose)
            .visibility = if (selected) View.GONE else View.VISIBLE
        // Stores the flipped state for the next click.
        rootView.findViewById<FrameLayout>(ViewIds.frmBorder).tag = !selected
    }

    /**
     * @see GestureTouchListener.TouchCallback.onLongClick
     */
    override fun onLongClick() {

    }
}
