// Stand-in for com.bytedance.msdk.api.on.fx.u.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.u;

public class on {
}
