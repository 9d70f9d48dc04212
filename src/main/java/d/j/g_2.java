package d.j;

import java.util.List;

public final class g_2 extends q {
   public static <T> List<T> a(T element) {
      return h_2.a(element);
   }

   public static <T> List<T> c(T... elements) {
      return i.c(elements);
   }

   /**
    * Never returns normally: i.d always throws ArithmeticException, so the following throw is
    * never reached.
    */
   public static void d() {
      i.d();
      throw null;
   }

   public static <T> int e(Iterable<? extends T> iterable, int defaultValue) {
      return j.e(iterable, defaultValue);
   }

   public static <T> T f(Iterable<? extends T> iterable) {
      return q.f(iterable);
   }
}
