// Stand-in for com.bytedance.sdk.openadsdk.bridge.ad.dj of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.ad;

public class dj {
    public void m(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) {}
}
