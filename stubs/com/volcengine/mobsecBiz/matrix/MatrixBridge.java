// Stand-in for com.volcengine.mobsecBiz.matrix.MatrixBridge of the Volcengine security SDK (not served): the native security bridge; no native library is here, so it decodes nothing, grants no licence and returns no string.
package com.volcengine.mobsecBiz.matrix;

public class MatrixBridge {
    /** The native call: without the native library every request has no answer. */
    public static Object call(int method, int flags, long arg, String text, Object data) {
        return null;
    }
}
