// Stand-in for JSEngine from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard): only the members the app calls.
// No JavaScript engine library is here, so createInstance answers null, which its callers treat as "engine not available".
package com.alibaba.jsi.standard;

public class JSEngine {
    public JSContext createContext(String a0) {
        return null;
    }
    public void dispose() {
    }
    public static JSEngine createInstance(android.content.Context a0, android.os.Bundle a1) {
        return null;
    }
    public static void loadSo(android.content.Context a0, android.os.Bundle a1) {
    }
}
