// Stand-in for com.bytedance.msdk.fx.gs.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.gs;

public interface qa {
}
