// Stand-in for the shrunk Kotlin collection extensions that d.j.g_2 extends: f = first (the first
// element of an iterable, which must not be empty), handed on to kotlin-stdlib.
package d.j;

class q extends j {
    public static <T> T f(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.first(iterable);
    }
}
