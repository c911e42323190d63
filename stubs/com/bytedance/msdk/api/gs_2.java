// Stand-in for com.bytedance.msdk.api.gs_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class gs_2 {
}
