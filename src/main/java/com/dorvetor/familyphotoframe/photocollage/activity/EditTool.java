/*
 * Fixed set of tool constants with no fields or methods, including NONE; each value is identified
 * only by its name and ordinal.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

public enum EditTool {
   NONE,
   FILTERS,
   ADJUST,
   OVERLAY,
   STICKERS,
   FRAMES,
   TEXT,
   DRAWING,
   RADIAL_TILT_SHIFT,
   LINEAR_TILT_SHIFT,
   VIGNETTE,
   BRIGHTNESS,
   CONTRAST,
   SATURATION,
   WARMTH,
   EXPOSURE,
   SHADOWS,
   TINT,
   FADE,
   TRANSFORM,
   TRANSFORM_VERTICAL,
   TRANSFORM_HORIZONTAL,
   TRANSFORM_STRAIGHTEN,
   BORDER,
   CORNER,
   ROTATE_HV,
   ROTATE_LR,
   DEGREE
}
