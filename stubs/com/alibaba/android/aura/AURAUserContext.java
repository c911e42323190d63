// Stand-in for AURAUserContext from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

/** The AURA engine is not here: no instance gives a context or values. */
public class AURAUserContext {
    public <T> T g(String key, Class<T> type, T fallback) {
        T v = f(key, type);
        return v != null ? v : fallback;
    }

    public <T> T f(String key, Class<T> type) {
        return null;
    }

    public android.content.Context e() {
        return null;
    }

    public IAURAInstance b() {
        return null;
    }
}
