/*
 * Calls the native bridge once during class initialization and casts its result to String.
 */
package belsazo.license;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class NativeConstantInit {

    static {
        String value = (String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{});
    }
}
