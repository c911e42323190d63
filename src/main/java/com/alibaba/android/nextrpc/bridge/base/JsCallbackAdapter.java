/*
 * Wraps a Weex JSCallback so it can also be passed where a MUSCallback is expected; both invoke
 * methods forward to it and do nothing when it is null.
 */
package com.alibaba.android.nextrpc.bridge.base;

import com.taobao.android.weex_framework.bridge.MUSCallback;
import com.taobao.weex.bridge.JSCallback;

public class JsCallbackAdapter implements JSCallback, MUSCallback {

    private JSCallback callback;

    public JsCallbackAdapter(JSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(Object o) {
        if (callback != null) {
            callback.invoke(o);
        }
    }

    @Override
    public void invokeAndKeepAlive(Object o) {
        if (callback != null) {
            callback.invokeAndKeepAlive(o);
        }
    }
}
