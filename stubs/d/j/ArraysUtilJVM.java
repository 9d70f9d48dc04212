// Stand-in for Kotlin's kotlin.collections.ArraysUtilJVM: an array seen as a fixed-size list.
package d.j;

import java.util.Arrays;
import java.util.List;

final class ArraysUtilJVM {
    private ArraysUtilJVM() {
    }

    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
