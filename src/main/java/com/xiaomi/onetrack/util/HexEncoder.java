/*
 * Byte-stream helpers used by the tracker's I/O code.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream reading and quiet closing.
 */
public class HexEncoder {
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until end of stream, and an empty stream gives an empty array.
        // The stream is left open for the caller to close.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            // Errors on close are swallowed, and a null argument is ignored.
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection conn) {
        if (conn != null) {
            // disconnect is not wrapped in a try, so its exceptions reach the caller.
            conn.disconnect();
        }
    }
}
