// Stand-in for BridgeResponse from the maker's SDK (com.alibaba.ariver.engine.api.bridge.extension): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge.extension;

public class BridgeResponse {
    public static final String INVALID_PARAM = "INVALID_PARAM";
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
}
