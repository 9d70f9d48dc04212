package d.j;

import d.m.b.Intrinsics;

import java.util.Collections;
import java.util.List;

class h_2 {
   /**
    * Returns an immutable one-element list. The element itself may be null.
    */
   public static <T> List<T> a(T element) {
      List list = Collections.singletonList(element);
      Intrinsics.d(list, "java.util.Collections.singletonList(element)");
      return list;
   }
}
