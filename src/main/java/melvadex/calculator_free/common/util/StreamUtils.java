/*
 * Closes a resource without letting a checked exception escape. Unchecked exceptions from close
 * still propagate.
 */
package melvadex.calculator_free.common.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * Null is allowed, and an IOException on close is ignored.
     */
    public static void safeCloseCloseable(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
