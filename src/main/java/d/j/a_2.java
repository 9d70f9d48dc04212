package d.j;

import java.util.List;

/**
 * Forwards each call to the static method of the same name in d_2 or e_2.
 */
public final class a_2 extends e_2 {
   public static <T> List<T> a(T[] array) {
      return d_2.a(array);
   }

   public static char b(char[] array) {
      return e_2.b(array);
   }

   public static <T> T c(T[] array) {
      return e_2.c(array);
   }
}
