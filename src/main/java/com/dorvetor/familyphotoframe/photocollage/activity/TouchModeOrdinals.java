/*
 * Maps each TouchMode ordinal to a switch case number: 1 for MOVE, 2 for ROTATE_AND_SCALE, and 0
 * for every other mode.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

public final class TouchModeOrdinals {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[TouchMode.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[TouchMode.MOVE.ordinal()] = 1;
        $EnumSwitchMapping$0[TouchMode.ROTATE_AND_SCALE.ordinal()] = 2;
    }
}
