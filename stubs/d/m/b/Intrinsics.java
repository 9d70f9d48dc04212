// Stand-in for the shrunk copy of Kotlin's kotlin.jvm.internal.Intrinsics that src/main/java/d/ and
// the model classes call: each member hands on to Kotlin's own.
package d.m.b;

public final class Intrinsics {
    private Intrinsics() {
    }

    /** checkParameterIsNotNull: a null argument of the calling method throws. */
    public static void e(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    /** checkExpressionValueIsNotNull: a null value of the named expression throws. */
    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** checkNotNullParameter: a null argument of the calling method throws. */
    public static void f(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
