/*
 * Converts a set of strings to and from bytes for a KvStore. Each entry is a varint byte length
 * followed by its UTF-8 bytes, packed back to back with no header or count. encode first walks the
 * set to size the buffer, then writes lengths and text in a second pass. decode reads
 * length-prefixed strings until it reaches offset plus len and checks it stopped exactly there.
 */
package com.kwad.sdk.utils.stringset;

import java.util.LinkedHashSet;
import java.util.Set;

final class StringSetCodec implements KvStore.Encoder {

    static final StringSetCodec INSTANCE = new StringSetCodec();

    private StringSetCodec() {
    }

    @Override
    public Object decode(final byte[] data, final int offset, final int len) {
        // LinkedHashSet keeps the stored order and collapses duplicate strings into one entry.
        final Set<String> result = new LinkedHashSet<String>();
        // A zero or negative len gives an empty set without reading data.
        if (len <= 0) {
            return result;
        }
        final ByteBuf buf = new ByteBuf(data, offset);
        final int limit = offset + len;
        for (; buf.position < limit; ) {
            // varint-encoded length of the next string
            final byte[] bytes = buf.bytes;
            // Bytes are signed, so a byte with its high bit set is negative and the shift test is
            // non-zero, pulling in the next byte. For 300, stored as 0xAC 0x02, the first byte
            // reads as -84 and (-84 & 0x7f) | (2 << 7) gives 44 | 256 = 300.
            int length = bytes[buf.position++];
            if ((length >> 7) != 0) {
                length = (length & 0x7f) | (bytes[buf.position++] << 7);
                if ((length >> 14) != 0) {
                    length = (length & 0x3fff) | (bytes[buf.position++] << 14);
                    if ((length >> 21) != 0) {
                        length = (length & 0x1fffff) | (bytes[buf.position++] << 21);
                        if ((length >> 28) != 0) {
                            length = (length & 0xfffffff) | (bytes[buf.position++] << 28);
                        }
                    }
                }
            }
            result.add(buf.readUtf8(length));
        }

        // If the last string ran past the end of the slice, the position overshoots limit and the
        // data is rejected.
        if (buf.position != limit) {
            throw new IllegalArgumentException("Invalid String set");
        }
        return result;
    }

    public byte[] encode(final Object object) {
        final Set<String> set = (Set<String>) object;
        if (set.isEmpty()) {
            return new byte[0];
        }

        final int[] lengths = new int[set.size()];
        final String[] strings = new String[lengths.length];
        int byteBufSize = 0;

        int i = 0;
        for (final String s : set) {
            // A null entry is stored as length -1, which as an unsigned varint takes the full five
            // bytes and has no string body.
            if (s == null) {
                lengths[i] = -1;
                byteBufSize += 5;
            } else {
                int length = ByteBuf.utf8Length(s);
                strings[i] = s;
                lengths[i] = length;
                byteBufSize += length;
                // One varint byte per 7 bits: below 128 takes 1 byte, below 16384 takes 2, up to
                // 5. For 300, 300 >> 7 is 2 and 300 >> 14 is 0, so 2 bytes.
                byteBufSize += length >> 7 == 0 ? 1 :
                        length >> 14 == 0 ? 2 :
                                length >> 21 == 0 ? 3 :
                                        length >> 28== 0 ? 4 : 5;
            }
            ++i;
        }

        final ByteBuf byteBuf = new ByteBuf(byteBufSize);
        i = 0;
        for (final int length : lengths) {
            // write the length as a varint; -1 marks a null entry
            int pos = byteBuf.position;
            int value = length;
            // Seven bits per byte, low bits first, with 0x80 on every byte but the last; the
            // unsigned shift lets -1 end after five bytes.
            while ((value & ~0x7f) != 0) {
                byteBuf.bytes[pos] = (byte) ((value & 0x7f) | 0x80);
                value >>>= 7;
                pos++;
            }
            byteBuf.bytes[pos] = (byte) value;
            byteBuf.position = pos + 1;
            if (length >= 0) {
                byteBuf.writeString(strings[i]);
            }
            ++i;
        }
        return byteBuf.bytes;
    }

}
