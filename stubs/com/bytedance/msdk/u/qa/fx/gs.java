// Stand-in for com.bytedance.msdk.u.qa.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.qa.fx;

public class gs {
}
