// Stand-in for com.bytedance.sdk.component.rule.Handler2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.rule;

public interface Handler2 {
}
