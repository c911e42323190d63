// Stand-in for RVContextCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

public class RVContextCallback {
    public RVContextCallback() {
    }
    public RVContextCallback(com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback a0) {
    }
}
