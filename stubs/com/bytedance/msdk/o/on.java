// Stand-in for com.bytedance.msdk.o.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.o;

public class on {
}
