/*
 * Switches the passed buffer itself to native byte order, then returns a float view that shares
 * its content from the current position.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class FloatBufferFactory {
    public static FloatBuffer nativeFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
