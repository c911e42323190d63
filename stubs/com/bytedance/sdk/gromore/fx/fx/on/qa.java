// Stand-in for com.bytedance.sdk.gromore.fx.fx.on.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.fx.fx.on;

public class qa {
    public qa(com.bytedance.msdk.api.u_2 p0) { }
}
