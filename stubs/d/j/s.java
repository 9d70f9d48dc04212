// Stand-in for the shrunk Kotlin EmptyList: field b is Kotlin's shared empty list (a raw List, as
// d.j.i returns it for any element type).
package d.j;

import java.util.List;

final class s {
    private s() {
    }

    @SuppressWarnings("rawtypes")
    public static final List b = kotlin.collections.CollectionsKt.emptyList();
}
