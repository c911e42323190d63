// Stand-in for com.bytedance.msdk.api.on.fx.gs.xx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.xx;

public class gs {
}
