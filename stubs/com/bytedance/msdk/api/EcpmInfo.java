// Stand-in for com.bytedance.msdk.api.EcpmInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class EcpmInfo extends com.bytedance.msdk.api.u_2 {
}
