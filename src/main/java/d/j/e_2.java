package d.j;

import d.m.b.Intrinsics;

import java.util.NoSuchElementException;

class e_2 extends d_2 {
   /**
    * Returns the only element. An empty array throws NoSuchElementException, and two or more
    * elements throw IllegalArgumentException.
    */
   public static char b(char[] array) {
      Intrinsics.e(array, "$this$single");
      int length = array.length;
      if (length == 0) {
         throw new NoSuchElementException("Array is empty.");
      } else if (length != 1) {
         throw new IllegalArgumentException("Array has more than one element.");
      } else {
         return array[0];
      }
   }

   /**
    * Returns null for any length other than one, for example 0 or 2.
    */
   public static <T> T c(T[] array) {
      Intrinsics.e(array, "$this$singleOrNull");
      return array.length == 1 ? array[0] : null;
   }
}
