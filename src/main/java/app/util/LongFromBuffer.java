/*
 * Reads buffer-capacity bytes from the file into the array at offset, then returns the buffer's
 * long at offset2; EOFException if the file ends early.
 */
package app.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class LongFromBuffer {
    public static long readLongFromFile(ByteBuffer buffer, RandomAccessFile file, byte[] bytes, int offset, int offset2) throws IOException {
        file.readFully(bytes, offset, buffer.capacity());
        return buffer.getLong(offset2);
    }
}
