// Stand-in for com.bytedance.msdk.u.xx.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.xx;

public class on {
}
