// Stand-in for com.bytedance.msdk.api.on.fx.gs.u.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.u;

public class u {
}
