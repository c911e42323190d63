// Stand-in for com.bytedance.msdk.core.o.gs.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.gs;

public interface gs {
}
