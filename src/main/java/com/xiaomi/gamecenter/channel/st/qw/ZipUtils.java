/*
 * Holds the EOCD constants and reads fields from an EOCD buffer. The buffer is expected to be
 * little-endian, like the one from BufferPair. Fields are unsigned 32-bit values at fixed offsets
 * from the buffer's position. isZip64LocatorPresent reads the 4 bytes that start 20 bytes before
 * the EOCD and compares them with the ZIP64 locator signature.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Fields of the ZIP End of Central Directory record.
 */
public final class ZipUtils {
    static final int EOCD_SIG = 0x06054b50;
    static final int EOCD_MIN_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIG = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipUtils() {
    }

    /** True when a ZIP64 EOCD locator stands right before the EOCD. */
    public static boolean isZip64LocatorPresent(RandomAccessFile file, long eocdOffset) throws IOException {
        long at = eocdOffset - ZIP64_LOCATOR_SIZE;
        // A locator cannot fit before an EOCD that starts in the first 20 bytes: for an EOCD at
        // offset 10, at is -10 and the answer is false.
        if (at < 0) {
            return false;
        }
        ByteBuffer b = BufferUtils.littleEndian(4);
        file.seek(at);
        file.readFully(b.array());
        return b.getInt(0) == ZIP64_LOCATOR_SIG;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        // Masking with 0xffffffffL keeps offsets of 2^31 bytes and above positive instead of
        // letting them become negative ints.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
