/*
 * Reads rotation, translation and scale from an android Matrix by copying its nine values into an
 * array and picking entries; it keeps no state, so one shared INSTANCE serves all callers.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Matrix;
import kotlin.jvm.internal.Intrinsics;

public final class MatrixUtils {
    public static final MatrixUtils INSTANCE = new MatrixUtils();

    private MatrixUtils() {
    }

    /**
     * Allocates a new nine-element array on every call; the index must be 0 to 8 or the array read
     * throws.
     */
    private final float getMatrixValue(Matrix matrix, int valueIndex) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[valueIndex];
    }

    public final float getRotation(Matrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, "matrix");
        // Negates atan2 of entry 1 over entry 0 and converts radians to degrees; for a 90 degree
        // rotation entry 0 is 0 and entry 1 is -1, which gives 90.
        return (float) (-(Math.atan2((double) getMatrixValue(matrix, 1), (double) getMatrixValue(matrix, 0)) * 57.29577951308232d));
    }

    public final float getTranslateX(Matrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, "matrix");
        return getMatrixValue(matrix, 2);
    }

    public final float getTranslateY(Matrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, "matrix");
        return getMatrixValue(matrix, 5);
    }

    public final float getScale(Matrix matrix) {
        Intrinsics.checkParameterIsNotNull(matrix, "matrix");
        // Length of the column made by entries 0 and 3; with scale 2 and a 90 degree rotation they
        // are 0 and 2, which gives 2.
        return (float) Math.sqrt(Math.pow((double) getMatrixValue(matrix, 0), 2.0d) + Math.pow((double) getMatrixValue(matrix, 3), 2.0d));
    }

}
