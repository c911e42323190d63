/*
 * Presents the first byteCount bytes of a Buffer's segment chain as one ByteString without copying
 * the bytes, by keeping each segment's data array plus a directory of positions. The directory's
 * first half holds cumulative logical end offsets and its second half holds each segment's start
 * index inside its array. Index lookups binary-search the first half to find a segment, then
 * translate the logical position into that array. Equality, hashing, byte access and range
 * comparisons walk the segments in place, while utf8, base64, toString and substring first copy
 * everything into a contiguous ByteString.
 */
package com.bytedance.sdk.component.bytes;

import java.util.Arrays;

/**
 * An immutable byte string composed of segmented byte arrays.
 */
final class SegmentedByteString extends ByteString {
    /**
     * Data arrays of the covered segments in chain order, referenced rather than copied; an array
     * may hold bytes before or after this string's share, so reads always go through directory.
     */
    final transient byte[][] segments;

    /**
     * For each segment the cumulative byte count up to its end, followed (after all of those)
     * by each segment's start position in its data array.
     */
    final transient int[] directory;

    /**
     * Two passes over the chain: the first counts segments until their sizes reach byteCount, the
     * second fills both arrays. Example: segments of 5 bytes (pos 0) and 8 bytes (pos 2) with
     * byteCount 10 give directory [5, 10, 0, 2], the last end clipped from 13 to 10.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // Rejects a byteCount outside the buffer's size before the loops walk the chain.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        Segment s = buffer.head;
        while (offset < byteCount) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += (s.limit - s.pos);
            segmentCount++;
            s = s.next;
        }

        // Walk through the buffer again to assign segments.
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        s = buffer.head;
        while (offset < byteCount) {
            segments[segmentCount] = s.data;
            offset += (s.limit - s.pos);
            // Despite sharing more bytes, only report having up to byteCount.
            directory[segmentCount] = offset > byteCount ? byteCount : offset;
            // Second half of directory, offset by segments.length, stores where this segment's
            // bytes start in its data array.
            directory[segmentCount + segments.length] = s.pos;
            // Flags each referenced segment as shared with this string.
            s.shared = true;
            segmentCount++;
            s = s.next;
        }
    }

    /**
     * Each of these flattening calls copies every byte into a new array; nothing is cached between
     * calls.
     */
    @Override
    public String utf8() {
        return toFlat().utf8();
    }

    @Override
    public String base64() {
        return toFlat().base64();
    }

    @Override
    public boolean equals(Object o) {
        // Any ByteString compares by content, so a flat and a segmented string with the same bytes
        // are equal.
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == size()
                    && rangeEquals(0, that, 0, size());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored value of 0 means not yet computed, so content whose hash is 0 is rehashed on
        // every call.
        int result = hashCode;
        if (result != 0) return result;

        result = 1;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            // Despite the names, segmentOffset is the start index inside the data array and
            // segmentPos is the cumulative logical end; their difference with the previous end
            // gives the segment length.
            int segmentOffset = directory[segmentCount + s];
            int segmentPos = directory[s];
            int segmentSize = segmentPos - (s == 0 ? 0 : directory[s - 1]);
            for (int i = segmentOffset, limit = segmentOffset + segmentSize; i < limit; i++) {
                // Same 31 * h + b fold, seeded with 1, over all bytes in logical order, so the
                // result does not depend on how the bytes are split into segments.
                result = 31 * result + segment[i];
            }
        }
        hashCode = result;
        return result;
    }

    @Override
    public byte[] toByteArray() {
        // The last cumulative end is the total length; each segment's slice is copied to the
        // logical offset where the previous one ended.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, length = segments.length; s < length; s++) {
            int segmentPos = directory[length + s];
            int nextSegmentOffset = directory[s];
            int segmentSize = nextSegmentOffset - segmentOffset;
            System.arraycopy(segments[s], segmentPos, result, segmentOffset, segmentSize);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String toString() {
        return toFlat().toString();
    }

    @Override
    public int size() {
        // Total length is the cumulative end of the last segment.
        return directory[segments.length - 1];
    }

    /** Returns the index of the segment containing the byte at {@code pos}. */
    private int segmentIndex(int pos) {
        // Searches for pos + 1 among the cumulative ends: an exact hit means that segment ends
        // right after pos, otherwise the insertion point is the first segment ending later. With
        // ends [5, 10], pos 4 finds index 0 and pos 5 gives insertion point 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toFlat().substring(beginIndex, endIndex);
    }

    @Override
    public byte getByte(int pos) {
        // Bounds check against the total length, so segmentIndex always lands on a real segment.
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int s = segmentIndex(pos);
        // Example with directory [5, 10, 0, 2]: pos 7 is in segment 1, logical start 5, array
        // start 2, so the byte read is segments[1][4].
        int segmentOffset = s == 0 ? 0 : directory[s - 1];
        int segmentPos = directory[segments.length + s];
        return segments[s][(pos - segmentOffset) + segmentPos];
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // An out-of-range request answers false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false;

        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = (s == 0 ? 0 : directory[s - 1]);
            // The expression reduces to directory[s] - offset, the bytes left in this segment from
            // offset. Example with ends [5, 10], offset 3 and byteCount 6: steps of 2 bytes in
            // segment 0, then 4 bytes in segment 1.
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];
            // Hands each slice to the other string's rangeEqualsBytes, so the other side may
            // itself be segmented and do its own segment walk.
            if (!other.rangeEqualsBytes(otherOffset,
                    segments[s], (offset - segmentOffset) + segmentPos, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }

        return true;
    }

    @Override
    public boolean rangeEqualsBytes(int offset, byte[] other, int otherOffset, int byteCount) {
        // Also checks that the requested range fits inside the other array, answering false rather
        // than throwing.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];
            // Compares stepSize bytes of this segment's slice with the matching run of the other
            // array, then advances both positions by the same step.
            if (!Util.arrayRangeEquals(segments[s],
                    (offset - segmentOffset) + segmentPos, other, otherOffset, stepSize)) {
                return false;
            }
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }

        return true;
    }

    /**
     * Builds a fresh contiguous copy on each call.
     */
    private ByteString toFlat() {
        return new ByteString(toByteArray());
    }
    /**
     * Cache for hashCode(); 0 stands for not yet computed.
     */
    public int hashCode;
}
