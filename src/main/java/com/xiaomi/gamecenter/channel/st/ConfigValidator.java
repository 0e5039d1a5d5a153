/*
 * Computes a message digest of an APK's bytes as though one ID-value pair were removed from the
 * signing block stored just before its central directory. computeDigest finds the
 * end-of-central-directory (EOCD) record and checks that the central directory offsets agree with
 * it. It then reads the block, checks its size fields and magic, and hands it to decodePairs,
 * which splits it into an ordered map of ID to value slices. After the entry is removed,
 * encodeSigningBlock rebuilds a block from the remaining pairs. The file is then streamed into a
 * MessageDigest with the rebuilt block in place of the original and the EOCD's central directory
 * offset rewritten to match the shorter block.
 */
package com.xiaomi.gamecenter.channel.st;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.BufferPair;
import com.xiaomi.gamecenter.channel.st.qw.BufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.SignatureException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.DigestUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigValidator {
    private final ByteBuffer headerBuffer;
    private final long centralOffset;
    private final long centralSize;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Stores the five values exactly as passed; computeDigest is static and needs no instance.
     */
    public ConfigValidator(ByteBuffer buffer, long offset, long size, long eocdOffset, ByteBuffer eocdBuffer) {
        this.headerBuffer = buffer;
        this.centralOffset = offset;
        this.centralSize = size;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Digests the file as if the entry 1296648281 were removed from its signing block.
     */
    public static String computeDigest(String apkPath, String algorithm) throws SignatureException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);

        // A missing file gives null rather than an exception, so callers must check for null as
        // well as catch the declared exceptions.
        if (!apkFile.exists()) {
            return null;
        }

        RandomAccessFile apkAccess = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 171));
        try {
            // The returned pair holds the EOCD record bytes first and its file offset second;
            // eocdInfo is reused unchanged later as the end-of-central-directory section.
            JsonUtils eocdInfo = BufferPair.findEndOfCentralDirectory(apkAccess);
            ByteBuffer eocdBuffer = (ByteBuffer) eocdInfo.first();
            long eocdOffsetVal = ((Long) eocdInfo.second()).longValue();

            // Files with a zip64 locator are rejected; only the 32-bit central directory fields
            // read below are handled.
            if (ZipUtils.isZip64LocatorPresent(apkAccess, eocdOffsetVal)) {
                throw new SignatureException(HexDecryptUtils.decrypt(new byte[]{}, 7));
            }

            long centralDirOffset = ZipUtils.getCentralDirectoryOffset(eocdBuffer);
            // The central directory must start before the EOCD record and end exactly where it
            // begins, e.g. offset 14096 with size 5904 matches an EOCD at 20000.
            if (centralDirOffset > eocdOffsetVal) {
                throw new SignatureException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 250)).append(centralDirOffset).append(HexDecryptUtils.decrypt(new byte[]{}, 10)).append(eocdOffsetVal).toString());
            } else if (ZipUtils.getCentralDirectorySize(eocdBuffer) + centralDirOffset != eocdOffsetVal) {
                throw new SignatureException(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            } else if (centralDirOffset < 32) {
                throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 82)).append(centralDirOffset).toString());
            } else {
                // The 24 bytes just before the central directory form the block footer: a
                // little-endian size at 0 followed by two 8-byte magic values at 8 and 16.
                ByteBuffer signatureInfoBuffer = ByteBuffer.allocate(24);
                signatureInfoBuffer.order(ByteOrder.LITTLE_ENDIAN);
                apkAccess.seek(centralDirOffset - signatureInfoBuffer.capacity());
                apkAccess.readFully(signatureInfoBuffer.array(), signatureInfoBuffer.arrayOffset(), signatureInfoBuffer.capacity());

                // signing block magic
                if (signatureInfoBuffer.getLong(8) == 2334950737559900225L && signatureInfoBuffer.getLong(16) == 3617552046287187010L) {
                    long blockSize = signatureInfoBuffer.getLong(0);
                    // The size counts everything after the leading 8-byte size field, so it must
                    // at least cover the footer; the cap keeps 8 + blockSize within int range for
                    // the allocation (2147483639 + 8 = 2147483647).
                    if (blockSize >= signatureInfoBuffer.capacity() && blockSize <= 2147483639) {
                        // Worked: a central directory at 14096 with blockSize 4088 puts the block
                        // start at 14096 - 4096 = 10000.
                        long blockStart = centralDirOffset - (8 + blockSize);
                        if (blockStart >= 0) {
                            ByteBuffer signatureBlock = ByteBuffer.allocate((int) (8 + blockSize));
                            signatureBlock.order(ByteOrder.LITTLE_ENDIAN);
                            apkAccess.seek(blockStart);
                            apkAccess.readFully(signatureBlock.array(), signatureBlock.arrayOffset(), signatureBlock.capacity());
                            // The leading size field must repeat the footer's size; a mismatch
                            // means the footer does not close a well-formed block.
                            long blockSizeCopy = signatureBlock.getLong(0);

                            if (blockSizeCopy == blockSize) {
                                JsonUtils signatureBlockInfo = JsonUtils.of(signatureBlock, Long.valueOf(blockStart));
                                ByteBuffer centralDirBlock = readRange(apkAccess, centralDirOffset, (int) (eocdOffsetVal - centralDirOffset));
                                JsonUtils centralDirInfo = JsonUtils.of(centralDirBlock, Long.valueOf(centralDirOffset));
                                // Contents are bytes 0 up to the block start, so this buffer's
                                // remaining() equals blockStart (10000 in the example) and later
                                // marks where the contents end.
                                ByteBuffer contentBlock = readRange(apkAccess, 0, (int) ((Long) signatureBlockInfo.second()).longValue());
                                JsonUtils contentInfo = JsonUtils.of(contentBlock, Long.valueOf(0L));

                                ApkSections sections = new ApkSections();
                                sections.contents = contentInfo;
                                sections.signingBlock = signatureBlockInfo;
                                sections.centralDirectory = centralDirInfo;
                                sections.endOfCentralDirectory = eocdInfo;

                                // The -262969152 entry is required, or the else branch throws; a
                                // missing 1296648281 entry instead yields null rather than a
                                // digest.
                                Map<Integer, ByteBuffer> signatureMap = decodePairs((ByteBuffer) signatureBlockInfo.first());
                                if (signatureMap.containsKey(-262969152)) {
                                    if (!signatureMap.containsKey(1296648281)) {
                                        return null;
                                    }
                                    signatureMap.remove(1296648281);
                                    // Because the map keeps file order, the rebuilt block differs
                                    // from the original only by the removed pair, so it is 12 plus
                                    // that value's length bytes shorter.
                                    ByteBuffer updatedSignatureBlock = encodeSigningBlock(signatureMap);
                                    byte[] signatureBytes = updatedSignatureBlock.array();

                                    // contentLength, centralDirStart and cdOffsetFieldPosition are
                                    // all positions in the original file, e.g. 10000, 14096 and an
                                    // EOCD at 20000 giving 20016.
                                    int contentLength = ((ByteBuffer) sections.contents.first()).remaining();
                                    long signatureLength = ((ByteBuffer) sections.signingBlock.first()).remaining();
                                    long centralDirStart = ((Long) sections.centralDirectory.second()).longValue();
                                    // position of the central directory offset field inside the EOCD record
                                    int cdOffsetFieldPosition = (int) ((Long) sections.endOfCentralDirectory.second()).longValue() + 16;

                                    // The second handle streams the whole file; the loop's offset
                                    // always tracks the position in this original file, not the
                                    // digested stream, so the positions above stay comparable
                                    // after the block is swapped.
                                    RandomAccessFile apkCheckAccess = new RandomAccessFile(apkPath, HexDecryptUtils.decrypt(new byte[]{}, 88));
                                    byte[] buffer = new byte[8192];
                                    long apkSize = apkCheckAccess.length();

                                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                                    // The flags advance in a fixed order: contents streamed,
                                    // rebuilt block fed, bytes up to the EOCD offset field
                                    // streamed, patched field fed, then the rest streamed.
                                    int offset = 0;
                                    boolean isContentRead = false;
                                    boolean isOffsetPatched = false;
                                    boolean isCdOffsetFieldReached = false;
                                    boolean isSignatureApplied = false;

                                    while (offset < apkSize) {
                                        // Runs once, on the pass after the contents end. The seek
                                        // skips the original block on disk, and offset jumps by
                                        // that block's full length so it again equals the file
                                        // position, e.g. 10000 + 4096 = 14096.
                                        if (isContentRead && !isSignatureApplied) {
                                            // substitute the rebuilt signing block for the original one
                                            digest.update(signatureBytes);
                                            apkCheckAccess.seek(centralDirStart);
                                            offset = (int) ((long) offset + signatureLength);
                                            isSignatureApplied = true;
                                        }

                                        if (isCdOffsetFieldReached && !isOffsetPatched) {
                                            // central directory offset shifted by the size the signing block lost
                                            int patchedOffset = (int) ((Long) sections.centralDirectory.second() - (signatureLength - (long) updatedSignatureBlock.remaining()));
                                            byte[] offsetBytes = new byte[]{
                                                    (byte) patchedOffset,
                                                    (byte) (patchedOffset >> 8),
                                                    (byte) (patchedOffset >> 16),
                                                    (byte) (patchedOffset >>> 24)
                                            };
                                            digest.update(offsetBytes);
                                            // The skipped 4 bytes are the original field, so the
                                            // digest sees only the patched value.
                                            apkCheckAccess.skipBytes(4);
                                            offset += 4;
                                            isOffsetPatched = true;
                                        }

                                        int readLength;
                                        // Chunks are cut so that none crosses the end of the
                                        // contents or the start of the offset field; the read
                                        // stops exactly there and sets the matching flag, so the
                                        // substitution runs at the top of the next pass. Worked:
                                        // with contents ending at 10000, the loop reads 8192 then
                                        // 1808; after the jump to 14096 it reads 5920 up to 20016.
                                        if (isContentRead || (offset + buffer.length) <= contentLength) {
                                            if (isCdOffsetFieldReached || (offset + buffer.length) <= cdOffsetFieldPosition) {
                                                // Otherwise a full 8192-byte chunk is read, or
                                                // whatever remains before the file length.
                                                readLength = (apkSize - (long) offset) > (long) buffer.length ? buffer.length : (int) (apkSize - (long) offset);
                                            } else {
                                                isCdOffsetFieldReached = true;
                                                readLength = cdOffsetFieldPosition - offset;
                                            }
                                        } else {
                                            isContentRead = true;
                                            readLength = contentLength - offset;
                                        }

                                        int bytesRead = apkCheckAccess.read(buffer, 0, readLength);
                                        // End of file stops the loop; a short read is fine because
                                        // offset advances by what was actually read.
                                        if (bytesRead == -1) {
                                            break;
                                        }
                                        offset += bytesRead;
                                        digest.update(buffer, 0, bytesRead);
                                    }

                                    apkCheckAccess.close();
                                    // DigestUtils.encode turns the raw digest bytes into the
                                    // returned string.
                                    return DigestUtils.encode(digest.digest());
                                } else {
                                    throw new SignatureException(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                                }
                            } else {
                                throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 181)).append(blockSizeCopy).append(HexDecryptUtils.decrypt(new byte[]{}, 233)).append(blockSize).toString());
                            }
                        } else {
                            throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 66)).append(blockStart).toString());
                        }
                    } else {
                        throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 33)).append(blockSize).toString());
                    }
                } else {
                    throw new SignatureException(HexDecryptUtils.decrypt(new byte[]{}, 247));
                }
            }
        } finally {
            // The finally closes the first handle on every path, including the null returns and
            // thrown exceptions.
            apkAccess.close();
        }
    }

    /**
     * Reads exactly size bytes starting at offset into a little-endian buffer; readFully throws
     * EOFException if the file ends first.
     */
    private static ByteBuffer readRange(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    private static ByteBuffer encodeSigningBlock(Map<Integer, ByteBuffer> signatureMap) {
        long dataSize;
        // A null or empty map is rejected, so a block always carries at least one pair.
        if (signatureMap == null || signatureMap.isEmpty()) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 78));
        } else {
            // Starts at 24 for the trailing size copy and the two magic longs; each pair adds 12
            // (8-byte length, 4-byte ID) plus its value. Worked: one 100-byte value gives 24 + 112
            // = 136, and a buffer of 136 + 8 = 144 including the leading size.
            dataSize = 24;
            for (Map.Entry<Integer, ByteBuffer> entry : signatureMap.entrySet()) {
                dataSize += 12 + entry.getValue().remaining();
            }
            ByteBuffer blockBuffer = ByteBuffer.allocate((int) (dataSize + 8));
            blockBuffer.order(ByteOrder.LITTLE_ENDIAN);
            blockBuffer.putLong(dataSize);

            for (Map.Entry<Integer, ByteBuffer> entry : signatureMap.entrySet()) {
                ByteBuffer value = entry.getValue();
                // Each pair's length counts the 4-byte ID plus the value, the same rule
                // decodePairs enforces (at least 4).
                blockBuffer.putLong(4 + value.remaining());
                blockBuffer.putInt(entry.getKey());
                // The bulk copy reads from the value's backing array at its current position
                // without moving that position, so the map's buffers are left as they were.
                blockBuffer.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
            }

            // The layout matches what computeDigest checks: size, pairs, size again, then the
            // magic at footer offsets 8 and 16.
            blockBuffer.putLong(dataSize);
            blockBuffer.putLong(2334950737559900225L);
            blockBuffer.putLong(3617552046287187010L);
            // Leftover space would mean the computed size and the bytes written disagree.
            if (blockBuffer.remaining() > 0) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            } else {
                ((Buffer) blockBuffer).flip();
                return blockBuffer;
            }
        }
    }

    private static Map<Integer, ByteBuffer> decodePairs(ByteBuffer buffer) throws SignatureException {
        // Size and ID fields in the block are little-endian; this guards the byte order of the
        // caller's buffer.
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }

        // Skips the leading 8-byte size and the 24-byte footer, leaving only the pairs.
        ByteBuffer subBuffer = BufferUtils.sliceFromTo(buffer, 8, buffer.capacity() - 24);
        Map<Integer, ByteBuffer> resultMap = new LinkedHashMap<>();
        // index counts pairs from 1 and appears only in error messages.
        int index = 0;

        while (subBuffer.hasRemaining()) {
            ++index;
            if (subBuffer.remaining() < 8) {
                throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 152)).append(index).toString());
            } else {
                long length = subBuffer.getLong();
                // A length below 4 cannot hold the ID, and one above Integer.MAX_VALUE cannot be
                // cast to int.
                if (length >= 4L && length <= 2147483647L) {
                    int dataLength = (int) length;
                    int nextPosition = subBuffer.position() + dataLength;
                    if (dataLength > subBuffer.remaining()) {
                        throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 121)).append(index).append(HexDecryptUtils.decrypt(new byte[]{}, 238)).append(dataLength).append(Base64DecryptUtils.decrypt(new byte[]{}, 81)).append(subBuffer.remaining()).toString());
                    } else {
                        Integer id = subBuffer.getInt();
                        // The value is the dataLength - 4 bytes after the ID; setting position to
                        // nextPosition afterwards lands exactly past this pair, however readSlice
                        // leaves the position.
                        ByteBuffer content = BufferUtils.readSlice(subBuffer, dataLength - 4);
                        // A repeated ID replaces the earlier value but keeps the earlier place in
                        // the LinkedHashMap order.
                        resultMap.put(id, content);
                        ((Buffer) subBuffer).position(nextPosition);
                    }
                } else {
                    throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 188)).append(index).append(Base64DecryptUtils.decrypt(new byte[]{}, 174)).append(length).toString());
                }
            }
        }

        // A block holding no pairs is an error, so callers always receive a non-empty map.
        if (resultMap.isEmpty()) {
            throw new SignatureException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 59)).append(index).toString());
        } else {
            return resultMap;
        }
    }
}
