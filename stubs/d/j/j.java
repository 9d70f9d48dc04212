// Stand-in for the shrunk Kotlin Iterables extensions: e = collectionSizeOrDefault (a collection's
// size, or the given default for any other iterable).
package d.j;

import java.util.Collection;

class j extends i {
    public static <T> int e(Iterable<? extends T> iterable, int defaultValue) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultValue;
    }
}
