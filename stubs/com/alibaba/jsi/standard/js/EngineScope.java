// Stand-in for EngineScope from the maker's JSI JavaScript engine SDK (com.alibaba.jsi.standard.js): only the members the app calls.
package com.alibaba.jsi.standard.js;

public class EngineScope {
    public EngineScope(com.alibaba.jsi.standard.JSEngine a0) {
    }
    // exit
    public void b() {
    }
}
