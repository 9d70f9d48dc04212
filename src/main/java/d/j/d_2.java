package d.j;

import d.m.b.Intrinsics;

import java.util.List;

class d_2 extends c_2 {
   /**
    * Passes array to Intrinsics.e, then returns the result of ArraysUtilJVM.asList.
    */
   public static <T> List<T> a(T[] array) {
      Intrinsics.e(array, "$this$asList");
      List list = ArraysUtilJVM.asList(array);
      Intrinsics.d(list, "ArraysUtilJVM.asList(this)");
      return list;
   }
}
