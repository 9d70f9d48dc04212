package d.j;

import d.m.b.Intrinsics;

import java.util.List;

class i extends h_2 {
   public static final <T> List<T> b() {
      return s.b;
   }

   /**
    * With no elements, returns the shared list from b() instead of wrapping the empty array.
    */
   public static <T> List<T> c(T... elements) {
      Intrinsics.e(elements, "elements");
      return elements.length > 0 ? a_2.a(elements) : b();
   }

   public static void d() {
      throw new ArithmeticException("Index overflow has happened.");
   }
}
