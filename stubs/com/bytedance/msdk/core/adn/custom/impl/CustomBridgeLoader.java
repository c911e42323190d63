// Stand-in for com.bytedance.msdk.core.adn.custom.impl.CustomBridgeLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adn.custom.impl;

public class CustomBridgeLoader {
}
