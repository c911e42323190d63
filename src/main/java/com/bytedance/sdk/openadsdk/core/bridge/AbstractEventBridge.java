/*
 * Maps the generic call entry point onto a typed onRequest. For type 270031, it takes the string
 * from h(0, String.class), wraps the object from h(1, Object.class) in a BridgeWrapper and then a
 * DownloadListBridge, and passes both on.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.proxy.DownloadListBridge;
import com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.BaseBridgeHandler;

public abstract class AbstractEventBridge extends BaseBridgeHandler {
    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        // Other types are ignored, and every call returns null.
        switch (type) {
            case 270031:
                onRequest(args.h(0, String.class), new DownloadListBridge(new BridgeWrapper(args.h(1, Object.class))));
                break;
        }
        return null;
    }
    /**
     * The body is empty, so a subclass must override this to receive the request.
     */
    public void onRequest(java.lang.String p0, com.bytedance.sdk.openadsdk.bridge.proxy.DownloadListBridge p1) { }
}
