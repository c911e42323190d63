// Stand-in for com.bytedance.sdk.component.flow.request.rule.ContextMatcher of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.request.rule;

public class ContextMatcher {
    public <R> R matches(java.util.Map p0, java.util.Map p1, com.bytedance.sdk.component.request.RequestContext p2) { return null; }
}
