/*
 * Hosts of OverlayFragment must implement this interface; the cast happens when the fragment's
 * view is created.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

/**
 * Told which overlay was picked in OverlayFragment and at which position of the list.
 */
interface OnOverlayClickListener {
    fun onOverlaySelected(overlay: OverlayItem, position: Int)
}
