package com.dorvetor.familyphotoframe.photocollage.activity

import androidx.annotation.DrawableRes

/**
 * One entry of the editor's overlay list: a name and the drawable laid over the picture.
 */
class OverlayItem(val name: String, @DrawableRes val resId: Int)
