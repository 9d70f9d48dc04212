/*
 * Each method casts the given Activity to AppCompatActivity and changes its support action bar. A
 * non-AppCompat activity throws ClassCastException, and an activity without an action bar is left
 * unchanged because of the safe call.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the title, subtitle and up button of an AppCompatActivity's action bar.
 */
object ActivityTitleHelper {
    fun update(showHomeAsUp: Boolean, activity: Activity) {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    fun setTitle(@StringRes title: Int, activity: Activity) {
        (activity as AppCompatActivity).supportActionBar?.setTitle(title)
    }

    fun setSubtitle(subtitle: CharSequence?, activity: Activity) {
        (activity as AppCompatActivity).supportActionBar?.subtitle = subtitle
    }
}
