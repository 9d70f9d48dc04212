/*
 * Hosts of FramesFragment must implement this interface; the fragment casts its activity to it on
 * each tap.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import com.dorvetor.familyphotoframe.photocollage.model.TitledImage

/**
 * Told which frame was picked in FramesFragment and at which position; position 0 is "no frame".
 */
interface OnFrameClickListener {
    fun onFrameSelected(frame: TitledImage, position: Int)
}
