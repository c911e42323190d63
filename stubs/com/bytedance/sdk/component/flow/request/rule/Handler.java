// Stand-in for com.bytedance.sdk.component.flow.request.rule.Handler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.request.rule;

public class Handler extends com.bytedance.sdk.component.flow.request.rule.ContextMatcher {
}
