/*
 * Carves sub-buffers out of a ByteBuffer without copying. sliceFromTo takes an absolute range and
 * leaves the source's position and limit as they were. readSlice takes the next bytes and moves
 * the source's position past them. Both give the slice the source's byte order, because
 * ByteBuffer.slice returns a big-endian view. littleEndian allocates a heap buffer in the byte
 * order that ZIP fields use.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian slices of byte buffers.
 */
public final class BufferUtils {
    private BufferUtils() {
    }

    /** The bytes [start, end) of the buffer, sharing its content; the buffer's position and limit are kept. */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        // The range is checked against capacity, not limit, so bytes beyond the current limit can
        // still be sliced.
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("slice " + start + ".." + end + " of " + source.capacity());
        }
        // Saved for the finally block, which sets the position to 0 before restoring the old
        // limit, because a position above the new limit would throw, and then restores the old
        // position.
        int limit = source.limit();
        int position = source.position();
        try {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(end);
            ((Buffer) source).position(start);
            ByteBuffer slice = source.slice();
            // Without this the slice would be big-endian and would misread little-endian ZIP
            // fields.
            slice.order(source.order());
            return slice;
        } finally {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(limit);
            ((Buffer) source).position(position);
        }
    }

    /** The next size bytes from the buffer's position, which moves past them. */
    public static ByteBuffer readSlice(ByteBuffer source, int size) {
        // For example, position 10, limit 30 and size 8 give a slice of bytes 10 to 17 and move
        // the position to 18; size 25 would throw.
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        int limit = source.limit();
        int position = source.position();
        // The limit is set temporarily to this end so that slice() covers exactly size bytes; the
        // finally block restores the limit and leaves the position at end.
        int end = position + size;
        try {
            ((Buffer) source).limit(end);
            ByteBuffer slice = source.slice();
            slice.order(source.order());
            return slice;
        } finally {
            ((Buffer) source).limit(limit);
            ((Buffer) source).position(end);
        }
    }

    static ByteBuffer littleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
