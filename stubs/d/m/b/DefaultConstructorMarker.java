// Stand-in for the shrunk copy of Kotlin's kotlin.jvm.internal.DefaultConstructorMarker: a marker
// type that only fills the last parameter of a constructor with default arguments.
package d.m.b;

public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
