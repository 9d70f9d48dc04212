/*
 * Multiplies a value by the fixed factor 3.3 through one shared instance that holds no state.
 */
package app.photoframe.geometry;

public final class ScaleUtil {
    public static final ScaleUtil INSTANCE = new ScaleUtil();
    private static final float SCALE_FACTOR = 3.3f;

    private ScaleUtil() {
    }

    public final float applyScale(float value) {
        return value * SCALE_FACTOR;
    }
}
