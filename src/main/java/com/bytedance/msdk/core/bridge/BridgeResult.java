/*
 * Reads an error code and message from a wrapped Bridge through calls 40005 and 40006. Without a
 * Bridge it returns -998 and a fixed message. Its own Bridge methods return null.
 */
package com.bytedance.msdk.core.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class BridgeResult implements Bridge {
    private Bridge caller;

    public BridgeResult(Bridge caller) {
        this.caller = caller;
    }

    public int getCode() {
        if (caller != null) {
            return caller.call(40005, null, Integer.class);
        }
        return -998;
    }

    public String getMessage() {
        if (caller != null) {
            return caller.call(40006, null, String.class);
        }
        return "adn no msg";
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> retType) {
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
