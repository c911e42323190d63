/*
 * Weex module exposing bind and request to JavaScript and forwarding them to one IJsRequest. bind
 * must come first: it creates a JsRequestImpl on the instance's context and calls init once, and
 * later binds with another name are ignored. A request made before bind is dropped without
 * invoking the callback, and destroy releases the request if one exists.
 */
package com.alibaba.android.nextrpc.bridge;

import com.alibaba.android.nextrpc.bridge.base.IJsRequest;
import com.alibaba.android.nextrpc.bridge.base.JsCallbackAdapter;
import com.alibaba.android.nextrpc.bridge.base.JsRequestImpl;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class NextRpcJsModule extends WXModule implements Destroyable {

    private IJsRequest mJsRequest;

    @JSMethod
    public void bind(String name) {
        if (mJsRequest == null) {
            mJsRequest = new JsRequestImpl(mWXSDKInstance.getContext(), "NextRPC_JsModule");
            mJsRequest.init(name);
        }
    }

    @JSMethod
    public void request(String requestInfo, final JSCallback jsCallback) {
        if (mJsRequest != null) {
            JsCallbackAdapter callbackAdapter = new JsCallbackAdapter(jsCallback);
            mJsRequest.request(requestInfo, callbackAdapter);
        }
    }

    @Override
    public void destroy() {
        if (mJsRequest != null) {
            mJsRequest.destroy();
        }
    }
}
