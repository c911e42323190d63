// Stand-in for NativeCallContext from the maker's SDK (com.alibaba.ariver.engine.api.bridge.model): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

public class NativeCallContext {
    public static Object generateUniqueId() {
        return null;
    }

    public static class Builder {
        public void node(com.alibaba.ariver.app.api.Page a0) {
        }
    }
}
