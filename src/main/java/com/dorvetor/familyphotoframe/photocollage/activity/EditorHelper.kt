package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Activity

/**
 * Made by EditorActivity with itself; holds the activity and nothing else uses it.
 */
class EditorHelper(val activity: Activity)
