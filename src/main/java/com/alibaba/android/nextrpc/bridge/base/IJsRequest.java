/*
 * Contract NextRpcJsModule drives: init with a name, then requests, then destroy.
 */
package com.alibaba.android.nextrpc.bridge.base;

public interface IJsRequest {

    void init(String name);

    void request(String requestInfo, JsCallbackAdapter callbackAdapter);

    void destroy();
}
