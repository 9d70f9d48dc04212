package com.dorvetor.familyphotoframe.photocollage.activity

import androidx.annotation.DrawableRes

/**
 * A sticker drawn from an emoji drawable.
 */
class EmojiSticker(@DrawableRes val drawableRes: Int) : Sticker
