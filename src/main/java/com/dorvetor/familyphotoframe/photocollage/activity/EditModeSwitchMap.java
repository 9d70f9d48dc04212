/*
 * Lookup table indexed by TouchMode ordinal that maps the four modes set in the static block to 1
 * through 4. Any other mode keeps the array default 0, so switch code can branch on these small
 * numbers.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

public final class EditModeSwitchMap {
   public static final int[] $SwitchMap$com$dorvetor$familyphotoframe$photocollage$activity$TouchMode = new int[TouchMode.values().length];

   static {
      $SwitchMap$com$dorvetor$familyphotoframe$photocollage$activity$TouchMode[TouchMode.MOVE.ordinal()] = 1;
      $SwitchMap$com$dorvetor$familyphotoframe$photocollage$activity$TouchMode[TouchMode.ROTATE_AND_SCALE.ordinal()] = 2;
      $SwitchMap$com$dorvetor$familyphotoframe$photocollage$activity$TouchMode[TouchMode.RESIZE_HEIGHT.ordinal()] = 3;
      $SwitchMap$com$dorvetor$familyphotoframe$photocollage$activity$TouchMode[TouchMode.RESIZE_WIDTH.ordinal()] = 4;
   }
}
