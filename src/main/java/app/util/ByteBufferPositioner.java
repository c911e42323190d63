/*
 * Moves the buffer to secondaryPosition, then sets the limit, then sets mainPosition as the final
 * position; because a position past the current limit throws IllegalArgumentException,
 * secondaryPosition must fit the old limit and mainPosition the new one.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferPositioner {
    
    public static void setBufferPositions(ByteBuffer buffer, int secondaryPosition, int limit, int mainPosition) {
        ((Buffer) buffer).position(secondaryPosition);
        ((Buffer) buffer).limit(limit);
        ((Buffer) buffer).position(mainPosition);
    }
}
