/*
 * Gesture states of the shape editor; add new ones after RESIZE_WIDTH so the existing ordinals
 * stay.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

/**
 * What a touch gesture currently does to the edited shape. Declaration order fixes the ordinals
 * that TouchModeOrdinals and EditModeSwitchMap read.
 */
public enum TouchMode {
   NONE,
   MOVE,
   ROTATE_AND_SCALE,
   RESIZE_HEIGHT,
   RESIZE_WIDTH
}
