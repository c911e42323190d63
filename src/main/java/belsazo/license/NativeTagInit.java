/*
 * Invokes the native bridge once at class initialization with a fixed tag string and an empty byte
 * payload.
 */
package belsazo.license;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class NativeTagInit {

    static {
        MatrixBridge.call(16777217, 0, 0L, "ebde13", new byte[]{});
    }
}
