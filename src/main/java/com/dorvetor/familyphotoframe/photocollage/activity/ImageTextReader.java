/*
 * Reads a raw resource as text and returns all of its lines as one string.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ImageTextReader {
    /**
     * The try-with-resources block closes the reader and the stream under it, even when a read
     * fails. Any IOException is rethrown unchecked through sneakyThrow. Example: lines "ab" and
     * "cd" return "abcd".
     */
    public static final String readRawResourceText(Context context, int resourceId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        InputStream stream = context.getResources().openRawResource(resourceId);
        Intrinsics.checkExpressionValueIsNotNull(stream, "context.resources.openRawResource(resourceId)");
        String text = "";
        // Lines are joined without separators
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text = text + line;
            }
        } catch (IOException ex) {
            throw sneakyThrow(ex);
        }
        return text;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
