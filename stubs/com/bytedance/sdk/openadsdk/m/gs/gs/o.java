// Stand-in for com.bytedance.sdk.openadsdk.m.gs.gs.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.gs.gs;

public class o {
}
