package d;

import d.m.b.Intrinsics;

/**
 * Extends Error, so a catch block for Exception will not catch it.
 */
public final class d_2 extends Error {
   public d_2(String message) {
      super(message);
      Intrinsics.e(message, "message");
   }
}
