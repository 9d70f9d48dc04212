// Stand-in for SimpleCropView's util.Utils: closes a stream and ignores a null one or a failing close.
package com.isseiaoki.simplecropview.util;

import java.io.Closeable;
import java.io.IOException;

public final class Utils {
    private Utils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // A failed close has nothing left to save.
        }
    }
}
