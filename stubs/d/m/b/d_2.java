// Stand-in for the shrunk facade of Kotlin's Intrinsics.areEqual (equality of two possibly null objects).
package d.m.b;

public final class d_2 {
    private d_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
