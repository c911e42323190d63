// Stand-in for com.bytedance.sdk.component.image.net.FetchRequest of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image.net;

public class FetchRequest {
    public FetchRequest(java.lang.String p0, boolean p1, boolean p2, com.bytedance.sdk.component.image.ProgressListener p3) { }
}
