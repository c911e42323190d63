// Stand-in for EngineBridge from the maker's mini-app engine (com.alibaba.ariver.engine.api.bridge): only the members the app calls.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

/** Hands a call from a page to the native extension registered under its name. */
public interface EngineBridge {
    void sendToNative(NativeCallContext context, SendToNativeCallback callback, boolean needPermission);
}
