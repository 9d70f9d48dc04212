// Stand-in for the shrunk Kotlin kotlin.text facade: b is the default-argument bridge of
// CharSequence.contains(other, ignoreCase = false), handed on to kotlin-stdlib.
package d.p;

public final class e_2 {
    private e_2() {
    }

    /** Bit 2 of mask set means ignoreCase was left out, so it takes its default, false. */
    public static boolean b(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
