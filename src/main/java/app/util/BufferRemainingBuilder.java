/*
 * Appends the buffer's remaining count (limit minus position) and returns the builder's full text;
 * the buffer's position is not moved.
 */
package app.util;

import java.nio.ByteBuffer;

public final class BufferRemainingBuilder {
    
    public static String remainingText(ByteBuffer buffer, StringBuilder builder) {
        builder.append(buffer.remaining());
        return builder.toString();
    }
}
