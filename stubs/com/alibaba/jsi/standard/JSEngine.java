// Stand-in for JSEngine from the maker's SDK (com.alibaba.jsi.standard): only the members the app calls.
package com.alibaba.jsi.standard;

public class JSEngine {
    public com.alibaba.jsi.standard.JSContext createContext(String a0) {
        return null;
    }
    public static com.alibaba.jsi.standard.JSEngine createInstance(android.content.Context a0, android.os.Bundle a1) {
        return null;
    }
    public static void loadSo(android.content.Context a0, android.os.Bundle a1) {
    }
}
