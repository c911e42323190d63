// Stand-in for com.bytedance.msdk.gs.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.gs;

public interface gs {
}
