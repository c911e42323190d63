// Stand-in for BridgeCallback from the maker's SDK (com.alibaba.ariver.engine.api.bridge.extension): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge.extension;

public interface BridgeCallback {
}
