// Stand-in for com.bytedance.msdk.core.adn.custom.BridgeLoaderFactory of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adn.custom;

public class BridgeLoaderFactory {
    public static com.bytedance.msdk.core.adn.custom.base.BridgeLoader create(java.lang.String p0, int p1, int p2) { return null; }
    public static void reportLoaderMissing(com.bytedance.msdk.api.model.AdInfo2 p0) { }
}
