// Stand-in for com.bytedance.msdk.core.adn.custom.base.BridgeLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adn.custom.base;

public class BridgeLoader {
}
