package d.k;

import d.m.b.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class a_2 {

   /**
    * Adds exception to cause's suppressed exceptions through the reflected method. When no method
    * was found this does nothing, and reflection errors propagate to the caller.
    */
   public void a(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.e(cause, "cause");
      Intrinsics.e(exception, "exception");
      Method method = a_3.a;
      if (method != null) {
         method.invoke(cause, exception);
      }
   }

   // Looks up Throwable.addSuppressed(Throwable) by reflection; null when it is missing.
   private static final class a_3 {
      public static final Method a;

      static {
         Method found = null;
         Method[] methods = Throwable.class.getMethods();
         Intrinsics.d(methods, "throwableMethods");
         int index = 0;

         for (int length = methods.length; index < length; ++index) {
            Method method = methods[index];
            Intrinsics.d(method, "it");
            boolean matches;
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
               Class[] parameterTypes = method.getParameterTypes();
               Intrinsics.d(parameterTypes, "it.parameterTypes");
               // c returns null unless there is exactly one parameter type, so only the
               // addSuppressed overload taking a single Throwable matches.
               if (Intrinsics.areEqual((Class) d.j.a_2.c(parameterTypes), Throwable.class)) {
                  matches = true;
               } else {
                  matches = false;
               }
            } else {
               matches = false;
            }

            if (matches) {
               found = method;
               break;
            }
         }

         // Set once in this static initializer, and left null when no method matched.
         a = found;

         for (Method method : methods) {
            Intrinsics.d(method, "it");
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
               break;
            }
         }
      }
   }
}
