// Stand-in for IOUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public interface IOUtils {
    public static byte[] readToByte(com.alibaba.ariver.resource.api.content.NetworkStream a0) {
        return null;
    }
    public static Object readToByte(java.io.InputStream a0) {
        return null;
    }
    public static void closeQuietly(com.alibaba.ariver.resource.api.content.NetworkStream a0) {
    }
}
