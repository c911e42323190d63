package com.bytedance.sdk.component.rule;

import com.bytedance.sdk.component.bridge.core.BridgeCallback;

import java.util.Map;

public interface Matcher2 extends Handler2 {
    /**
     * Decides whether the given params and data match; the callback gets the result.
     */
    boolean matches(Map<String, Object> params, Map<String, Object> data, BridgeCallback callback);
}
