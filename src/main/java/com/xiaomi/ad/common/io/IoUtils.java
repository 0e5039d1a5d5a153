package com.xiaomi.ad.common.io;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
