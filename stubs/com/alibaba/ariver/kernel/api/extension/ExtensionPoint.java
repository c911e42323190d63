// Stand-in for ExtensionPoint from the maker's SDK (com.alibaba.ariver.kernel.api.extension): only the members the app calls.
package com.alibaba.ariver.kernel.api.extension;

public class ExtensionPoint {
    public static <T> T as(Class<T> a0) {
        return null;
    }
}
