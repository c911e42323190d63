// Stand-in for RVContextCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

/** The way back to the page for the answer to one message or render call. */
public class RVContextCallback {
    public final BridgeCallback bridgeCallback;

    public RVContextCallback(BridgeCallback bridgeCallback) {
        this.bridgeCallback = bridgeCallback;
    }
}
