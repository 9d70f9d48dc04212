// Stand-in for the shrunk copy of Kotlin's kotlin.jvm.internal.Intrinsics that src/main/java/d/ and
// the model classes call: the null checks throw as Kotlin's do, areEqual hands on to Kotlin's.
package d.m.b;

public final class Intrinsics {
    private Intrinsics() {
    }

    /** checkParameterIsNotNull: a null argument of the calling method throws. */
    public static void e(Object value, String paramName) {
        if (value == null) {
            throw parameterIsNull(paramName);
        }
    }

    /** checkExpressionValueIsNotNull: a null value of the named expression throws. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** checkNotNullParameter: the same check as e. */
    public static void f(Object value, String paramName) {
        if (value == null) {
            throw parameterIsNull(paramName);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    // Names the method that got the null: frame 0 is getStackTrace, 1 this method, 2 e or f, 3 their caller.
    private static NullPointerException parameterIsNull(String paramName) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return new NullPointerException("Parameter specified as non-null is null: method "
                + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName);
    }
}
