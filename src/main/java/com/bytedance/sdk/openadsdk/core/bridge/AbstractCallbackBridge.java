/*
 * Maps the generic call entry point onto a typed onRequest. For type 270028, it takes the string
 * from h(0, String.class), wraps the object from h(1, Object.class) in a BridgeWrapper and then a
 * DrawBridge, and passes both on.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.proxy.DrawBridge;
import com.bytedance.sdk.openadsdk.mediation.gs.gs.gs.BaseCallbackHandler;

public abstract class AbstractCallbackBridge extends BaseCallbackHandler {

    @Override
    public <T> T call(int type, ValueSet args, Class<T> cls) {
        // Other types are ignored, and every call returns null.
        switch (type) {
            case 270028:
                onRequest(args.h(0, String.class), new DrawBridge(new BridgeWrapper(args.h(1, Object.class))));
                break;
        }
        return null;
    }
    /**
     * The body is empty, so a subclass must override this to react to the request.
     */
    public void onRequest(java.lang.String p0, com.bytedance.sdk.openadsdk.bridge.proxy.DrawBridge p1) { }
}
