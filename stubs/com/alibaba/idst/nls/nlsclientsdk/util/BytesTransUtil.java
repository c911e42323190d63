// Stand-in for BytesTransUtil from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.util): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.util;

public class BytesTransUtil {
    private static final com.alibaba.idst.nls.nlsclientsdk.util.BytesTransUtil INSTANCE = new com.alibaba.idst.nls.nlsclientsdk.util.BytesTransUtil();
    public static com.alibaba.idst.nls.nlsclientsdk.util.BytesTransUtil getInstance() {
        return INSTANCE;
    }
    public short[] Bytes2Shorts(byte[] a0) {
        return null;
    }
}
