package com.bytedance.sdk.component.rule;

import com.bytedance.sdk.component.request.RequestContext;

import java.util.Map;

public interface Matcher2 extends Handler2 {
    /**
     * Decides whether the given params and data match for this request context.
     */
    boolean matches(Map<String, Object> params, Map<String, Object> data, RequestContext context);
}
