// Stand-in for AURAGlobalData from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

/** The AURA engine is not here: no flow writes global data, so nothing is found under a key. */
public class AURAGlobalData {
    public <T> T get(String key, Class<T> type) {
        return null;
    }
}
