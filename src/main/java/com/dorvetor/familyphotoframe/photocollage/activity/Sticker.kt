package com.dorvetor.familyphotoframe.photocollage.activity

/**
 * A sticker of a StickerPack.
 */
interface Sticker
