// Stand-in for com.bytedance.sdk.openadsdk.splash.bridge.proxy.listener.SplashAdListenerBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.splash.bridge.proxy.listener;

public class SplashAdListenerBridge {
    public SplashAdListenerBridge(com.bytedance.sdk.openadsdk.ad.bridge.SplashAdListener p0) { }
}
