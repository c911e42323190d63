/*
 * Runs once when the class is first initialized and calls the native bridge twice with identical
 * arguments.
 */
package belsazo.license;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class NativeBridgeInit {

    static {
        MatrixBridge.call(16777217, 0, 0L, "", new byte[]{});
        String value = (String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{});
    }
}
