/*
 * Reads the tail of a ZIP file and scans it backwards for the End of Central Directory record. The
 * record is 22 bytes plus a comment of up to 65535 bytes, so no more than the last 22 + 65535
 * bytes are read. A candidate is accepted if its signature matches and its comment length makes it
 * end exactly at the end of the file.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.st.JsonUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Finds the ZIP End of Central Directory record.
 */
public final class BufferPair {
    private BufferPair() {
    }

    /** The EOCD record (through the end of the file, little-endian) and its offset. */
    public static JsonUtils<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException, SignatureException {
        long length = file.length();
        if (length < ZipUtils.EOCD_MIN_SIZE) {
            throw new SignatureException("not a ZIP file: " + length + " bytes");
        }
        // For a file of 100000 bytes, tail is 65557 and start is 34443; for a file of 1000 bytes
        // the whole file is read.
        int tail = (int) Math.min(length, ZipUtils.EOCD_MIN_SIZE + 0xffff);
        ByteBuffer buf = BufferUtils.littleEndian(tail);
        long start = length - tail;
        file.seek(start);
        file.readFully(buf.array());
        // Scanning from the last possible start downwards finds the record nearest the end first.
        for (int i = tail - ZipUtils.EOCD_MIN_SIZE; i >= 0; i--) {
            // The comment length is the unsigned 16-bit field at offset 20 of the record.
            int commentLength = buf.getShort(i + 20) & 0xffff;
            // The length check rejects signature bytes that happen to appear inside a comment,
            // because such a candidate would not end at the end of the file.
            if (buf.getInt(i) == ZipUtils.EOCD_SIG && i + ZipUtils.EOCD_MIN_SIZE + commentLength == tail) {
                ByteBuffer eocd = BufferUtils.sliceFromTo(buf, i, tail);
                // The returned offset is absolute in the file: the read start plus the index in
                // the buffer.
                return JsonUtils.of(eocd, start + i);
            }
        }
        throw new SignatureException("no End of Central Directory record");
    }
}
